package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.proxy.LxGuiProxyFactory;
import com.alvibex.dpg.gui.proxy.LxiProxyPopupActionDialog;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.nativex.LxNWScreen;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.remoteObj.LxProxyException;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.text.MessageFormat;

/**
 * Class which provides 
 *   Popup window display of an event and helpful instructions
 *   Console display of an event and helpful instructions
 *   Broadcast event to all or selected users or display an event and 
 *       helpful instructions 
 * @see LxiAction
 */
public class LxNotifyAction extends LxBaseAction {

    public final static String  SIMPLE_NAME                 = "Notify";
    /**
     * Popup enabled simple tag
     */
    public final static String  P_POPUP_ENABLED             = "popupEnabled";
    public final static Boolean DEFAULT_POPUP_ENABLED       = new Boolean(false);
    /**
     * Console enabled simple tag
     */
    public final static String  P_CONSOLE_ENABLED           = "consoleEnabled";
    public final static Boolean DEFAULT_CONSOLE_ENABLED     = new Boolean(false);
    /**
     * Broadcast All enabled simple tag
     */
    public final static String  P_BROADCAST_ALL_ENABLED     = "broadcastAllEnabled";
    public final static Boolean DEFAULT_BROADCAST_ALL_ENABLED = new Boolean(false);
    /**
     * Broadcast Users enabled simple tag
     */
    public final static String  P_BROADCAST_USERS_ENABLED   = "broadcastUsersEnabled";
    public final static Boolean DEFAULT_BROADCAST_USERS_ENABLED = new Boolean(false);
    /**
     * Broadcast Users count simple tag
     */
    public final static String  P_BROADCAST_USER_COUNT   = "broadcastUserCount";
    public final static int     DEFAULT_BROADCAST_ZERO_USERS_COUNT = 0;     // 0 users
    /**
     * Broadcast Users list simple tag
     */
    public final static String  P_BROADCAST_USER_LIST   = "broadcastUserList";
    /**
     * Broadcast User simple tag
     */
    public final static String  P_BROADCAST_USER       = "broadcastUser";
    // Client GUI window
    private static LxiProxyPopupActionDialog s_popupEventList = null;
    private String[]            m_broadcastUserList;

    public final String getClassDisplayName() {
        return LxEventReactMgrResources.rb.getString(29);
    }

    public final String getClassDisplayDescription() {
        return LxEventReactMgrResources.rb.getString(30);
    }

    /**
     * Return true for this action to popup messages for this action
     * @return true for this action to popup messages for this action
     */
    final boolean isPopupEnabled() {
       if (!isPopupSupported()) 
           return false;
       return getProperties().getBoolean(getNameSubKey(P_POPUP_ENABLED), new Boolean(isPopupSupported() && LxPlatform.getTargetPlatform() != LxPlatform.OS_INTRANETWARE).toString());
    }

    /**
     * Return true for this action to display messages in the console for this action
     * @return true for this action to display messages in the console for this action
     */
    final boolean isConsoleEnabled() {
       if (!isConsoleSupported()) 
           return false;
       return getProperties().getBoolean(getNameSubKey(P_CONSOLE_ENABLED), new Boolean(isConsoleSupported()).toString());
    }

    /**
     * Return true for this action to broadcast messages to all users for this action
     * @return true for this action to broadcast messages to all users for this action
     */
    final boolean isBroadcastAllEnabled() {
       if (!isBroadcastAllSupported()) 
           return false;
       return getProperties().getBoolean(getNameSubKey(P_BROADCAST_ALL_ENABLED), DEFAULT_BROADCAST_ALL_ENABLED.toString());
    }

    /**
     * Return true for this action to broadcast messages to users for this action
     * @return true for this action to broadcast messages to users for this action
     * @see #getBroadcastUserList
     */
    final boolean isBroadcastUsersEnabled() {
        if (!isBroadcastUsersSupported()) 
            return false;
       return getProperties().getBoolean(getNameSubKey(P_BROADCAST_USERS_ENABLED), DEFAULT_BROADCAST_USERS_ENABLED.toString());
   }

    /**
     * Return the list of broadcast users for sending a message
     * @return the list of broadcast users for sending a message
     * @see #isBroadcastUsersEnabled
     */
    final String[] getBroadcastUserList() {
       if (m_broadcastUserList == null) {
           int i, itmAryCount;
           String key;
           itmAryCount = getProperties().getInt(getNameSubKey(P_BROADCAST_USER_COUNT), DEFAULT_BROADCAST_ZERO_USERS_COUNT);
           m_broadcastUserList = new String[itmAryCount];
           key = getNameSubKey(P_BROADCAST_USER)+".";
           for (i = 0; i < itmAryCount; i++) {
               m_broadcastUserList[i] = getProperties().getProperty(key + Integer.toString(i+1), "");
           }
       }
       return m_broadcastUserList;
    }

