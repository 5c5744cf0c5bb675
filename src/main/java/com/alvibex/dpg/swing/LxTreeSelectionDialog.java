/*
 * Dialog that embeds a supplied JTree in a scroll pane and shows a text description of the
 * selected node in a label underneath it. A selection listener stores the last component of the
 * selected path. It then recomputes the label text and enables the button at index 1 only while
 * the selection can be described. isValidSelection and getStringFromNode are the override points
 * that decide what counts as a usable node.
 */
package com.alvibex.dpg.swing;

import com.alvibex.dpg.utility.LxiDescriber;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class LxTreeSelectionDialog extends LxBaseEditingDialog {

	private final JTree m_tree;
	private Object m_selection;
	private final LxiDescriber m_nodeDescriber;



	private final JLabel m_selectionDisplay = new JLabel();

	public LxTreeSelectionDialog(
		Frame parent,
		String title,
		String selectionLabel,
		boolean modal,
		JTree tree,
		LxiDescriber nodeDescriber) {
		super(parent, title, modal, TYPE_OK_AND_CANCEL, new JPanel(new BorderLayout()));

		m_tree = tree;
		m_nodeDescriber=nodeDescriber;
	
		JComponent comp = getComponent();
		comp.add(new JScrollPane(tree), BorderLayout.CENTER);

		tree.addTreeSelectionListener(new TreeSelectionListener() {

			{
				// Instance initializer runs once while the listener is built, so a selection
				// already present in the tree is shown immediately; it depends on m_tree being
				// assigned beforehand.
				valueChanged(null);
			}

			public void valueChanged(TreeSelectionEvent ev) {
				TreePath path = m_tree.getSelectionPath();

				if (path != null) {
					m_selection = path.getLastPathComponent();
				} else {
					m_selection = null;
				}

				updateSelectionDisplay();
			}

		});

		comp.setMinimumSize(new Dimension(200, 200));

		LxDecoratedComponent selection = new LxDecoratedComponent(m_selectionDisplay, selectionLabel, BorderLayout.WEST);

		m_selectionDisplay.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

		comp.add(selection, BorderLayout.SOUTH);
	}

	public final Object getSelection() {
		return m_selection;
	}

	public final JTree getTree() {
		return m_tree;
	}


	// Used for the selection display; may be overridden.

	
	protected String getStringFromNode(Object node) throws Exception {
		// A describer, when given, replaces the default text, and any exception it throws makes
		// the selection invalid.
		if(m_nodeDescriber!=null){
			 return m_nodeDescriber.getLocalizedDescription(node);
		}
		
		if(node instanceof DefaultMutableTreeNode){
			// A DefaultMutableTreeNode with a null user object throws here, which isValidSelection
			// treats as an invalid selection.
			return ((DefaultMutableTreeNode)node).getUserObject().toString();
		}
		
		return node.toString();
	}

	protected boolean isValidSelection(JTree tree, Object selection) {
		boolean valid = false;
		
		// Reads the tree's current selection rather than the parameters, so no selection always
		// means invalid.
		TreePath tp = m_tree.getSelectionPath();
	
		if (tp != null) {
			try {
				getStringFromNode(tp.getLastPathComponent());
				valid = true;
			} catch (Exception e) {
				// absorb
			}
		}

		return valid;
	}

	private void updateSelectionDisplay() {
		boolean valid = isValidSelection(m_tree, getSelection());

		// An invalid or undescribable selection leaves the label empty.
		String s = "";

		if (valid) {
			try {
				s = getStringFromNode(getSelection());
			} catch (Exception ex) {
				// absorb
			}
		}

		m_selectionDisplay.setText(s);

		getButton(1).setEnabled(valid);

		// Forces a relayout because the label's preferred width changes with its text.
		invalidate();
		validate();
	}
	


}
