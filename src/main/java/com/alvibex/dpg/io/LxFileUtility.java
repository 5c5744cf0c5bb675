package com.alvibex.dpg.io;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.util.LxFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.LinkedList;

/**
 *  File helpers and the directories of the program: the home directory, the
 *  configuration directory, the plug-in jar directory and the jar cache, and
 *  the run file that marks a running process.
 */
public final class LxFileUtility
{
	// DIRECTORIES

	/**
	 *  Returns the home (installation) directory; the current directory until set.
	 */
	public static synchronized File getHomeDir()
	{
		if (s_homeDir == null)
			s_homeDir = new File(System.getProperty("user.dir")).getAbsoluteFile();
		return s_homeDir;
	}

	/**
	 *  Sets the home (installation) directory.
	 */
	public static synchronized void setHomeDir(File homeDir)
	{
		s_homeDir = homeDir.getAbsoluteFile();
	}

	/**
	 *  Returns the configuration directory; the home's cfg directory until set.
	 */
	public static synchronized File getConfigDir()
	{
		if (s_configDir == null)
			return new File(getHomeDir(), LxProductEnv.CFG_DIR);
		return s_configDir;
	}

	/**
	 *  Sets the configuration directory.
	 */
	public static synchronized void setConfigDir(File configDir)
	{
		s_configDir = configDir.getAbsoluteFile();
	}

	/**
	 *  Returns the directory of the plug-in jars; the home's plugin directory
	 *  until set. The default directory is created if it is missing.
	 */
	public static synchronized File getLibJarDir()
	{
		if (s_libJarDir == null)
		{
			File dir = new File(getHomeDir(), LxProductEnv.JAR_DIR);
			dir.mkdirs();
			return dir;
		}
		return s_libJarDir;
	}

	/**
	 *  Sets the directory of the plug-in jars.
	 */
	public static synchronized void setLibJarDir(File libJarDir)
	{
		s_libJarDir = libJarDir.getAbsoluteFile();
	}

	/**
	 *  Returns the directory that caches plug-in jars received from other
	 *  hosts (the home's cache directory), created if it is missing.
	 */
	public static File getJarCacheDir()
	{
		File dir = new File(getHomeDir(), LxProductEnv.CACHE_DIR);
		dir.mkdirs();
		return dir;
	}

	// PROCESS RUN FILE

	/**
	 *  Creates the run file of this process in the home's bin directory and
	 *  locks it for as long as the process runs, so that
	 *  checkProcessRunFile() in another process sees it running.
	 *  
	 *  @param process The process name, the run file's base name.
	 *  @param deleteOnExit true to remove the run file when the JVM ends.
	 */
	public static synchronized void createProcessRunFile(String process, boolean deleteOnExit)
		throws IOException
	{
		deleteProcessRunFile();
		File runFile = getRunFile(process, LxProductEnv.BIN_DIR);
		runFile.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(runFile,"rw");
		FileLock lock = raf.getChannel().tryLock();
		if (lock == null)
		{
			raf.close();
			throw new IOException("The process run file "+runFile+" is held by a running "+process+" process");
		}
		raf.setLength(0);
		raf.writeBytes(ProcessHandle.current().pid()+LINE_SEPARATOR);
		raf.getFD().sync();
		if (deleteOnExit)
			runFile.deleteOnExit();
		s_runFile = runFile;
		s_runFileAccess = raf;
		s_runFileLock = lock;
	}

	/**
	 *  Releases and deletes the run file of this process, if there is one.
	 */
	public static synchronized void deleteProcessRunFile()
	{
		if (s_runFile == null)
			return;
		try
		{
			s_runFileLock.release();
			s_runFileAccess.close();
		}
		catch (IOException e)
		{
			LxLogMgr.logError("Could not release "+s_runFile,"LxFileUtility.deleteProcessRunFile",null,e);
		}
		s_runFile.delete();
		s_runFile = null;
		s_runFileAccess = null;
		s_runFileLock = null;
	}

	/**
	 *  Checks whether the given process runs, by its run file in the home's
	 *  bin directory.
	 *  
	 *  @param process The process name.
	 *  @return 1 if the process runs, 0 if not, -1 if this cannot be told.
	 */
	public static int checkProcessRunFile(String process)
	{
		return checkProcessRunFile(process,LxProductEnv.BIN_DIR);
	}

