package com.alvibex.dpg.app;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxRegKey;
import com.alvibex.dpg.nativex.LxRegistry;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.nativex.LxWin9xUtils;
import com.alvibex.dpg.net.LxiWebBrowsable;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * This class has the logic to start an external browser for an LxiWebBrowsable.
 */

public class LxStartBrowserAction extends LxBaseAppAction
{
    //=========================================================================
    //
    //  C L A S S  F I E L D S / C O N S T R U C T O R S
    //
    //=========================================================================

    /**
     * The name of this action if a name is needed.
     */
    public static final String ACTION_NAME = "startWebBrowser";

    /** Command arguments substitution strings */
    private static final String[] URL_REPLACEMENT_STRINGS = { "%1" };

    /** Registry key holding the default browser command line */
    private static final String REGKEY_BROWSER_PATH =
                                    "SOFTWARE\\Classes\\http\\shell\\open\\command";

    /** opera.exe string */
    private static final String OPERA_EXE_LC = "opera.exe";

    /** Opera option that is removed from the registry command line */
    private static final String OPERA_OPTION_REMOVE_LC = "/e";

    /**
     * Constructor
     *
     * @param   browsableObj    The browsableObj.
     * @param   cfgBrowserAction The action to config the web browser.
     */
    public LxStartBrowserAction(LxiWebBrowsable browsableObj,
                                Action cfgBrowserAction)
    {
        // The displayed name comes from the resource bundle, while ACTION_NAME stays the fixed key
        // for this action.
        super(ACTION_NAME);
        putValue(NAME, LxMainViewerResources.rb.getString(127));

        m_browsableObj = browsableObj;
        m_cfgBrowserAction = cfgBrowserAction;
    }

    //=========================================================================
    //
    //  P U B L I C  M E T H O D S
    //
    //=========================================================================

    /**
     * Starts the web browser, first asking for the browser configuration
     * if no browser is configured.
     *
     * @param   ignored The activation event that triggered this action.
     */
    public void actionPerformed(ActionEvent ignored)
    {
        boolean useBrowser = true;

        // The user is asked only when the default browser is off and no browser name is set; a
        // name of only blanks counts as not set.
        if (!LxExecutorCfg.isUseDefaultBrowser() &&
            LxExecutorCfg.getWebBrowser().trim().length() == 0)
        {
            // Without a configuration action the user cannot supply a browser here, so nothing is
            // launched.
            if (null != m_cfgBrowserAction)
            {
                // Settings are read again as soon as the configuration action returns; if there is
                // still no browser, nothing is launched.
                m_cfgBrowserAction.actionPerformed(ignored);
                if (LxExecutorCfg.isUseDefaultBrowser() ||
                    LxExecutorCfg.getWebBrowser().trim().length() != 0)
                    useBrowser = true;
                else
                    useBrowser = false;
            }
            else
                useBrowser = false;
        }

        if (useBrowser)
        {
            // Reading the registry and spawning the process happen on this thread, so the thread
            // that delivered the action does not wait for them.
            LxThread starterThread = new LxThread(new Runnable()
                {
                    public void run()
                    {
                        startBrowser();
                    }
                },
                "Browser Starting Thread");
            starterThread.start();
        }
    }

    //=========================================================================
    //
    //  P R I V A T E  M E T H O D S
    //
    //=========================================================================

    /**
     * Starts a web browser at the current web page.
     */
    private void startBrowser()
    {
        // Get the command line
        String[] cmdLine = getCmdLine();
        LxLogMgr.log(
            "Spawning: '" + LxStringUtility.toString(cmdLine, " ") + "'",
            "LxStartBrowserAction.startBrowser");

        // Start the browser using the proper platform
        boolean started = false;
        // On this platform group the program and its parameter string go to shellExec separately;
        // otherwise the word array goes to exec as is.
        if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
        {
            // Build the parameter string, doubling the quotes around
            // quoted arguments so they survive the OS command line parsing.
            StringBuffer cmdBuf = new StringBuffer();
            // Word 0 is the program; only the words after it are joined. A null word adds no text
            // but still gets its separating space.
            for (int i = 1; i < cmdLine.length; ++i)
            {
                String curArg;
                if (null != cmdLine[i])
                {
                    curArg = LxStringUtility.quoteIfNecessary(cmdLine[i]);
                    // Quotes around a quoted word are doubled on each side, e.g. "a b" becomes ""a
                    // b"".
                    if (curArg.charAt(0) == '\"')
                        cmdBuf.append('\"').append('\"');
                    cmdBuf.append(curArg);
                    if (curArg.charAt(0) == '\"')
                        cmdBuf.append('\"').append('\"');
                }
                if (i + 1 < cmdLine.length)
                    cmdBuf.append(' ');
            }
            // A parameter string that is blank after trimming is passed as null instead of empty.
            String cmdParams =
                    (cmdBuf.toString().trim().length() == 0) ? null
                                            : cmdBuf.toString().trim();

            if (cmdLine.length > 0)
                started = new LxWin32Process().shellExec(cmdLine[0],
                                                         cmdParams,
                                                         false);
        }
        else if (cmdLine.length > 0)
        {
            started = new LxProcess().exec(cmdLine);
        }
        // The result is only logged; a failed start is not shown to the user.
        LxLogMgr.log("Browser start status = " + started,
                     "LxStartBrowserAction.startBrowser");
    }

