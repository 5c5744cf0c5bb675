package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxJOptionPane;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * This class implements the action performed when the Next button is pressed
 * for LxScreenPath.
 */
/*package*/ class LxPathNext implements LxiButtonAction
{
   /**  Reference to the Path navigation screen for accessing UI components. */
   private LxScreenPath m_navItem;
   
   //--------------------------------------------------------------------------
   /**
    * This is the class constructor.
    *
    * @param navItem   Reference to the navigation item for the Path wizard
    *                  screen.
    */
   public LxPathNext(LxScreenPath navItem)
   {
      m_navItem = navItem;
   }
   
   //--------------------------------------------------------------------------
   /**
    * Display a dialog asking for confirmation of an installation directory
    * that does not exist.
    *
    * @param strChoice   The installation path.
    * @param tmpFile     The installation path as a File object.
    *
    * @return <code>true</code> if the user wants to use the path as typed.
    */
   private boolean showNewDirectoryDialog(String strChoice, File tmpFile)
   {
      boolean newDirConfirmed = true;
      LxInstall installInstance = LxInstall.getInstance();
      String title = LxInstallResources.rb.getString(53);
      
      //  Setup a message in a MessageFormat formatter object. The message
      //  will then be formatted with the path entered by the user. The
      //  formatted values can then be used to build the message for use
      //  in the dialog.
      String strMsg = LxInstallResources.rb.getString(61);
      MessageFormat mf = new MessageFormat(strMsg);
      // The path fills both {0} and {1}, so the pattern may show it twice.
      String[] arguments = {strChoice, strChoice};
      String finalMsg =  mf.format(arguments);
      int answer = LxJOptionPane.showConfirmDialog(installInstance,
                                                   finalMsg,
                                                   title,
                                                   JOptionPane.YES_NO_OPTION,
                                                   JOptionPane.QUESTION_MESSAGE);
      LxDebug.out("Button " + answer + " selected");
      // Closing the dialog without choosing counts as No.
      newDirConfirmed = (JOptionPane.YES_OPTION == answer);
      return newDirConfirmed;
   }
   
   //--------------------------------------------------------------------------
   /**
    * This method performs the action associated with the Next button being
    * pressed. An inherited perform method must either return true
    * or false; false if the action performed indicates that the wizard
    * should not move forward, otherwise true.
    *
    * @return true       return true to continue the installation.
    */
   public boolean perform()
   {
      // This flag is the return value. Every rejected or declined path breaks out of the block
      // with it false, and only a full fall-through leaves it true.
      boolean newDirConfirmed = true;
      //  labeled block to leave early on a rejected path
      divertOnBadPath : 
      {
      
         LxBasePlatformInstall platformInstall = LxInstallConf.getInstallPlatform();
         String strChoice =
            m_navItem.getPathTF().getText().trim();
      
         // remove the trailing slash (if necessary) on the installation path
         // so that this File object does not awkwardly add a second trailing
         // slash (if the root drive is selected for install on
         // Win32)!
         if (strChoice.endsWith(LxSystem.FILE_SEPARATOR))
         {
            // Exactly one trailing separator is removed, so "/opt/app//" becomes "/opt/app/". A
            // bare "/" becomes "", which the check below then rejects as empty.
            strChoice = strChoice.substring(0, strChoice.lastIndexOf(LxSystem.FILE_SEPARATOR));
         }
      
         LxDebug.out("Install Path TF is: " + strChoice);
         File tmpFile = new File(strChoice);
      
         boolean validPath = true;
      
         // empty path, non-absolute path, or existing file just aren't right!
         if (0 == strChoice.length() ||
             !tmpFile.isAbsolute() ||
             tmpFile.exists() && !tmpFile.isDirectory())
         {
            validPath = false;
         }
      
         if (validPath)
         {
            if (tmpFile.exists())
            {
               // an existing directory is only okay if this is an upgrade,
               // and this is the same directory the upgrade is from
               // (because we're updating it in place)
               if (LxInstallConf.isUpgrade())
               {
                  String upgradePath = LxInstallConf.getUpgradeObj().getInstallPath();
                  File upgradeDir = new File(upgradePath);
               
                  // File.equals compares abstract pathnames without resolving them, so "/opt/x"
                  // and "/opt/./x" count as different directories here.
                  if (!tmpFile.equals(upgradeDir))
                  {
                     validPath = false;
                  }
               }
               else
               {
                  validPath = false;
               }
            }
         }
      
         if (!validPath)
         {
            // Focus goes back to the path field so the user can correct the entry.
            m_navItem.getPathTF().requestFocus();
            String strMsg = LxInstallResources.rb.getString(139);
            String argument = LxProductResources.rb.getString(6);
            Object defInstallDir = platformInstall.getDefInstallDir();
            MessageFormat mf = new MessageFormat(strMsg);
            // Pattern arguments: {0} is the platform's default install directory, {1} a product
            // string.
            String finalMsg = mf.format(new Object[] {defInstallDir, argument});
         
         
            LxInstallDialog.setMsg(finalMsg);
            LxInstallDialog.setSeverity(222);
         
            newDirConfirmed = false;
            // Leaving here skips every LxInstallConf update below, so a rejected path changes no
            // configuration and the wizard stays on this screen.
            break divertOnBadPath;
         }
         else if (!tmpFile.exists())
         {
            // ask user for installation in a new directory
            if (LxPlatform.isExecTargetPlatform())
            {
               // The confirmation dialog only appears on the exec target platform. Elsewhere a new
               // directory is accepted without asking.
               newDirConfirmed = showNewDirectoryDialog(strChoice, tmpFile);
            }
         }
      
         if (!newDirConfirmed)
         {
            // Declining the new directory sets a different severity from an invalid path, and no
            // new message is set.
            LxInstallDialog.setSeverity(333);
            
            //  Leave before the action is performed.
            break divertOnBadPath;
         }
      
         //  The action is performed. The choice is valid and will be used.
         //
         //  Special actions for upgrades.
         if (LxInstallConf.isUpgrade())
         {
            // This block and the next are exclusive, since one needs no load error and the other
            // needs one. An upgrade of another version that loaded without error runs neither.
            if (1 == LxInstallConf.getUpgradeObj().getMajorVersion()   &&
                !LxInstallConf.getUpgradeObj().getCfgLoadError()       &&
                !LxInstallConf.isUseSiteCfg())
            {
               //  An old version has been selected and it has been possible
               //  to open the .cfg file, so use the values from this file.
               LxInstallConf.loadUpgradeConf();
               LxInstallConf.setUseExistingCfg(true);
            }
         
            //  The .cfg file could not be loaded, so use the default
            //  installation settings.
            if (LxInstallConf.getUpgradeObj().getCfgLoadError())
            {
               LxInstallConf.loadNewConf();
               LxInstallConf.setUseExistingCfg(false);
               LxDebug.out("A configuration load error occurred. " +
                   "Use the default installation settings.");
            }
         
            // Runs after the configuration source is settled, for every upgrade.
            LxInstall.checkClients();
         }
      
         // The local path is always recorded, even when the install path is unchanged.
         LxInstallConf.setInstallLclPath(strChoice);
         if (!(platformInstall.equalsFilespec(strChoice,
                 LxInstallConf.getInstallPath())))
         {
            LxInstallConf.setInstallPath(strChoice);
            // The install path and the preserve flag change only when the new path differs from
            // the current one by the platform's filespec comparison. Confirming the same path
            // again leaves them untouched.
            LxInstallConf.setPreserveDir();
         }
      
         // Routing: an upgrade from major version above 2 goes straight to start install, and
         // version 2 goes to the password screen. Anything else goes to start install with a site
         // cfg, otherwise to device type.
         if (LxInstallConf.isUpgrade() &&
             2 < LxInstallConf.getUpgradeObj().getMajorVersion())
         {
            m_navItem.setNextScreenAndPrev(LxInstall.getStartInstall());
         }
         else if (LxInstallConf.isUpgrade() &&
                  2 == LxInstallConf.getUpgradeObj().getMajorVersion())
         {
            m_navItem.setNextScreenAndPrev(LxInstall.getScrnPassword());
         }
         else if (LxInstallConf.isUseSiteCfg())
         {
            m_navItem.setNextScreenAndPrev(LxInstall.getStartInstall());
         }
         else
         {
            m_navItem.setNextScreenAndPrev(LxInstall.getDeviceType());
         }
      }
      // True only when the block ran to the end and the next screen was set.
      return newDirConfirmed;
   }
}
