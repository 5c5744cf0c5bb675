package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.text.MessageFormat;

/**
* Event action for launching an external process.
*
*/
public class LxExecAction extends LxBaseAction
   {
   public static final String SIMPLE_NAME = "Command";


   public static final String P_COMMAND_ARGS = "cmdArgs";
   public static final String DEFAULT_COMMAND_ARGS = "";


   /**
   * Get a display name for the type of action represented by this LxExecAction class.
   * This would be used by an LxBaseActionCustomizer class as part of GUI.
   *
   * @return Non-empty String. Will not have a return value of null.
   */
   public final String getClassDisplayName()
      {
      return LxEventReactMgrResources.rb.getString(35);
      }


   public final String getClassDisplayDescription()
      {
      return LxEventReactMgrResources.rb.getString(36);
      }


   /**
   * Determines the text used as the default value for the argument field.
   * @return    Empty string. Will not be null.
   */
   protected String getDefaultArgumentText()
      {
      return DEFAULT_COMMAND_ARGS;
      }

   /**
   * Return the command line arguments with which to execute this action.
   *
   * @return A non-null string if the command line arguments have been
   * previously set or the DEFAULT_COMMAND_ARGS member if no arguments
   * have been previously set.
   */
   final String getCmdArgs()
      {
      return getProperties().getProperty(getNameSubKey(P_COMMAND_ARGS), DEFAULT_COMMAND_ARGS);
      }


   /**
   * Does this action have any parameters that would allow this feature to repeat
   * without loss of data? For example, the log action which has one argument of 'Log Message'
   * a repeating run could be done by switching the argument out and in.
   * Actions that do not support repeating from an external source should override this
   * method and return false.
   *
   * @return true if this action supports repeating; otherwise false.
   */
   boolean isActionRepeatable()
      {
      return false;
      }

   /**
   * Run the configured command in response to an asynchronous event.
   * @param event    Current Event. The event that triggered this action.
   */
   protected void doAction(LxEvent event)
      {
      // The argument and the arguments are joined with one space, so empty args still leave a
      // trailing space. For example, "run.bat" and "" give "run.bat ".
      String cmd = getArgument() + ' ' + getCmdArgs();
      // The description is set before running, so it names the command even if execution throws.
      // The status text is appended only on normal completion.
      setDescription(cmd);
      try
         {
         boolean status = false;
         int exitStatus = 0;
         LxLogMgr.log("Execute Command '" + cmd + "' for event " + event.getType().getName(), "LxExecAction.doAction");
         // Group -2 runs through LxWin32Process; every other group uses LxProcess with the command
         // split into words.
         if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
            {
            LxWin32Process osHandler = new LxWin32Process();
            File file = new File(getArgument()); // Could be exe, doc, batch, etc.

            // An argument naming an existing file is shell-executed with its arguments passed
            // separately, so non-executable files such as documents can be opened. Otherwise the
            // joined string is executed as a whole command line.
            if (file.exists())
               status = osHandler.shellExecAndWait(getArgument(), getCmdArgs(), false);
            else
               status = osHandler.execAndWait(cmd, false);
            exitStatus = osHandler.getExitValue();
            }
         else
            {
            // Must parse the whole string into an array of arguments for UNIX
            String[] args = LxStringUtility.parseWords(cmd, "\"", false);
            LxProcess osHandler = new LxProcess();
            status = osHandler.execAndWait(args);
            exitStatus = osHandler.getExitValue();
            }

         LxLogMgr.log("Result=" + status + "; exit value=" + exitStatus, "LxExecAction.doAction");

         // Completion status reflects only the boolean result; the exit value goes into the log
         // and description.
         setCompletionStatus(status);

         Object[] msgArgs = new Object[2];
         msgArgs[0] = new Boolean(status);
         msgArgs[1] = new Integer(exitStatus);
         // Index 0 of the format arguments is the result flag and index 1 the exit value.
         String statusString = MessageFormat.format(LxEventReactMgrResources.rb.getString(135), msgArgs);
         setDescription(getDescription() + ' ' + statusString);
         }

      catch (Throwable t)
         {
         // Make sure CompletionStatus and Description are set right
         setCompletionStatus(false);

         LxLogMgr.log("ERROR Executing: " + cmd, "LxExecAction.doAction", null, t);
         // Every failure only marks the action failed and is logged. ThreadDeath is rethrown so
         // stopping the thread still works.
         if (t instanceof ThreadDeath)
            throw (ThreadDeath)t;
         }
      }

   }
