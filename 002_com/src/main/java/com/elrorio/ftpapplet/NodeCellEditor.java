/*
 * Tree cell editor that behaves like the Swing default. Each time editing begins on a node, it
 * attaches a TreeEditFocusListener to the inner text field, so focus changes during an edit reach
 * the owning TreePanel through this editor.
 */
package com.elrorio.ftpapplet;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

// Referenced classes of package com.elrorio.ftpapplet:
//            TreePanel, TreeEditFocusListener

class NodeCellEditor extends DefaultTreeCellEditor
{

    /**
     * Kept so the focus listener can reach the tree panel through this editor.
     */
    final TreePanel owner;

    public NodeCellEditor(TreePanel treepanel, JTree jtree, DefaultTreeCellRenderer defaulttreecellrenderer)
    {
        super(jtree, defaulttreecellrenderer);
        owner = treepanel;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree jtree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row)
    {
        Component editor;
        editor = super.getTreeCellEditorComponent(jtree, value, isSelected, expanded, leaf, row);
        // Only the default editor container with its DefaultTextField gets the listener. Any other
        // component is returned unchanged.
        if (editor instanceof javax.swing.tree.DefaultTreeCellEditor.EditorContainer)
        {
            // The text field is read as child 0 of the container.
            Component field = ((javax.swing.tree.DefaultTreeCellEditor.EditorContainer)editor).getComponent(0);
            if (field != null && (field instanceof javax.swing.tree.DefaultTreeCellEditor.DefaultTextField))
            {
                ((javax.swing.tree.DefaultTreeCellEditor.DefaultTextField)field).addFocusListener(new TreeEditFocusListener(this));
            }
        }
        return editor;
    }
}
