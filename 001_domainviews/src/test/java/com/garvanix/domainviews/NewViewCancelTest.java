/*
 * Cancelling the name prompt must leave the tree empty and conf/workspace.xml exactly as start
 * wrote it for an empty workspace.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class NewViewCancelTest
{
	@Test
	public void cancellingTheNameAddsNoView() throws Exception
	{
		Gui.start(Gui.settings(10, true), "");

		Gui.click(Gui.menuItem("File.New View..."));
		Gui.answer("View Name: ", "Cancel");

		assertEquals(Collections.emptyList(), Gui.viewNames());
		assertEquals("<Workspace>\n\n</Workspace>", Gui.read("conf/workspace.xml"));
	}
}
