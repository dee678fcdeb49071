/*
 * Starts with one view and checks the window title and that the menu bar holds exactly File, Edit
 * and Help in that order. Once the window shows, the tree must list that view.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;

import info.jalvivio.app.MainWindow;

import java.util.Arrays;

import javax.swing.JMenuBar;

import org.junit.Test;

public class StartTest
{
	@Test
	public void showsTheTitledWindowWithMenusAndTheWorkspaceViews() throws Exception
	{
		MainWindow window = Gui.start(Gui.settings(10, true), Gui.view("Shoes", "shoes.example", "shoes"));

		assertEquals("Domain Views", window.getTitle());
		JMenuBar bar = window.getJMenuBar();
		assertEquals(3, bar.getMenuCount());
		assertEquals(Arrays.asList("File", "Edit", "Help"),
			Arrays.asList(bar.getMenu(0).getText(), bar.getMenu(1).getText(), bar.getMenu(2).getText()));
		Gui.waitFor("window shown", () -> window.isShowing());
		assertEquals(Arrays.asList("Shoes"), Gui.viewNames());
	}
}