    /**
     * Return true for this action to popup messages for this action
     * @return true for this action to popup messages for this action
     */
    final boolean isPopupSupported() {
       if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) 
           return false;
       return true;
   }

    final boolean isConsoleSupported() {
       boolean retVal = false;
       if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_UNIX) {
           retVal = true;
       }
       else if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) { 
           // NetWare Express
           retVal = true;
       }
       return retVal;
    } 

    /**
     * Return true for this action to broadcast messages to all for this action
     * @return true for this action to broadcast messages to all for this action
     */
    final boolean isBroadcastAllSupported() {
       if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_9X) 
           return false;
       return true;
   }

    /**
     * Return true for this action to broadcast messages to users for this action
     * @return true for this action to broadcast messages to users for this action
     */
    final boolean isBroadcastUsersSupported() {
       if ((LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_9X) || 
           (LxPlatform.getExecPlatform() == LxPlatform.OS_AIX) || 
           (LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX))
           return false;
       return true;
   }
    /**
     * Return true for this action to add advice to the messages broadcast for this action
     * @return true for this action to add advice to the messages broadcast for this action
     */
    protected boolean getDefaultAdviceEnabled() {
        return true;
    }

    protected void doAction(LxEvent event) throws Exception {   
        String caption = MessageFormat.format(LxEventReactMgrResources.rb.getString(31), LxProductResources.rb.getString(6));
        String msg = stringSubstitutions(event, getArgument());
        if (isPopupEnabled()) 
            doPopup(event, caption, msg);
        if (isConsoleEnabled())
            doConsole(event, caption, msg);

        if (isBroadcastAllEnabled() || isBroadcastUsersEnabled()) {
            doBroadcast(event, caption, msg);
            setLoggable(isBroadcastAllEnabled());   // log the broadcast
        }
        else {
            setLoggable(false);
        }
        if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) { 
            // NetWare Express
            LxNWScreen nwScreen = LxNWScreen.getScreen();
            if (nwScreen != null) 
                nwScreen.print(msg);        // display on NetWare console
        }
    }

    protected synchronized static void doPopup(LxEvent event, String caption, String msg) throws Exception {
        if (!isSvcGuiEnabled()) {
            LxGuiProxyFactory.stop();       // not headed mode, nothing to do
            return;
        }
        try {
            int id = event.getType().getEventId();
            int severity = event.getType().getSeverity();
            String help = event.getType().getHelpfulInstructions();
            if (s_popupEventList != null) {
                if (s_popupEventList.isObjectValid())
                    s_popupEventList.addEvent(id, severity, msg, help);
                else {
                    s_popupEventList = null;        // new list window 
                }
            }
            if (s_popupEventList == null) {
                s_popupEventList = LxGuiProxyFactory.newEventListWindow(caption, id, severity, msg, help);
            }
        }
        catch (LxProxyException exc) {
            LxLogMgr.log("Proxy error doing Popup - unable to access windowing environment", "LxNotifyAction.doPopup");
            s_popupEventList = null;
        }
        catch (Throwable exc) {
            LxLogMgr.logError("ERROR doing Popup", "LxNotifyAction.doPopup", null, exc);
            s_popupEventList = null;
            if (exc instanceof Error)
                throw (Error)exc;
        }
    }

    protected void doConsole(LxEvent event, String caption, String msg) throws Exception {
        String desc = caption + ": " + msg;
        if (isAdviceEnabled()) 
            desc += LxSystem.LINE_SEPARATOR + event.getType().getHelpfulInstructions();
        if (isConsoleSupported()) {
            LxLogMgr.log(LxLoggerId.CONSOLE, event.getType().getEventId(), event.getType().getSeverity(), new LxLogSource(event.getFeature().getSourceAddr(), event.getFeature().getSourceDevice()), desc);
        }
    }
    
    protected void doBroadcast(LxEvent event, String caption, String msg) throws Exception {        
        String logdesc = LxEventReactMgrResources.rb.getString(85) + ' ';
        String execis, broadcast;
        if (LxPlatform.getExecPlatform() == LxPlatform.OS_WINDOWS_NT) {
            broadcast = caption + ": " + LxSystem.LINE_SEPARATOR + LxSystem.LINE_SEPARATOR + msg;            
            if (isAdviceEnabled())
                broadcast += LxSystem.LINE_SEPARATOR+LxSystem.LINE_SEPARATOR+event.getType().getHelpfulInstructions();
            broadcast = LxStringUtility.wrapText(LxStringUtility.removeChars(broadcast, "\""), 65);
            boolean result;
            String[] item;
            if (isBroadcastAllEnabled()) {
                setDescription(logdesc + LxEventReactMgrResources.rb.getString(72) + ' ');
                String event_msg = caption + ": " + msg;
                LxLogMgr.log("net send /DOMAIN " + '"'+event_msg+'"', "LxNotifyAction.doBroadcast");
                execis = "net send /DOMAIN " + '"' + broadcast + '"';
                LxWin32Process nwp = new LxWin32Process();
                result = nwp.execAndWait(execis, true);
                final int  rtp = nwp.getExitValue();
                LxLogMgr.log("Result="+result+"; exit value="+rtp, "LxNotifyAction.doBroadcast");
                setCompletionStatus(result && 0 == rtp);
                setDescription(getDescription() + " - " + execis);
            }
            if (isBroadcastUsersEnabled()) {
                item = getBroadcastUserList();
                for (int i = 0; i < item.length; i++) {
                    LxLogMgr.log("net send " + item[i] + " \"" + caption + ": " + msg + '"', "LxNotifyAction.doBroadcast");
                    execis = "net send " + item[i] + " \"" + broadcast + '"';
                    LxWin32Process nwp2 = new LxWin32Process();
                    result = nwp2.execAndWait(execis, true);
                    final int  rtp = nwp2.getExitValue();
                    LxLogMgr.log("Result="+result+"; exit value="+rtp, "LxNotifyAction.doBroadcast");
                    // log a separate event for each broadcast to a user...
                    if (isLoggable()) {
                        final LxNotifyAction notifyAction = (LxNotifyAction)cloneAction();      // if more than one user, catch each separately
                        notifyAction.setCurrentEvent(event); // a later run may have reset the shared one
                        notifyAction.setCompletionStatus(result && 0 == rtp);
                        notifyAction.setDescription(logdesc+item[i]);
                        LxLogMgr.logObject(notifyAction, LxLoggerId.ACTIONLOG);
                    }
                }
            }
        }
        else if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_UNIX) {
            String cmd = caption + ": " + msg + LxSystem.LINE_SEPARATOR;
            if (isAdviceEnabled())
                cmd += event.getType().getHelpfulInstructions() + LxSystem.LINE_SEPARATOR+LxSystem.LINE_SEPARATOR;            
            if (isBroadcastAllEnabled()) {
                setDescription(logdesc + LxEventReactMgrResources.rb.getString(72) + ' ');
                try {
                    String[] args = null;
                    String wa = null;
                    if(LxPlatform.getExecPlatform() == LxPlatform.OS_SOLARIS) {
                        String[] args2 = { "/usr/sbin/wall", "-a" };
                        args = args2;
                        wa = "/usr/sbin/wall -a " + cmd;
                    }
                    else if(LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX) {
                        String[] args2 = { "/usr/bin/wall" };
                        args = args2;
                        wa = "/usr/bin/wall " + cmd;
                    }
                    else {
                        // wall is used to send messages as a super-user to ALL 
                        //    logged on users.  The message is output to file 
                        //    descriptor 2 of all processes belonging to users 
                        //    which are logged onto LOCAL hosts.
                        String[] args2 = { "/usr/sbin/wall" };
                        args = args2;
                        wa = "/usr/sbin/wall " + cmd;
                    }
                    LxLogMgr.log(wa, "LxNotifyAction.doBroadcast");
                    LxProcess proc = new LxProcess();
                    boolean result = proc.execStdIO(args);
                    if (result) {
                        proc.writeMsg(cmd);
                        // TBD: should check result
                    }
                    LxLogMgr.log("Result="+result, "LxNotifyAction.doBroadcast");
                    setCompletionStatus(result);
                }
                catch(Exception exc){
                    LxLogMgr.logError("Error broadcasting", "LxNotifyAction.doBroadcast", null, exc);
                }
            } // else ignore all
            if (isBroadcastUsersEnabled()) {
                try {
                    // select all named list of users to send messages to
                    String[] args = null;
                    String wa = "";
                    if((LxPlatform.getExecPlatform() == LxPlatform.OS_AIX) || (LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX)){
                        // will not support this method of sending messages 
                        //    as a super-user (root) to a SUBGROUP of logged 
                        //    users
                        String[] args2 = { null };
                        args = args2;
                        wa = "wall -g [to specific user groups] not supported";
                        LxLogMgr.log(wa, "LxNotifyAction.doBroadcast:"+getName());
                    }
                    else if(LxPlatform.getExecPlatform() == LxPlatform.OS_SOLARIS){
                        String[] args2 = { "/usr/sbin/wall", "-a", "-g", "group", "file" };
                        args = args2;
                        wa = "/usr/sbin/wall -a -g ";
                    }
                    else {
                        // wall is used to send messages as a super-user to a 
                        //   subgroup of logged users. The message is output to 
                        //   file descriptor 2 of all processes belonging to 
                        //   users which are logged onto LOCAL hosts and in 
                        //   group.  Option "-g" idicates that USE group name, 
                        //   not a user name, is to be specified.
                        String[] args2 = { "/usr/sbin/wall", "-g", "group", "file" };
                        args = args2;
                        wa = "/usr/sbin/wall -g ";
                    }
                    if (args[0] != null && args.length >= 2) {
                        String[] item2 = getBroadcastUserList();
                        // only if we have at least one user defined
                        if (0 < item2.length) {
                            LxProcess proc2 = new LxProcess();
                            File f = File.createTempFile(LxProductResources.rb.getString(11), null);
                            try {
                            String f_spec = LxFileUtility.getFilespec(f);
                            boolean written = LxFileUtility.writeFile(f_spec, cmd, true);
                            // the last two arguments are replaced by the group name and the message file
                            int grp_i;
                            grp_i = args.length - 2;
                            for(int i=0; i<item2.length; i++){
                                args[grp_i] = item2[i];
                                args[grp_i+1] = f_spec;
                                LxLogMgr.log(wa + item2[i] + " " + cmd, "LxNotifyAction.doBroadcast");
                                boolean result = proc2.execAndWait(args);
                                int exit_stat = proc2.getExitValue();
                                LxLogMgr.log("Result="+result, "LxNotifyAction.doBroadcast");
                                if (isLoggable()) {
                                    final LxNotifyAction notifyAction = (LxNotifyAction)cloneAction();        // if more than one user, catch each separately
                                    notifyAction.setCurrentEvent(event); // a later run may have reset the shared one
                                    notifyAction.setCompletionStatus(written && result && 0 == exit_stat);
                                    notifyAction.setDescription(logdesc+item2[i]);
                                    LxLogMgr.logObject(notifyAction, LxLoggerId.ACTIONLOG);
                                }
                            } // for all broadcast users
                            } finally {
                                f.delete();     // delete temp message file
                            }
                        }
                    } // args arrays properly built
                }
                catch(Exception exc){
                    LxLogMgr.logError("Error broadcasting", "LxNotifyAction.doBroadcast", null, exc);
                }
            }
        }
        else if (LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) {
            String cmd = caption + ": " + msg + LxSystem.LINE_SEPARATOR;
            String[] item3;
            if (isBroadcastAllEnabled()) {
                setDescription(logdesc + LxEventReactMgrResources.rb.getString(72) + ' ');
                item3 = new String[2];
                item3[0] = "broadcast";       // NetWare 'Broadcast' command
                item3[1] = " \"" + LxStringUtility.removeChars(cmd, "\"") + "\" ";  // messages to broadcast
                String wa = item3[0] + ' ' + cmd;
                LxLogMgr.log(wa, "LxNotifyAction.doBroadcast");
                new LxProcess().exec(item3);	    // TBD: do we verify because no exception thrown?
                setCompletionStatus(true);
            }
            if (isBroadcastUsersEnabled()) {
                item3 = getBroadcastUserList();
                for (int i = 0; i < item3.length; i++) {
                    LxLogMgr.log("broadcast \"" + msg + '"' + ' ' + item3[i], "LxNotifyAction.doBroadcast");

                    String[] item2 = new String[3];
                    item2[0] = "broadcast";       // NetWare 'Broadcast' command
                    item2[1] = " \"" + LxStringUtility.removeChars(msg, "\"") + "\" ";  // messages to broadcast
                    item2[2] = item3[i];              // destination user

                    new LxProcess().exec(item2);   // TBD: do we verify because no exception thrown?

                    if (isLoggable()) {
                        final LxNotifyAction notifyAction = (LxNotifyAction)cloneAction();      // if more than one user, catch each separately
                        notifyAction.setCurrentEvent(event); // a later run may have reset the shared one
                        notifyAction.setCompletionStatus(true);
                        notifyAction.setDescription(logdesc+item3[i]);
                        LxLogMgr.logObject(notifyAction, LxLoggerId.ACTIONLOG);
                    }
                }
            }
        }
        else {
            setDescription(LxEventReactMgrResources.rb.getString(136));
        }
    }
}
