/*
 * Each case starts a new JVM that runs main, opens the program and leaves it, either by File.Exit
 * or by a window-closing event. The test requires exit status 0 from both ways out.
 */
package com.garvanix.domainviews;

import static org.junit.Assert.assertEquals;

import info.jalvivio.app.MainWindow;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExitTest
{
	/** Runs in a child JVM: starts the program, then leaves it by the menu or by closing the window. */
	public static void main(String[] args) throws Exception
	{
		MainWindow window = Gui.start(Gui.settings(10, true), "");
		Gui.waitFor("window shown", () -> window.isShowing());
		if (args[0].equals("menu"))
			Gui.click(Gui.menuItem("File.Exit"));
		else
			SwingUtilities.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
		// If the program does not end the process itself within 20 seconds, the child ends with
		// status 3, which fails the assertion.
		Thread.sleep(20000);
		System.exit(3);
	}

	private static int run(String how) throws Exception
	{
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), ExitTest.class.getName(), how)
			.inheritIO().start();
		// waitFor returns after 30 seconds without killing the child. exitValue then throws
		// IllegalThreadStateException if the child is still running.
		child.waitFor(30, TimeUnit.SECONDS);
		return child.exitValue();
	}

	@Test
	public void exitAndClosingTheWindowEndTheProcessWithStatusZero() throws Exception
	{
		assertEquals(0, run("menu"));
		assertEquals(0, run("window"));
	}
}
