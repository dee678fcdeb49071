/*
 * Implements the config dialog model as a split pane: a tree of categories on the left, and on the
 * right a title plus a scroll pane that shows the component of the selected category. Categories
 * are added under dotted names such as "General.Fonts". `_nodeMap` keys each full name to its tree
 * node and component. Choosing a node, by user click or by `selectCategory`, leads to
 * `valueChanged`, which rebuilds the dotted name from the tree path and shows the matching
 * component. A parent category must be added before its children.
 */
package info.jalvivio.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/*
 * Implementation of ConfigDialogModel
 * Attached GUI is tree that shows loaded components.
 * Respective components get shown when selected. 
 */
public class TreeConfigDialogModel implements TreeSelectionListener, ConfigDialogModel
{
    private JSplitPane _mainPanel;
    private JScrollPane _settingsPanel;
    private JLabel _title;
    private JTree _categoryTree;
    
    private DefaultMutableTreeNode _treeRoot;
    private DefaultTreeModel _treeModel;
    
    /**
     * Maps each full dotted category name to a two-element array: index 0 is the tree node, index
     * 1 is the component shown for it.
     */
    private HashMap _nodeMap;
    
    public TreeConfigDialogModel()
    {
        init();
    }

    private void init()
    {
        layoutComponents();
    }
    
    /*
     * Return main GUI entry - tree and panels that show respective settings
     */
    public JComponent getMainPanel()
    {
        return _mainPanel;
    }

    /*
     * Selects specified category
     */
    public void selectCategory(String categoryName) 
    {
        // Unknown names give null, so selecting a missing category does nothing.
        DefaultMutableTreeNode category = (DefaultMutableTreeNode)getCategoryNode(categoryName);
        
        if (category == null)
            return;
            
        TreeNode[] nodes = category.getPath();
        // Setting the selection fires `valueChanged` through the listener added in
        // `layoutComponents`, which swaps in the panel.
        _categoryTree.setSelectionPath(new TreePath(nodes));
    }
    
  //------------------------------------------------------------------
    public void valueChanged(TreeSelectionEvent e) 
    {
        // The path is null when the selection is cleared, for example after a node is removed.
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null)
            return;

        TreeNode selection = (TreeNode)path.getLastPathComponent();

        if (selection == null)
            return;

        // Build the dotted category name, skipping the hidden ".root." prefix
        String category = "";
        // The path starts at the hidden root, whose text is "root". Root, General and Fonts give
        // ".root.General.Fonts", and cutting 6 characters leaves "General.Fonts", the same key
        // `addCategory` used.
        int count = path.getPathCount();
        for (int i = 0; i < count; i++) 
        {
            DefaultMutableTreeNode pathElement = (DefaultMutableTreeNode)path.getPathComponent(i);
            category += "." + pathElement.toString();
        }
        category = category.substring(6);
        _title.setText("  " + selection.toString());
        // A name with no map entry gives null here.
        _settingsPanel.setViewportView(getCategory(category));
    }
    
  //------------------------------------------------------------------
    public void addCategory(String category, Component component) throws Exception
    {
        DefaultMutableTreeNode parentNode = null;
        // First try if parent categrory exist.
        // Parent category is determined as category part up to the last dot.
        int index = category.lastIndexOf('.');
        String newCategoryName = "";
        if (index == -1) // only new category to add
        {
            parentNode = _treeRoot;
            newCategoryName = category;
        }
        else
        {
            newCategoryName = category.substring(index+1);
            String parentCategory = category.substring(0, index);
            // The parent must already be in the map, so nested categories need their parents added
            // first.
            Object[] info = (Object[])_nodeMap.get(parentCategory);
            if (info == null)
                throw new Exception("Category path is wrong - nonexisting parent.");

            parentNode = (DefaultMutableTreeNode)info[0];
        }

        DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newCategoryName);
        _nodeMap.put(category, new Object[] { newNode, component });
        parentNode.add(newNode);
        // The node was added to the node directly, not through the model, so a reload is needed
        // for the tree to show it.
        _treeModel.reload();
    }
    
  //------------------------------------------------------------------
    public void removeCategory(String category)
    {
        Object[] info = (Object[])_nodeMap.remove(category);
        if (info == null)
            return;

        // Removing through the model tells the tree that the node is gone.
        _treeModel.removeNodeFromParent((DefaultMutableTreeNode)info[0]);
    }
    
  //------------------------------------------------------------------
    public Component getCategory(String category)
    {
        return getCategoryPanel(category);
    }
    
    //  -info[0] - tree node
    //  -info[1] - category panel
  //------------------------------------------------------------------
    protected Component getCategoryPanel(String category)
    {
        Object[] info = (Object[])_nodeMap.get(category);
        if (info == null)
            return null;
        
        return (Component)info[1];
    }
    
    //  -info[0] - tree node
    //  -info[1] - category panel
  //------------------------------------------------------------------
    protected TreeNode getCategoryNode(String category)
    {
        Object[] info = (Object[])_nodeMap.get(category);
        if (info == null)
            return null;
        
        return (TreeNode)info[0];
    }
   
  //------------------------------------------------------------------
    private void layoutComponents()
    {
        _mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        _mainPanel.setBorder(BorderFactory.createEmptyBorder());
        _mainPanel.setDividerSize(0);
        // The tree side gets 20% of any extra width when the pane is resized.
        _mainPanel.setResizeWeight(0.20);
        
        // An empty array gives a model whose root is a plain node named "root" with no children.
        // Category nodes hang from it, and the ".root." prefix stripped in `valueChanged` comes
        // from it.
        _categoryTree = new JTree(new Object[0]);
        _nodeMap = new HashMap();
        _treeModel = (DefaultTreeModel)_categoryTree.getModel();
        _categoryTree.setShowsRootHandles(false);
        _treeRoot = (DefaultMutableTreeNode)_treeModel.getRoot();
        // The root is hidden, so top-level categories look like separate roots.
        _categoryTree.setRootVisible(false);

        _categoryTree.setCellRenderer(new TreeConfigTreeRenderer());
        _categoryTree.addTreeSelectionListener(this);
        JScrollPane scrollPane = new JScrollPane(_categoryTree);
        _mainPanel.setLeftComponent(scrollPane);
        
        JPanel settingsPanel = new JPanel();
        _mainPanel.setRightComponent(settingsPanel);
        settingsPanel.setLayout(new GridBagLayout());
        
        _title = new JLabel();
        _title.setBackground(Color.lightGray);
        _title.setOpaque(true);
        _title.setIconTextGap(5);
        Font titleFont = new Font ("Arial", Font.BOLD, 12);
        _title.setFont(titleFont);
        // The title sits in row 0 and grows only across (weighty 0), so it keeps its height.
        settingsPanel.add(_title, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 5, 5));
        
        _settingsPanel = new JScrollPane();
        _settingsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // The settings scroll pane is row 1 with weighty 1.0, so it takes all the remaining
        // height.
        settingsPanel.add(_settingsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0 ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
    }
}
