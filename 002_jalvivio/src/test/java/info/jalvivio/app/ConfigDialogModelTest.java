/*
 * Checks the two dialog models that hold settings panels as named categories.
 * PlainConfigDialogModel shows them as tabs. TreeConfigDialogModel builds a tree from dotted paths
 * and shows the chosen panel on the right side of a split pane. Both are tested for adding,
 * finding, selecting and removing, and each returns null for a removed category.
 */
package info.jalvivio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.Test;

public class ConfigDialogModelTest
{
	private static JPanel panel(String name)
	{
		JPanel panel = new JPanel();
		panel.setName(name);
		return panel;
	}

	/**
	 * The shown panel is the view of the scroll pane that is the second component of the split
	 * pane's right panel.
	 */
	private static Component shown(JSplitPane split)
	{
		JPanel right = (JPanel) split.getRightComponent();
		return ((JScrollPane) right.getComponent(1)).getViewport().getView();
	}

	@Test
	public void aTabbedModelAddsGetsSelectsAndRemovesCategoriesByPanelName() throws Exception
	{
		PlainConfigDialogModel model = new PlainConfigDialogModel();
		JPanel general = panel("General");
		JPanel google = panel("Google");
		model.addCategory("General", general);
		model.addCategory("Google", google);
		JTabbedPane tabs = (JTabbedPane) model.getMainPanel();

		assertSame(google, model.getCategory("Google"));
		model.selectCategory("Google");
		assertSame(google, tabs.getSelectedComponent());
		// An unknown name leaves the selection as it was.
		model.selectCategory("Unknown");
		assertSame(google, tabs.getSelectedComponent());

		model.removeCategory("Google");
		assertNull(model.getCategory("Google"));
		// Removing the selected tab moves the selection to the tab that is left.
		assertSame(general, tabs.getSelectedComponent());
	}

	@Test
	public void aTreeModelAddsGetsSelectsAndRemovesCategoriesByDottedPath() throws Exception
	{
		TreeConfigDialogModel model = new TreeConfigDialogModel();
		JPanel general = panel("General");
		JPanel proxy = panel("Proxy");
		model.addCategory("General", general);
		model.addCategory("General.Proxy", proxy);
		try
		{
			// A dotted path needs its parent category to exist already.
			model.addCategory("Missing.Child", panel("Child"));
			fail("a category needs its parent");
		}
		catch (Exception expected)
		{
		}
		JSplitPane split = (JSplitPane) model.getMainPanel();
		TreeModel tree = ((JTree) ((JScrollPane) split.getLeftComponent()).getViewport().getView()).getModel();

		model.selectCategory("General.Proxy");
		assertSame(proxy, shown(split));
		assertSame(proxy, model.getCategory("General.Proxy"));

		model.removeCategory("General.Proxy");
		assertNull(model.getCategory("General.Proxy"));
		model.selectCategory("General");
		assertSame(general, shown(split));
		// General's tree node has no children left once Proxy is removed.
		assertEquals(0, tree.getChildCount(tree.getChild(tree.getRoot(), 0)));
	}
}