	/**
	 *  Checks whether the given process runs, by its run file in the given
	 *  directory of the home directory. A run file that is not locked was
	 *  left by a process that ended.
	 *  
	 *  @param process The process name.
	 *  @param subDir The directory of the run file, relative to the home directory.
	 *  @return 1 if the process runs, 0 if not, -1 if this cannot be told.
	 */
	public static synchronized int checkProcessRunFile(String process, String subDir)
	{
		File runFile = getRunFile(process,subDir);
		if (!runFile.exists())
			return 0;
		if (s_runFile != null && runFile.getAbsoluteFile().equals(s_runFile.getAbsoluteFile()))
			return 1;
		// A shared lock on a read-only channel: any user who can read the file can tell.
		try (RandomAccessFile raf = new RandomAccessFile(runFile,"r"))
		{
			FileLock lock;
			try
			{
				lock = raf.getChannel().tryLock(0L,Long.MAX_VALUE,true);
			}
			catch (OverlappingFileLockException e)
			{
				return 1;
			}
			if (lock == null)
				return 1;
			lock.release();
			return 0;
		}
		catch (IOException e)
		{
			return -1;
		}
	}

	// FILES

	/**
	 *  Writes the text to the file, replacing its contents.
	 *  
	 *  @return true if the file was written.
	 */
	public static boolean writeFile(String filespec, String contents)
	{
		return writeFile(filespec,contents,false);
	}

	/**
	 *  Writes the text to the file, replacing its contents.
	 *  
	 *  @param synchronous true to wait until the data is on the disk.
	 *  @return true if the file was written.
	 */
	public static boolean writeFile(String filespec, String contents, boolean synchronous)
	{
		try (FileOutputStream out = new FileOutputStream(filespec))
		{
			Writer writer = new OutputStreamWriter(out);
			writer.write(contents);
			writer.flush();
			if (synchronous)
				out.getFD().sync();
			return true;
		}
		catch (IOException e)
		{
			LxLogMgr.logError("Could not write "+filespec,"LxFileUtility.writeFile",null,e);
			return false;
		}
	}

	/**
	 *  Returns the full path of the file: its canonical path, or its absolute
	 *  path if that cannot be had.
	 */
	public static String getFilespec(File file)
	{
		try
		{
			return file.getCanonicalPath();
		}
		catch (IOException e)
		{
			return file.getAbsolutePath();
		}
	}

	/**
	 *  Returns the last lines of a text file, the oldest first; no lines if the
	 *  file cannot be read.
	 *  
	 *  @param filespec The file.
	 *  @param lineCount The number of lines wanted at most.
	 */
	public static String[] tail(String filespec, int lineCount)
	{
		LinkedList lines = new LinkedList();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filespec))))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				lines.addLast(line);
				if (lines.size() > lineCount)
					lines.removeFirst();
			}
		}
		catch (IOException e)
		{
			return new String[0];
		}
		return (String[]) lines.toArray(new String[lines.size()]);
	}

	/**
	 *  Returns a file in the given directory that does not exist yet.
	 *  
	 *  @see LxFileUtils#tempFile(File)
	 */
	public static File tempFile(File dir)
	{
		return LxFileUtils.tempFile(dir);
	}

	/**
	 *  Returns the contents of the file.
	 */
	public static byte[] getByteArray(File file)
		throws IOException
	{
		try (FileInputStream in = new FileInputStream(file))
		{
			return in.readAllBytes();
		}
	}

	// PRIVATE

	private LxFileUtility()
	{
	}

	/**
	 *  Returns the run file of the process in the given directory of the home directory.
	 */
	private static File getRunFile(String process, String subDir)
	{
		return new File(new File(getHomeDir(),subDir),process+RUN_FILE_EXTENSION);
	}

	/**
	 *  The extension of process run files.
	 */
	private static final String RUN_FILE_EXTENSION = ".run";

	private static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private static File s_homeDir;
	private static File s_configDir;
	private static File s_libJarDir;

	/**
	 *  The run file of this process, its open access and its lock; null when none.
	 */
	private static File s_runFile;
	private static RandomAccessFile s_runFileAccess;
	private static FileLock s_runFileLock;
}
