package com.alvibex.dpg.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JLayeredPane;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/**
 * LxRootPane is derived from the behavior of JRootPane, but inserts a custom
 * layout manager to add a StatusBar region to the footer.
 */
public class LxRootPane extends JRootPane {
	/**
	 * Create a layout manager for LxRootPane that renders the anchor points for
	 * the MainContent, StatusBar (footer), the JMenuBar (header), and the glass
	 * pane.
	 */
	private class RootLayout implements LayoutManager2, Serializable {
		/**
		 * The layout keeps no list of its own; every layout method reads the parts through the
		 * root pane's accessors and m_statusBar, so add and remove calls have nothing to record.
		 */
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public void addLayoutComponent(Component comp, Object constraints) {
		}

		public float getLayoutAlignmentX(Container target) {
			return 0.0f;
		}

		public float getLayoutAlignmentY(Container target) {
			return 0.0f;
		}

		public void invalidateLayout(Container target) {
		}

		/**
		 * Returns the preferred size of the layout container.
		 */
		public Dimension preferredLayoutSize(Container parent) {
			// These are the root pane's insets from the enclosing instance, not those of the
			// parent argument.
			Insets insets = getInsets();
			Dimension cpd, mbd, sbd;

			Container c = getContentPane();
			// With no content pane, the parent's current size takes the place of the content's
			// preferred size.
			cpd = (c != null) ? c.getPreferredSize() : parent.getSize();

			if (null != (c = getJMenuBar()))
				mbd = c.getPreferredSize();
			else
				mbd = new Dimension(0, 0);

			if (null != m_statusBar)
				sbd = m_statusBar.getPreferredSize();
			else
				sbd = new Dimension(0, 0);

			// The width is the widest of the three parts and the heights stack. For example,
			// content 300x200, menu bar 250x20 and status bar 320x18 with zero insets give
			// 320x238.
			return new Dimension(Math.max(Math.max(cpd.width, mbd.width),
					sbd.width)
					+ insets.left + insets.right, cpd.height + mbd.height
					+ sbd.height + insets.top + insets.bottom);
		}

		/**
		 * Returns the minimum size of this component's layout container.
		 */
		public Dimension minimumLayoutSize(Container parent) {
			Insets insets = getInsets();
			Dimension cpd, mbd, sbd;

			Container c = getContentPane();
			cpd = (c != null) ? c.getMinimumSize() : parent.getSize();

			if (null != (c = getJMenuBar()))
				mbd = c.getMinimumSize();
			else
				mbd = new Dimension(0, 0);

			if (null != m_statusBar)
				sbd = m_statusBar.getMinimumSize();
			else
				sbd = new Dimension(0, 0);

			return new Dimension(Math.max(Math.max(cpd.width, mbd.width),
					sbd.width)
					+ insets.left + insets.right, cpd.height + mbd.height
					+ sbd.height + insets.top + insets.bottom);
		}

		public Dimension maximumLayoutSize(Container target) {
			Dimension cmax, mbmax, sbmax;

			Insets insets = getInsets();
			if (null != getJMenuBar())
				mbmax = getJMenuBar().getMaximumSize();
			else
				mbmax = new Dimension(0, 0);

			if (null != m_statusBar)
				sbmax = m_statusBar.getMaximumSize();
			else
				sbmax = new Dimension(0, 0);

			Container c = getContentPane();
			if (c != null) {
				cmax = c.getMaximumSize();
			} else {
				// The 2 and the other heights are subtracted so that adding them back below stays
				// under Integer.MAX_VALUE.
				cmax = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE
						- insets.top - insets.bottom - mbmax.height
						- sbmax.height - 2);
			}
			return new Dimension(Math.max(Math.max(cmax.width, mbmax.width),
					sbmax.width)
					+ insets.left + insets.right, cmax.height + mbmax.height
					+ sbmax.height + insets.top + insets.bottom);
		}

		/**
		 * Lays out the root pane with a status line along its bottom edge.
		 * The layered pane and glass pane take the entire client region, the
		 * menu bar is anchored at the top and the status bar at the bottom. The
		 * content pane is assigned the remaining space.
		 */
		public void layoutContainer(Container parent) {
			// Get the parent pane and run through the kids
			Rectangle b = parent.getBounds();
			Insets i = getInsets();
			int contentY = 0;
			int totalWidth = b.width - i.right - i.left;
			int totalHeight = b.height - i.top - i.bottom;
			int contentHeight = totalHeight;

			JLayeredPane lp = getLayeredPane();
			if (lp != null) {
				// The layered and glass panes both cover the whole area inside the insets; the
				// other parts are placed on top of them.
				lp.setBounds(i.left, i.top, totalWidth, totalHeight);
			}
			Component c = getGlassPane();
			if (c != null) {
				c.setBounds(i.left, i.top, totalWidth, totalHeight);
			}
			// A hidden menu bar gives its height back to the content pane.
			if (((c = getJMenuBar()) != null) && c.isVisible()) {
				Dimension d = c.getPreferredSize();
				c.setBounds(0, contentY, totalWidth, d.height);
				contentY += d.height;
				contentHeight -= d.height;
			}
			// The status bar is pinned to the bottom edge and its height is taken off the content
			// pane. For example, height 400, menu 20 and status 18 give content at y=20 with
			// height 362.
			if (((c = m_statusBar) != null) && c.isVisible()) {
				Dimension d = c.getPreferredSize();
				c.setBounds(0, totalHeight - d.height, totalWidth,
						d.height);
				contentHeight -= d.height;
			}
			if ((c = getContentPane()) != null) {
				c.setBounds(0, contentY, totalWidth, contentHeight);
			}
		}
	}

	/** The status bar property */
	private LxStatusBar m_statusBar;

	/**
	 * Retrieves the status bar component of the root pane. @return A reference
	 * to the status bar.
	 */
	public LxStatusBar getStatusBar() {
		return m_statusBar;
	}

	/**
	 * Creates the <code>RootLayout</code> used by this root pane.
	 * 
	 * @see LxRootPane.RootLayout
	 * 
	 */
	protected LayoutManager createRootLayout() {
		// JRootPane's constructor calls this, before m_statusBar is ever set, so every RootLayout
		// method must handle a null status bar.
		return new RootLayout();
	}

	/**
	 * Sets the status bar for the root pane. @param p_statusBar The status bar
	 * to set.
	 */
	public void setStatusBar(LxStatusBar p_statusBar) {
		JLayeredPane pane = getLayeredPane();

		// The old bar is removed only while it is still a child of the layered pane.
		if (null != m_statusBar
				&& m_statusBar.getParent() == getLayeredPane())
			getLayeredPane().remove(m_statusBar);

		m_statusBar = p_statusBar;

		// Passing null clears the status bar. A new bar shares the frame content layer with the
		// content pane.
		if (null != m_statusBar)
			pane.add(m_statusBar, JLayeredPane.FRAME_CONTENT_LAYER);
	}
}
