package com.alvibex.dpg.swing;

import javax.swing.JInternalFrame;
import javax.swing.JRootPane;

/**
 *  A LxInternalFrame is a lightweight frame whose root pane has an
 *  associated status bar.
 */


public class LxInternalFrame extends JInternalFrame {

  /**
   * A counter used to determine the next "new frame".
   */
  private static int m_nextFrameNumber = 1;
  
  /**
   * counter to determine how far new frames are offset
   */
  private static int m_frameOffset     = 30;

  /**
   * Creates a non-resizable, non-closable, non-maximizable, non-iconifiable 
   * LxInternalFrame with no title. 
   */
  public LxInternalFrame() {
    // Empty title and none of the four window controls.
    this("", false, false, false, false);
  }
  
  /**
   * Creates a LxInternalFrame with the specified title, resizability,
   * closability, maximizability and iconifiability.
   */
  public LxInternalFrame(String title, boolean resizable, boolean closeable,
                         boolean doesMaximize, boolean doesIconify) {
    super(title, resizable, closeable, doesMaximize, doesIconify);
  }


  /**
   * Overloads JInternalFrame.createRootPane() to return a pane that has an
   * associated status bar.
   */
  protected JRootPane createRootPane() 
  {
    // Called from JInternalFrame's constructor, so the root pane with the status bar exists before
    // this class's fields are set.
    return new LxRootPane();
  }
  
  /**
   * Returns the root pane as an LxRootPane so that it won't have to be
   * casted everytime it's used.
   */
  public LxRootPane getLxRootPane() 
  { 
    return (LxRootPane)super.getRootPane(); 
  }
  
  public LxStatusBar getStatusBar()
  {
    return getLxRootPane().getStatusBar();
  }

  public void setStatusBar(LxStatusBar sb)
  {
    getLxRootPane().setStatusBar(sb);
  }

  /**
   * @return the integer value of the next new frame.
   */
  public int getNextFrameNumber() {
    // Static, so the count is shared by all instances: the first call returns 1, the next 2.
    return m_nextFrameNumber ++;
  }
}
