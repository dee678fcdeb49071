/*
 * Draws nodes of the config dialog tree with a state icon. A leaf always gets the empty icon,
 * whether or not it counts as expanded. An expanded parent gets the down arrow, and a collapsed
 * one the right arrow. The three icons are loaded once, from the classpath, when the renderer is
 * created.
 */
package info.jalvivio.app;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/*
 * Icons that will indicate open or closed nodes in the config dialog tree.
 */  
public class TreeConfigTreeRenderer extends DefaultTreeCellRenderer
{
  private ImageIcon _opened;
  private ImageIcon _empty;
  private ImageIcon _closed;
  
  public TreeConfigTreeRenderer()
  {
    _opened = new ImageIcon(TreeConfigTreeRenderer.class.getResource("/images/arrow-down.gif"));
    _empty = new ImageIcon(TreeConfigTreeRenderer.class.getResource("/images/empty.gif"));
    _closed = new ImageIcon(TreeConfigTreeRenderer.class.getResource("/images/arrow-right.gif"));
  }

  
  //------------------------------------------------------------------
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {      
      // The base call sets text, colours and selection look first. The icon set next overrides the
      // one it chose.
      super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

      ImageIcon icon = null;
      if (leaf)
          icon = _empty;
      else if (expanded)
          icon = _opened;
      else
          icon = _closed;
      
      setIcon(icon);
      
      // The same label instance is reused for every cell, as with the default renderer.
      return this;
  }

  
}
