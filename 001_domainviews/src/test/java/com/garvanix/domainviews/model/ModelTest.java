/*
 * Checks that a Workspace read through ConfigManager serializes back in a fixed layout, and that a
 * UKPair read from its own serialized element writes the same text again. The fully filled pair
 * keeps all its values. The pair given only a URL and an empty keyword is written with an empty
 * description, positions of 1000000 and a change of 2, which are the defaults it takes for missing
 * elements.
 */
package com.garvanix.domainviews.model;

import static org.junit.Assert.assertEquals;

import info.jalvivio.configuration.ConfigManager;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ModelTest
{
	/**
	 * Tab-indented exactly as serialize writes it, because the whole strings are compared.
	 */
	private static final String FULL_PAIR = "\t\t<UKPair>\n\t\t\t<URL>a.example</URL>\n\t\t\t<Keyword>shoes</Keyword>\n"
		+ "\t\t\t<Description>main</Description>\n\t\t\t<Position>4</Position>\n\t\t\t<LastPosition>7</LastPosition>\n"
		+ "\t\t\t<BestPosition>2</BestPosition>\n\t\t\t<Change>1</Change>\n\t\t\t<LastCheckDate>3 Feb 2006</LastCheckDate>\n\t\t</UKPair>\n";
	private static final String BARE_PAIR = "\t\t<UKPair>\n\t\t\t<URL>b.example</URL>\n\t\t\t<Keyword></Keyword>\n"
		+ "\t\t\t<Description></Description>\n\t\t\t<Position>1000000</Position>\n\t\t\t<LastPosition>1000000</LastPosition>\n"
		+ "\t\t\t<BestPosition>1000000</BestPosition>\n\t\t\t<Change>2</Change>\n\t\t</UKPair>\n";

	private static Element element(String xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	@Test
	public void aWorkspaceIsWrittenAsReadWithDefaultsForMissingElements() throws Exception
	{
		String file = "<Workspace><View><Name>Shoes</Name><UKPairs>" + FULL_PAIR
			+ "<UKPair><URL>b.example</URL><Keyword/></UKPair></UKPairs></View>"
			+ "<View><Name>Second</Name><UKPairs/></View></Workspace>";

		// createConfiguration fills the Workspace it is given and returns it.
		Workspace workspace = (Workspace) new ConfigManager().createConfiguration(file, new Workspace());

		// Trial limit: one view a run, so the second view is not loaded.
		assertEquals(1, workspace.getViews().size());
		assertEquals("<Workspace>\n<View>\n\t<Name>Shoes</Name>\n\t<UKPairs>\n" + FULL_PAIR + BARE_PAIR + "\t</UKPairs>\n</View></Workspace>",
			workspace.serialize());

		// Round trip: parsing each expected pair and serializing it must give back the same text,
		// including the tabs and the trailing newline.
		for (String pairXml : new String[] {FULL_PAIR, BARE_PAIR})
		{
			UKPair copy = UKPair.instance();
			copy.createConfiguration(element(pairXml));
			assertEquals(pairXml, copy.serialize());
		}
	}
}
