/*
 * Extends the Unix installer for AIX. It adds a build check for one JVM version and keeps the
 * service start entry in /etc/rc.tcpip. addService and deleteService each rewrite that script into
 * a ".tmp" copy, move the copy over the original, and mark it executable again. Any step that
 * fails is logged and raised as LxServiceException.
 */
package install;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.svcCtrl.LxUnixSvcCtrl;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;

public class LxAixPlatformInstall extends LxBaseUnixPlatformInstall {

    private static final String AUTO_START_FILE = "/etc/rc.tcpip";
    private static final String ADD_COMMENT = "{0} Start up the {1} daemon";
    private static final String M1_ADD_COMMENT = "Added by SiteNetML";
    private static final String TMP = ".tmp";

    public LxAixPlatformInstall() {
        super();
        LxInstallLog.log("Instantiating LxAixPlatformInstall.");
    }

    public boolean isExecOsAndJavaVersionsOk() {
        boolean res = super.isExecOsAndJavaVersionsOk();
        // The extra check applies only when the JVM version is exactly "1.1.8". In every other
        // case the result of the superclass check stands.
        if (res && LxPlatform.getExecPlatformJava().equals("1.1.8")) {
            String fullStr = System.getProperty("java.fullversion");
            if (fullStr != null) {
                LxInstallLog.log("Java Full Version: " + fullStr);
                int idx = fullStr.indexOf("-");
                if (idx > 0) {
                    // The nine characters starting at the first '-' are compared as strings with
                    // "-20000811". For example, "x-20010101" gives "-20010101", which is not
                    // smaller and passes, while "x-19991231" fails. A '-' at index 0, no '-' at
                    // all, or a missing property also fails.
                    String fullDate = fullStr.substring(idx, idx + "-20000811".length());
                    if (fullDate.compareTo("-20000811") < 0) {
                        res = false;
                    }
                } else {
                    res = false;
                }
            } else {
                LxInstallLog.log("Java Full Version: unknown");
                res = false;
            }
            if (!res) {
                // The message is set only in this branch. When the superclass check fails, its own
                // message is kept.
                setErrorMsg("This product distribution requires a more recent version of the Java Virtual Machine (JVM) from '" + LxSystem.JAVA_REAL_VENDOR
                        + "' than the version '" + LxPlatform.getExecPlatformJava() + "' installed on your '" + LxPlatform.getExecPlatformName() + "' system.");
            }
        }
        return res;
    }

    public String getJvmLicenseFilespec() {
        String licenseFile = null;
        // A license file exists only for an embedded JVM. Otherwise null is returned.
        if (isEmbeddedJvm()) {
            licenseFile = LxSystem.JAVA_HOME + LxSystem.FILE_SEPARATOR + "LICENSE";
        }
        return licenseFile;
    }

    protected String getSnmlShutdownCmd(String cmdName) {
        StringBuilder shutdownCmd = new StringBuilder();
        // The result has three lines. With a comment prefix of "#" and a script command of
        // "/bin/sh", the first line reads "#!/bin/sh". The second line is cmdName, and the third
        // is /usr/sbin/shutdown in double quotes.
        shutdownCmd.append(getScriptFileComment()).append("!").append(getScriptCommand()).append(LxSystem.LINE_SEPARATOR).append(cmdName).append(LxSystem.LINE_SEPARATOR).append("\"").append("/usr/sbin/shutdown")
                .append("\"");
        return shutdownCmd.toString();
    }

