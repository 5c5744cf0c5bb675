/*
 * Finishes installation on the last screen's Next: it asks whether to launch the viewer, starts it
 * by command line or through a GUI shortcut, waits, and hides the installer; a launch failure is
 * shown in the install dialog instead. Whatever the answer, it then closes the install log, copies
 * it from its temporary location into the install directory, deletes the temporary file and
 * disposes the installer window.
 */
package install;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.nativex.LxGUIShortcut;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxJOptionPane;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

class LxEndInstallNext implements LxiButtonAction
{
	/**
	 * Milliseconds passed to Thread.sleep after launching, so the installer waits four seconds
	 * while the viewer loads.
	 */
	private static final long CLOSE_DELAY_DURING_LAUNCH = 4000;

	private LxScreenEndInstall m_navItem;

	public LxEndInstallNext(LxScreenEndInstall navItem)
	{
		m_navItem = navItem;
	}
	private static String[] m_cmd = null;

	public boolean perform()
	{
		boolean retStat = true;

		LxInstallLog.log("perform LxEndInstallNext");

		LxBasePlatformInstall installPlatform = LxInstallConf.getInstallPlatform();

		String productName = LxProductResources.rb.getString(10);
		String viewerName = LxMainViewerResources.rb.getString(51);

		// The prompt is formatted with the product name and viewer name as its first two
		// arguments.
		int ans = LxJOptionPane.showConfirmDialogMLL(
			LxInstall.getInstance(),
			MessageFormat.format(
				LxInstallResources.rb.getString(79),
				productName, viewerName),
			LxInstallResources.rb.getString(50),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		LxDebug.out("Button " + ans + " selected");

		if(JOptionPane.YES_OPTION == ans)
		{
			// Launch Viewer.
			try
			{
				// The viewer is started by command line unless the exec platform is in the Windows
				// group or the target is IntraNetWare; those use the Viewer shortcut under bin.
				if(LxPlatform.getExecPlatformGroup() != LxPlatform.GRP_WINDOWS &&
					 LxPlatform.getTargetPlatform() != LxPlatform.OS_INTRANETWARE)
				{
					String cmd = installPlatform.getViewerCmd();
					LxInstallLog.log("Executing " + cmd);
					Runtime.getRuntime().exec(cmd);
				}
				else
				{
					String shortcutPath = LxInstallConf.getInstallPath() + LxSystem.FILE_SEPARATOR + "bin";
					LxGUIShortcut shortcut = new LxGUIShortcut(LxGUIShortcut.DIR_ABSOLUTE, shortcutPath, "Viewer");
					String viewerGUIShortcutPath = shortcut.GetFQShortcut();
					LxInstallLog.log ("Executing <" + viewerGUIShortcutPath + ">");

					LxWin32Process viewerProc = new LxWin32Process();
					viewerProc.shellExec(viewerGUIShortcutPath, null, false);
				}

				// Allow some time for the Viewer to load.
				Thread.sleep(CLOSE_DELAY_DURING_LAUNCH);

				// The window is only hidden here; it is disposed at the end of perform after the
				// log is handled.
				LxInstall.getInstance().setVisible(false);
			}
			catch(Exception e)
			{
				// Any exception from launching, including an interrupted sleep, reports the viewer
				// command and the error, then finishing continues below.
				String errMsg = LxMainViewerResources.rb.getString(
					52) + installPlatform.getViewerCmd();

				LxInstallLog.log(errMsg);
				LxInstallLog.log(e);

				LxInstallDialog.setMsg(errMsg);
				LxInstallDialog.setSeverity(LxInstallDialog.ERROR);
				LxInstallDialog.show();
			}
		}

		LxInstallLog.log("Installation is complete!");
		// Closed before the log file is copied into the install folder under the install path and
		// removed from its temporary location.
		LxInstallLog.close();

		//Copy the install log to the install directory
		String logDest =	LxInstallConf.getInstallPath() +
                LxSystem.FILE_SEPARATOR + "install" +
                LxSystem.FILE_SEPARATOR + LxInstallConf.getLogFilename();

		installPlatform.copyFile(LxInstallConf.getLogFilespec(), logDest);

		//Delete the install log from the temp directory
		installPlatform.deleteFile(LxInstallConf.getLogFilespec());

		LxInstall.getInstance().dispose();
		
		return retStat;
	}
}
