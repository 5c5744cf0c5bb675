/*
 * Creates the main viewer application window when the plug-in starts and tells registered
 * listeners when that window closes. startPlugIn holds the state-transition lock while it sets the
 * look and feel, builds LxMainViewerApp, attaches a windowClosed handler and marks the plug-in
 * STARTED. Listeners live in an array field that add and remove reassign through
 * LxCollectionUtility.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.fnd.LxBaseExternalizablePlugIn;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxiGuiPlugIn;
import com.alvibex.dpg.fnd.LxiGuiPlugInClosingListener;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class

LxMainViewerPlugIn
        extends LxBaseExternalizablePlugIn
	    implements LxiGuiPlugIn
{

	private LxiGuiPlugInClosingListener[] m_closeListeners = new LxiGuiPlugInClosingListener[0];

	private LxMainViewerApp m_app;

	/**
	 * implementation of LxiPlugIn.startPlugIn, creates the main viewer frame
	 */

	public void
	startPlugIn ()
	    throws	IllegalStateException
	{
		synchronized (getStateTransitionLock()) {
			// set the look and feel, falling back to the default on failure
			try {
				// Any Throwable here is logged and startup goes on with the default look and feel.
				LxSwingUtility.setLookAndFeel();
			} catch (Throwable jLaf) {
				LxLogMgr.log(
					"INFO: unable to set L&F, continuing with default LookAndFeel",
					"LxMainViewerPlugIn.startPlugIn", null, jLaf);
			}

			m_app = new LxMainViewerApp();
			m_app.addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					// The loop walks a copy, so add or remove calls made from a callback don't
					// change this pass.
					LxiGuiPlugInClosingListener[] closeListeners = m_closeListeners.clone();

					for (int i = 0; i < closeListeners.length; i++) {
						closeListeners[i].guiPlugInClosingCb(LxMainViewerPlugIn.this);
					}
				}
			});

			// The state is set last, after the frame and its close handler exist.
			setPlugInState(LxPlugInState.STARTED);
		}
	}

	public void addGuiPlugInClosingListener(LxiGuiPlugInClosingListener listener) {
		m_closeListeners = (LxiGuiPlugInClosingListener[]) LxCollectionUtility.toArray(m_closeListeners, listener);
	}


	public void removeGuiPlugInClosingListener(LxiGuiPlugInClosingListener listener) {
		m_closeListeners = (LxiGuiPlugInClosingListener[]) LxCollectionUtility.remove(m_closeListeners, listener);
	}

}
