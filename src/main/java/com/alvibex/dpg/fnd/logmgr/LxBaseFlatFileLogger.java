/*
 * Appends formatted events to a size-capped flat log file with one backup generation, for
 * subclasses to specialise. The constructor reads paths, size cap, field mask and locale from
 * configuration, and writeToLog does nothing unless that succeeded. Each write opens the file
 * lazily through currentFile, which also creates m_outWriter, and writes a header if the file is
 * new. When the file exceeds the cap it rotates to the backup, then renders the event through the
 * writer that getLogWriter returns. I/O failures are appended to a separate exception file. Users
 * register with addNotify and removeNotify, and the file is closed when that count falls to zero.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.event.LxUnhandledThrowableEvent;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxLocaleMgr;
import com.alvibex.dpg.key.LxLogMgrKeys;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Locale;

public abstract class LxBaseFlatFileLogger implements LxiLogger
{
  protected long   m_maxLogSize;
  protected String m_name;
  protected String m_exceptionFilePath;
  protected String m_logFilePath;
  protected String m_backupLogFilePath;
  private   File   m_logFile;
   protected LxFieldChoices m_fieldsToLog = new LxFieldChoices();
   protected boolean m_configurationValid = false;
   // The Locale corresponding to the file containing messages for this logger 
   protected Locale m_locale;
   protected PrintWriter m_outWriter = null; 

   /**
    * Number of addNotify calls not yet matched by removeNotify.
    */
   int m_parentRefCount = 0;

   public class LxFlatFileLogWriter extends LxSingleEventLogWriter
   {
      LxFlatFileLogWriter(Writer out, LxFieldChoices fc)
      {
         super(out, fc);
      }
   }
     
   
   /**
    * Synchronized so rotation and the shared m_outWriter are never used by two threads at once.
    * The size check runs before the event is written, so a file can exceed m_maxLogSize by one
    * record before it rotates.
    */
   public synchronized void writeToLog(LxBaseEvent event)
   {
      if (m_configurationValid == false)
      {
         return;
      }
      
      
      // Opens the file and writes the header if the file is new.
      ensureFileIsOpen();

      try
      {
         if (currentFile().length() > m_maxLogSize)
         {
            LxDebug.out("Switched Logs");
            switchToNextLog();
         }

         LxSingleEventLogWriter writer = getLogWriter(m_outWriter);
         event.write(m_locale, writer);
         m_outWriter.println("");
         m_outWriter.flush();
      }
      catch (IOException ex)
      {
         LxDebug.out(ex);
         recordIOException(ex);
      }
   }


   public synchronized void addNotify(Object forWhom) 
   {
      m_parentRefCount++;
   }
   public synchronized void removeNotify(Object forWhom)
   {
      m_parentRefCount--;
      // Closing at zero or below means an extra removeNotify still closes the file; a later
      // writeToLog reopens it through currentFile.
      if (m_parentRefCount <= 0)
         closeLogFile();
   }

   
   protected LxBaseFlatFileLogger(String nameOfLogger)
   {
      m_name = nameOfLogger;
      loadConfiguration();
   }


   /**
    * Appends the failure as an unhandled-throwable event to m_exceptionFilePath (default
    * "log_err"), opening and closing that file on each call, with the same field choices and
    * locale as the main log. The finally block prints the original exception's stack trace to
    * System.err whether or not that append worked.
    */
   final protected void recordIOException(IOException ex)
   {
      
      
      try
      {
         LxBaseEvent errevent = new LxUnhandledThrowableEvent(ex);
         
         File   file      = new File(m_exceptionFilePath);
         PrintWriter fout      = new PrintWriter(new FileWriter(file.getAbsolutePath(), true));

         LxSingleEventLogWriter writer = getLogWriter(fout);
         errevent.write(m_locale, writer);
         fout.println("");
         fout.close();
      }
      catch (IOException unwriteableException)
      {
        unwriteableException.printStackTrace(System.err);
        return;
      }
      finally
      {
        ex.printStackTrace(System.err);
      }
   }
   
   /**
    * Opens lazily: on first use after a close it creates the file object and an appending writer
    * in m_outWriter, so callers go through here before touching m_outWriter.
    */
   protected final File currentFile() throws IOException
   {
      if (null == m_logFile)
      {
        m_logFile = new File(m_logFilePath);
        m_outWriter      = new PrintWriter(new FileWriter(m_logFile.getAbsolutePath(), true));
      }

      return m_logFile;
   }

   /**
    * Clears both fields so that the next currentFile call reopens the file.
    */
   protected void closeLogFile()
   {
     if(m_outWriter != null)
      m_outWriter.close();
     
     m_logFile   = null;
     m_outWriter = null;
   }

   
   /**
    * Keeps a single backup: the writer is closed before the rename, any old backup is deleted, the
    * current file is renamed to the backup, and then a fresh file is opened and gets its header.
    * The file object is captured first because closeLogFile nulls m_logFile.
    */
   private void switchToNextLog() throws IOException
   {
      File currFile = currentFile();
      
      closeLogFile();
      
      File backup = new File(m_backupLogFilePath);

      if (backup.exists())
      {
        backup.delete();
      }

      currFile.renameTo(backup);
     
      closeLogFile();

      currentFile();

      writeFileHeader(m_outWriter);
   }

    protected void writeFileHeader(PrintWriter sw)
    {
        /* This is a do nothing method overriden in derived classes to write header */
    }

   protected LxSingleEventLogWriter getLogWriter(Writer outWriter)
   {
      return new LxFlatFileLogWriter(outWriter, m_fieldsToLog);
   }
   
   /**
    * Inserts '_' and the process name before the last dot, e.g. "logs/app.log" with process "svc"
    * becomes "logs/app_svc.log"; with no dot, "app" becomes "app_svc". Subclasses can override
    * this to keep the path unchanged.
    */
   protected String modifiedLogFileName(String originalPath)
   {
      int dot = originalPath.lastIndexOf('.');

      String root      = originalPath;
      String extension = "";
      if (dot >= 0)
      {
        root = originalPath.substring(0, dot);
        
        try
        {
          extension = originalPath.substring(dot + 1);
        }
        catch (StringIndexOutOfBoundsException ex)
        {
           extension = "";
        }
      }

      return root + '_' + LxSystem.getProcessName() + (dot >= 0 ? "." + extension : "");
   }


   /**
    * Any Throwable, including a field string too short to parse, leaves m_configurationValid
    * false, so every later writeToLog returns at once.
    */
   protected boolean loadConfiguration()
   {
      try
      {
         if ((LxPlatform.getTargetPlatform() == LxPlatform.OS_INTRANETWARE) && LxPlatform.isExecTargetPlatform())
         {
            
             m_logFilePath = LxConfigMgr.getString(LxPlatform.getTargetPlatformKey() + '.'
                                                    + LxLogMgrKeys.fsp(m_name)
                                                  , m_name);
         } else
         {
             m_logFilePath = LxConfigMgr.getString(LxLogMgrKeys.fsp(m_name), m_name);
         }
         m_logFilePath  = modifiedLogFileName(m_logFilePath);
         
         int dot = m_logFilePath.lastIndexOf('.');
         
         m_backupLogFilePath += LxConfigMgr.getString(LxLogMgrKeys.backup(m_name), "bak");
         
         
         // The backup swaps the extension, e.g. "logs/app_svc.log" becomes "logs/app_svc.bak" with
         // the default backup extension.
         if (dot < 0)
         {
           m_backupLogFilePath = m_logFilePath;
         }
         else
         {
           m_backupLogFilePath = m_logFilePath.substring(0, dot);
         }
        
         m_backupLogFilePath += '.';
         
         m_backupLogFilePath += LxConfigMgr.getString(LxLogMgrKeys.backup(m_name), "bak");
         
         m_exceptionFilePath = LxConfigMgr.getString(LxLogMgrKeys.IOExceptionFileName(m_name), 
                                                     "log_err");
         
         // Cap in bytes, compared with File.length(); the default is 51200.
         m_maxLogSize        = LxConfigMgr.getInteger(LxLogMgrKeys.size(m_name), 5 * 10240).intValue();
         
         // The default enables 64 field bits and turns labels off.
         m_fieldsToLog       = new LxFieldChoices(LxConfigMgr.getString(LxLogMgrKeys.fields(m_name),
                                                                 "1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 1111 0"));

         m_locale        = LxLocaleMgr.getLocaleFromConfig(m_name);
         // If valid locale is not available fetch default locale
         if(m_locale == null)
            m_locale = LxLocaleMgr.getLocale();
        
        LxDebug.out("log File = " + m_logFilePath);
        LxDebug.out("backup Log File = " + m_backupLogFilePath);
        LxDebug.out("size = " + m_maxLogSize);
        LxDebug.out("exception File Path = " + m_exceptionFilePath);
        LxDebug.out("fields = " + m_fieldsToLog.getConfigurationString());
        LxDebug.out("Locale = " + m_locale.toString());
      }
      catch (Throwable ex)
      {
         LxLogMgr.logException(ex);
         LxDebug.err(ex);
         return false;
      }

      m_configurationValid = true;
      return  m_configurationValid;
   }

  
   private void ensureFileIsOpen()
   {
     // File objects are pretty lightweight, so we'll create a new one rather than cache one and
     // run into all the stealth complexities inherent in caching
     File f = new File(m_logFilePath);

     // Sampled before currentFile, whose appending FileWriter creates the file, so a header is
     // written only for a file that did not exist yet.
     boolean hasBeenOpenedBefore = f.exists();

     try
     {
       currentFile();

       if (hasBeenOpenedBefore == false)
       {
         writeFileHeader(m_outWriter);
       }
     }
     catch (IOException ex)
     {
       LxDebug.out(ex);
       recordIOException(ex);
     }
    
   }

}
