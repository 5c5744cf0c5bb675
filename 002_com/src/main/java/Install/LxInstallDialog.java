/*
 * Shows one pending installer message in a modal box. Other code calls setMsg and setSeverity, and
 * show() later picks the icon and title from the severity and displays the message over the
 * installer frame. initialize() must run first, because the constructor is what captures that
 * frame. Until then, or while no message is set, show() does nothing and returns false.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxExclamationImage;
import com.alvibex.dpg.gui.LxGuiUtils;
import com.alvibex.dpg.gui.LxInformationImage;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxStopImage;

import java.awt.Frame;
import java.awt.Image;

public class LxInstallDialog {

   private static LxInstallDialog s_installDialog;
   private static Frame s_frame;
   private static String s_msg;
   private static String s_title;
   private static int s_severity;

   public static final int INFORMATIONAL  = 0;
   public static final int WARNING        = 111;
   public static final int ERROR          = 222;
   public static final int CONCEAL        = 333;

   /**
    * Only the first initialize() call builds this object, so the frame is fetched from LxInstall
    * once.
    */
   private LxInstallDialog() {
      s_frame = LxInstall.getInstance();
   }

   public static synchronized void initialize() {
      if (s_installDialog == null) {
         s_installDialog = new LxInstallDialog();
      }
   }

   public static synchronized void setSeverity(int severity) {
      s_severity = severity;
   }

   public int getSeverity() {
      return s_severity;
   }

   public static synchronized void setMsg(String msg) {
      s_msg = msg;
   }

   public String getMsg() {
      return s_msg;
   }

   public static synchronized boolean show() {
      boolean ret = false;

      if (s_frame == null || s_msg == null) {
         return ret;
      }

      if (s_severity == CONCEAL) {   // Show nothing, and reset to initial state
         s_severity = 0;
         s_msg = null;
         ret = true;
         return ret;
      }

      Image icon;

      // Any severity other than WARNING or ERROR, such as 5, gets the information icon and title.
      switch (s_severity) {

         case WARNING:  icon = LxExclamationImage.getImage();
                        s_title = "Warning";
                        break;

         case ERROR:    icon = LxStopImage.getImage();
                        s_title = "Error";
                        break;

         case INFORMATIONAL:
         default:       icon = LxInformationImage.getImage();
                        s_title = "Information";
                        break;
      }

      LxMessageBox msgBox = new LxMessageBox(s_frame, s_title, s_msg,
                                             1, 1, icon);
      // Blocks until the user closes the box. The chosen button is only logged, and the message
      // and severity stay set, so a later show() displays them again.
      int userSelection = msgBox.doModal();

      LxDebug.out("Button " + userSelection + " selected");
      LxDebug.out("perform LxInstallTypesCancel");

      ret    = true;

      return ret;
   }

   /**
    * Needs no initialize() call: it builds and centers its own frame, then shows msg with the stop
    * icon, blocking until the box is closed.
    */
   public static void displayExitSetupError(String msg) {
      Frame dummyFrame = new Frame();
      LxGuiUtils.centerWindowOnScreen(dummyFrame);

      LxMessageBox msgBox = new LxMessageBox(dummyFrame, "Setup Error", msg,
                                             1, 1,
                                             LxStopImage.getImage());
      msgBox.doModal();
   }

}