    /**
     * Returns the command line to use to run the requested browser
     * depending upon the user preferences.
     *
     * @return  the command line as an array of strings.
     */
    private String[] getCmdLine()
    {
        // Get the requested browser command args
        String cmdLine;
        String argsToUse;
        // The registry is used only when the default browser is chosen and on this platform group;
        // on other groups the configured browser is used even if the default is chosen.
        if (LxExecutorCfg.isUseDefaultBrowser() &&
            LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
        {
            String browserFromReg = getBrowserFromRegistry();
            // The registry value already names the program, so the URL goes into its placeholder
            // or is appended.
            if (null != browserFromReg)
                cmdLine = substituteUrl(browserFromReg, getUrlArgument());
            else
            {
                LxLogMgr.log("Error retrieving browser from registry!",
                             "LxStartBrowserAction.getCmdLine");
                cmdLine = "";
            }
        }
        else
        {
            argsToUse = substituteUrl(LxExecutorCfg.getWebBrowserArgs(),
                                      getUrlArgument());
            String browserName = LxExecutorCfg.getWebBrowser();
            // The browser name is quoted when needed so a path with blanks stays one word when the
            // line is split back into words.
            if (null != browserName)
                cmdLine = LxStringUtility.quoteIfNecessary(browserName) +
                          " " + argsToUse;
            else
            {
                LxLogMgr.log("Error retrieving browser from the configuration!",
                             "LxStartBrowserAction.getCmdLine");
                cmdLine = "";
            }
        }

        // Turn the command line into an array of args.
        return LxStringUtility.parseWords(cmdLine, "\"", false);
    }

    /**
     * Returns the URL to use as the arg text to the browser, the URL of the
     * current web page if the target is a browsable object or else an empty
     * string.
     *
     * @return  The URL to use as the arg text to the broswer.
     */
    private String getUrlArgument()
    {
        String urlArg = null;
        // With no browsable object, or one with no URL, the URL argument is an empty string.
        if (null != m_browsableObj)
            urlArg = m_browsableObj.getUrlString();

        if (null == urlArg)
            urlArg = "";

        return urlArg;
    }

    /**
     * Returns the default browser executable from the system registry.
     *
     * @return  the default browser executable from the system registry.
     */
    private static String getBrowserFromRegistry()
    {
        // Get browser invocation command line
        String registVal = null;
        LxRegistry registry = new LxRegistry();

        // The registry is closed only when it was opened.
        if (registry.open(LxRegistry.SYSTEM_REGISTRY))
        {
            LxRegKey key = registry.getRegKey(REGKEY_BROWSER_PATH);
            if (null != key)
                registVal = key.getString("");
            registry.close();
        }

        // Trim any blanks from either end.
        if (null != registVal)
            registVal = registVal.trim();

        // Use Opera specific handling of some options
        String execName = null;
        try
        {
            // If this throws, execName stays null, so the Opera handling below is skipped and the
            // trimmed value is returned unchanged.
            execName = LxWin9xUtils.getCmdVal(registVal);
        }
        catch (LxServiceException ignored)
        {
            LxLogMgr.logError("Browser string from registry contains" +
                              " unmatched quotes!",
                              "LxStartBrowserAction.getBrowserFromRegistry");
        }
        // The match ignores case, e.g. a command with opera.exe ending in "%1" /E keeps only the
        // part up to "%1".
        if (null != execName &&
            execName.toLowerCase().indexOf(OPERA_EXE_LC) != -1 &&
            registVal.toLowerCase().endsWith(OPERA_OPTION_REMOVE_LC))
        {
            // The option is cut by its length and the blank in front of it is trimmed away.
            registVal = registVal.substring(
                    0, registVal.length() - OPERA_OPTION_REMOVE_LC.length());
            registVal = registVal.trim();
        }

        return registVal;
    }

    /**
     * Inserts URL into the target string args at the appropriate place
     * if there is one, or appends the URL to the end of the args otherwise.
     *
     * @param   cmdTmplate  The command line template where the URL is to be
     *                      substituted if there is a place to substitute it.
     * @param   url         The URL to insert into the template.
     *
     * @return  the cmdTmplate string with URL substituted where appropriate.
     */
    private static String substituteUrl(String cmdTmplate, String url)
    {
        // See if there is a substitute string to substitute, and substitute
        // the URL into the result if so (or else just append it)
        boolean substed = false;
        // This first pass only checks whether any placeholder is present. With a URL of U, "-new
        // %1" becomes "-new U" and "-new" becomes "-new U".
        for (int i = 0; i < URL_REPLACEMENT_STRINGS.length; ++i)
        {
            if (cmdTmplate.indexOf(URL_REPLACEMENT_STRINGS[i]) != -1)
            {
                substed = true;
                break;
            }
        }

        // If there is no placeholder the URL is appended after a blank, so an empty URL only adds
        // a trailing blank.
        if (substed)
        {
            for (int i = 0; i < URL_REPLACEMENT_STRINGS.length; ++i)
                cmdTmplate = LxStringUtility.substitute(
                                            cmdTmplate,
                                            URL_REPLACEMENT_STRINGS[i],
                                            url);
        }
        else
            cmdTmplate += " " + url;

        return cmdTmplate;
    }

    //=========================================================================
    //
    //  M E M B E R  S T O R A G E
    //
    //=========================================================================

	/** Object whose URL is opened in the browser. */
	private LxiWebBrowsable m_browsableObj;

    /** The action to config the web browser. */
    private Action m_cfgBrowserAction;
}