    public void addService(LxBaseSvcCtrl svc) throws LxServiceException {
        // The superclass registration runs first. If it throws, rc.tcpip is never touched.
        super.addService(svc);
        LxUnixSvcCtrl daemon = (LxUnixSvcCtrl) svc;
        LxInstallLog.log("Adding service " + daemon.getName() + " to AIX script " + AUTO_START_FILE);
        // The display name put into the marker comment comes from resource entry 11. deleteService
        // rebuilds the same comment to find it.
        String svcName = LxProductResources.rb.getString(11);
        String addComment = MessageFormat.format(ADD_COMMENT, new String[] { getScriptFileComment(), svcName });
        String addCmd = daemon.getSvcFilespec() + " " + "start";
        try {
            DataInput bufrdr = new DataInputStream(new FileInputStream(AUTO_START_FILE));
            DataOutput bufwr;
            try {
                bufwr = new DataOutputStream(new FileOutputStream(AUTO_START_FILE + TMP));
            } catch (Exception ex) {
                ((DataInputStream) bufrdr).close();
                // The reader is closed before rethrowing, so the script is not left open when the
                // temp file cannot be created.
                throw ex;
            }

            // Note: This only copies the original rc.tcpip to tmp file
            // and appends back the comment and command lines.

            // Write each line to the temporary file that currently is in
            // the auto start script.
            String line = null;
            String lastline = null;
            try {
                while ((line = bufrdr.readLine()) != null) {
                    bufwr.writeBytes(line + LxSystem.LINE_SEPARATOR);
                    lastline = line;
                }
                // A blank separator is added only when the last existing line has text. An empty
                // script gets no leading blank line.
                if (lastline != null && !lastline.equals("")) {
                    bufwr.writeBytes(LxSystem.LINE_SEPARATOR);
                }
                bufwr.writeBytes(addComment + LxSystem.LINE_SEPARATOR);
                bufwr.writeBytes(addCmd + LxSystem.LINE_SEPARATOR);
            } finally {
                ((DataInputStream) bufrdr).close();
                ((DataOutputStream) bufwr).close();
            }
        } catch (Exception e) {
            LxInstallLog.log("Error appending to auto-start script", e);
            throw new LxServiceException("Error appending to auto-start script");
        }
        // moveFile copies the temp file over the script and then deletes the temp file, so the
        // original is replaced only after the whole new text has been written.
        if (moveFile(AUTO_START_FILE + TMP, AUTO_START_FILE) == false) {
            LxInstallLog.log("Error moving auto-start script");
            throw new LxServiceException("Error moving auto-start script");
        }
        // The rewrite can change the mode of the script, so the executable bit is set again as the
        // final step.
        if (makeFileExecutable(AUTO_START_FILE) == false) {
            LxInstallLog.log("Error making auto-start script executable");
            throw new LxServiceException("Error making auto-start script executable");
        }
    }

    public void deleteService(LxBaseSvcCtrl svc) throws LxServiceException {
        super.deleteService(svc);

        LxUnixSvcCtrl daemon = (LxUnixSvcCtrl) svc;
        LxInstallLog.log("Deleting service " + daemon.getName() + " from AIX script " + AUTO_START_FILE);
        String svcName = LxProductResources.rb.getString(11);
        String addComment = MessageFormat.format(ADD_COMMENT, new String[] { getScriptFileComment(), svcName });
        String svcFilespec = daemon.getSvcFilespec();
        try {
            DataInput bufrdr = new DataInputStream(new FileInputStream(AUTO_START_FILE));
            DataOutput bufwr;
            try {
                bufwr = new DataOutputStream(new FileOutputStream(AUTO_START_FILE + TMP));
            } catch (Exception ex) {
                ((DataInputStream) bufrdr).close();
                throw ex;
            }

            // Write each line to the temporary file that currently is in
            // the auto start script other than the lines to be removed.
            String line = null;
            try {
                while ((line = bufrdr.readLine()) != null) {
                    // Three kinds of line are dropped: the formatted marker comment, the fixed
                    // "Added by SiteNetML" line, and any line starting with the service filespec,
                    // which covers the "<filespec> start" line that addService wrote. The blank
                    // separator that addService inserted is kept.
                    if (!(line.equals(addComment) || line.equals(M1_ADD_COMMENT) || line.startsWith(svcFilespec))) {
                        bufwr.writeBytes(line + LxSystem.LINE_SEPARATOR);
                    }
                }
            } finally {
                ((DataInputStream) bufrdr).close();
                ((DataOutputStream) bufwr).close();
            }
        } catch (Exception e) {
            LxInstallLog.log("Error deleting " + svcFilespec + "from auto-start script", e);
            throw new LxServiceException("Error deleting " + svcFilespec + "from auto-start script");
        }
        if (moveFile(AUTO_START_FILE + TMP, AUTO_START_FILE) == false) {
            LxInstallLog.log("Error moving auto-start script");
            throw new LxServiceException("Error moving auto-start script");
        }
        if (makeFileExecutable(AUTO_START_FILE) == false) {
            LxInstallLog.log("Error making auto-start script executable");
            throw new LxServiceException("Error making auto-start script executable");
        }
    }
}
