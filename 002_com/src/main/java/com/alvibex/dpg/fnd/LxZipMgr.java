package com.alvibex.dpg.fnd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Used to create zip files with some creation options and to list the contents of an
 * existing zip file using one of two styles of format (similar to the Unix 'unzip'
 * utility).
 *
 *
 *
 */
public class LxZipMgr
{
   ///////////////////////////////////////////////////////////////////////////
   // Members
   ///////////////////////////////////////////////////////////////////////////
   /**
    * The file used to reference the zip file.
    */
   private File m_file;

   /**
    * The zip file that is used to create or list the zip file contents.
    */
   private ZipFile m_zipFile;

   /**
    * File comment present in the zip file. Default is null.
    */
   private String m_zipComment;

   /**
    * Optional absolute base directory for the entries of the zip file. If specified,
    * this value is stripped from the start of all entry names.
    */
   private String m_baseDir;

   /**
    * This is the list of files that are put into the zip file.
    */
   private ArrayList m_fileList;

   /**
    * Set to true to remove the device letter (and colon) from the beginning of all
    * zip file entries.
    */
   private boolean m_stripDevice;

   ///////////////////////////////////////////////////////////////////////////
   // Construction / Initialization
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Default constructor.
    */
   public LxZipMgr(File file)
   {
      this(file, 0);
   }
   /**
    * Default constructor.
    */
   public LxZipMgr(File file, int numberOfFiles)
   {
      m_file = file;
      // A negative count is treated as 0. It only sets the list's initial capacity, not a limit.
      int count = (numberOfFiles >= 0) ? numberOfFiles : 0;

      m_fileList = new ArrayList(count);

      m_stripDevice = false;
      // Device prefixes are stripped only when LxPlatform reports the platform group -2.
      if (LxPlatform.getExecPlatformGroup() == -2)
      {
         m_stripDevice = true;
      }
   }
   /**
    * Default constructor.
    */
   public LxZipMgr(String fileName)
   {
      this(new File(fileName));
   }
   /**
    * Default constructor.
    */
   public LxZipMgr(String fileName, int numberOfFiles)
   {
      this(new File(fileName), numberOfFiles);
   }

   ///////////////////////////////////////////////////////////////////////////
   // Public Management
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Sets the comment string to be included in the zip file.
    */
   public void setComment(String comment)
   {
      m_zipComment = comment;
   }

   /**
    * Sets the directory path that will be stripped from every entry name in the zip
    * file.
    * @param baseDir The base path (either absolute or relative) that is desired to
    * be maintained for resource zips. This should only be set if the resources are
    * absolute resources in the file system, not relative resources that are accessible
    * by a classloader or package.
    */
   public void setBaseDir(String baseDir)
   {
      // Backslashes become '/' so the base matches entry names, which createEntry normalises the
      // same way. baseDir must not be null.
      m_baseDir = baseDir.replace('\\', '/');
   }

   /**
    * Adds a single file to the list of files to include in the zip file.  A
    * directory is silently ignored.
    * @param fileName The name of the file to be added.
    * @exception IllegalArgumentException If the file does not exist or cannot be
    * read from the current client's credential list.
    */
   public void addFile(String fileName) throws IllegalArgumentException
   {
      addFile(new File(fileName));
   }

   /**
    * Adds a single file to the list of files to include in the zip file. A
    * directory is silently ignored.
    * @param file The file to be added.
    * @exception IllegalArgumentException If the file does not exist or cannot be
    * read from the current client's credential list.
    */
   public void addFile(File file) throws IllegalArgumentException
   {
      // Existence is checked only here; a file removed before create() is skipped when the zip is
      // written.
      if (!file.exists() || !file.canRead())
      {
         throw new IllegalArgumentException("File " + file.getPath() + " does not exist or cannot be read");
      }

      // Directories are not walked, so their files must be added one by one.
      if (file.isDirectory())
      {
         return;
      }
      // The same file added twice gives two entries with one name, which ZipOutputStream rejects
      // with a ZipException during create().
      m_fileList.add(file);
   }

   /**
    * Causes the zip file to be created based on the file list and any options
    * at the time of the call.
    * @throws IOException If the program experiences any internal problems that would lead
    * to the inability to create the file.
    * @throws IllegalStateException If no files have been added.
    */
   public void create() throws IOException, IllegalStateException
   {
      int count = m_fileList.size();
      if (count == 0)
      {
         throw new IllegalStateException("No files in list");
      }

      // store a list of the direntry entries this zip file will contain
      ZipEntry[] zipEntries = new ZipEntry[count];
      // One 10 KB (10240 byte) copy buffer is shared by every file.
      byte[] buffer = new byte[10 * 1024];

      // create the zip output stream
      ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(m_file.getCanonicalPath()));
      if (m_zipComment != null)
      {
         zipOutputStream.setComment(m_zipComment);
      }

      // collect each entry and put it into the zip file
      try
      {
         for (int i = 0; i < count; i++)
         {
            File file = (File) m_fileList.get(i);
            // Entries are created once and reused by the second pass. Writing a DEFLATED entry fills
            // in its size, compressed size and CRC, so the second pass writes the zip again with
            // those values already known. A file that changes between the passes makes closeEntry()
            // fail on the mismatch.
            zipEntries[i] = createEntry(file);
            writeFileToZip(zipOutputStream, zipEntries[i], file, buffer);
         }
      }
      finally
      {
         // close before writing the zip file a second time
         zipOutputStream.close();
      }

      // reopen the zip file
      zipOutputStream = new ZipOutputStream(new FileOutputStream(m_file.getCanonicalPath()));
      // The comment must be set again on the new stream.
      if (m_zipComment != null)
      {
         zipOutputStream.setComment(m_zipComment);
      }

      // put each previously created entry into the zip file again
      try
      {
         for (int i = 0; i < count; i++)
         {
            File file = (File) m_fileList.get(i);
            writeFileToZip(zipOutputStream, zipEntries[i], file, buffer);
         }
      }
      finally
      {
         zipOutputStream.close();
      }
   }
   
   ///////////////////////////////////////////////////////////////////////////
   // Functional Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * LxZipMgr.createEntry()       Creates a zip file entry using the filename, setting
    *                           the method to deflate, and the time to the file's
    *                           last modification time. The file's time is the
    *                           number of milliseconds from 1-1-1970.
    * @param file                  The file to be added to the zip file.
    * @return                      The properly formatted zip file entry.
    */
   protected ZipEntry createEntry(File file) 
   {
      String name = file.getPath().replace('\\', '/');
      if (m_baseDir != null)
      {
         // This is a case-insensitive prefix match: base C:/Data turns c:/data/x/a.txt into
         // /x/a.txt. A name shorter than the base is left alone.
         if (m_baseDir.regionMatches(true, 0, name, 0, m_baseDir.length())
             && (m_baseDir.endsWith("/") || name.startsWith("/", m_baseDir.length())))
         {
            name = name.substring(m_baseDir.length());
         }
      }
      
      // strip off the device letter and the colon if the platform requires it
      StringBuffer sb = new StringBuffer(name);
      // This removes a drive prefix, e.g. C:/x/a.txt becomes /x/a.txt. A one-character name is
      // left alone.
      if (m_stripDevice && sb.length() > 1 && sb.charAt(1) == ':')
      {
         sb.delete(0,2);
      }
      
      // strip off up to two leading "." characters
      if (sb.indexOf("./") == 0 || sb.indexOf("../") == 0)
      {
         // Two checks cover both ./a and ../a. For ../a both dots are removed, leaving /a for the
         // slash check below.
         sb.deleteCharAt(0);
      }
      if (sb.indexOf("./") == 0)
      {
         sb.deleteCharAt(0);
      }
      
      // strip off leading "/"
      if (sb.charAt(0) == '/')
      {
         // Entry names are stored without a leading '/', e.g. /x/a.txt becomes x/a.txt. Only one
         // slash is removed.
         sb.deleteCharAt(0);
      }

      // create an appropriate zip file entry for this file
      ZipEntry zipEntry = new ZipEntry(sb.toString());
      // DEFLATED lets ZipOutputStream compute size and CRC itself; STORED would need them set
      // beforehand.
      zipEntry.setMethod(ZipEntry.DEFLATED);
      zipEntry.setTime(file.lastModified());
      return zipEntry;
   }

   /**
    * LxZipMgr.writeFileToZip()    Write the given file to the zip file under the given
    *                           zip entry. A file that cannot be found is skipped.
    *                                                
    * @param zipOutputStream       The zip stream to write to.
    * @param zipEntry              The entry that matches this file.
    * @param file                  The file to write.
    * @param buf                   The buffer used for copying.
    */

   protected void writeFileToZip(ZipOutputStream zipOutputStream, ZipEntry zipEntry, File file, byte[] buf) throws IOException
   {
      // load the file into an input stream
      FileInputStream file_stream;
      try
      {
         file_stream = new FileInputStream(file.getPath());
      }
      catch (FileNotFoundException ex)
      {
         // A missing file gets no entry at all, not an empty one.
         return;
      }
      
      try
      {
         // Write the fileEntry to the zip stream.
         zipOutputStream.putNextEntry(zipEntry);

         // write the file itself to the zip stream
         int bytesRead;
         while ((bytesRead = file_stream.read(buf)) > 0)
         {
            zipOutputStream.write(buf, 0, bytesRead);
         }
         zipOutputStream.closeEntry();
      }
      finally
      {
         // The input file is closed even if writing the entry fails.
         file_stream.close();
      }
      return;
   }

   /**
    * Lists the contents of this zip file in a similar format as "unzip -v"
    * and other listing formats.
    * @param ps        The print stream to print the listing to
    * @param verbose   Whether or not to print all the details of each entry.
    */
   public void list(PrintStream ps, boolean verbose) throws IOException
   {
      // open the zip file for reading
      m_zipFile = new ZipFile(m_file);

      ps.println("Archive:  " + m_file.getPath());
      if(verbose)
      {
         ps.println(" Length  Method  CompSz Ratio    Mod. Time      CRC-32   Filename");
         ps.println(" ------  ------  ------ ----- ---------------  --------  -----------");
         // The verbose listing uses a two-digit year, while the short listing uses a four-digit
         // year with seconds.
         SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy HH:mm");

         for (Enumeration entries = m_zipFile.entries(); entries.hasMoreElements(); )
         {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            Date itemDate = new Date(entry.getTime());
            ps.print(formatDecimal(entry.getSize()));
            ps.print("  ");
            ps.print(getMethod(entry));
            ps.print(" ");
            ps.print(formatDecimal(entry.getCompressedSize()));
            ps.print(" ");
            ps.print(getRatio(entry));
            ps.print("  ");
            ps.print(sdf.format(itemDate));
            ps.print("  ");
            ps.print(formatHexadecimal(entry.getCrc()));
            ps.print("  ");
            ps.println(entry.getName());
         }
      }
      else
      {
         ps.println(" Length       Mod. Time        Filename");
         ps.println(" ------  --------------------  -----------");
         SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

         for (Enumeration entries = m_zipFile.entries(); entries.hasMoreElements(); )
         {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            Date itemDate = new Date(entry.getTime());
            ps.print(formatDecimal(entry.getSize()));
            ps.print("  ");
            ps.print(sdf.format(itemDate));
            ps.print("  ");
            ps.println(entry.getName());
         }

      }

      // close the zip file
      m_zipFile.close();
      m_zipFile = null;
   }

   /**
    * Format a number for printed output as zip file listings.
    */
   private String formatDecimal(long i)
   {
      StringBuffer sb = new StringBuffer("      ");
      sb.append(i);
      // Numbers are right-aligned in 7 columns: 1234 gives "   1234" and an unknown size of -1
      // gives "     -1". Numbers longer than 7 digits keep only their last 7.
      return(sb.substring(sb.length() - 7));
   }

   /**
    * Format a number as hex without the "0x" prefix for printed output as zip file
    * listings.
    */
   private String formatHexadecimal(long i)
   {
      StringBuffer sb = new StringBuffer("0000000");
      sb.append(Long.toHexString(i));
      // Values are padded to 8 upper-case hex digits: 0x1a2b gives 00001A2B, and an unknown CRC of
      // -1 gives FFFFFFFF.
      return(sb.substring(sb.length() - 8).toUpperCase());
   }


   /**
    * Get the compression ratio for this zip file entry in a nice, fixed-width format.
    */
   private String getRatio(ZipEntry entry)
   {
      String ratio;
      // This is the percentage saved, rounded. Size 1000 and compressed 333 give 66.7 + 0.5,
      // truncated to 67. A size of 0 yields NaN, which casts to 0, and a larger compressed size is
      // clamped to 0 below.
      int percent = (int) (((float) (entry.getSize() - entry.getCompressedSize()) / entry.getSize() * 100.0f) + 0.5f);
      if (percent < 0)
      {
         percent = 0;
      }

      String s = Integer.toString(percent);
      // The ratio is padded to a fixed 4-character width; values of four or more digits print as
      // ???%.
      switch (s.length())
      {
         case 1:
            ratio = "  " + s + "%";
            break;
         case 2:
            ratio = " " + s + "%";
            break;
         case 3:
            ratio = s + "%";
            break;
         default:
            ratio = "???%";
      }
      return(ratio);
   }

   /**
    * Get the compression method for this zip file entry in a nice, fixed-width format.
    */
   private String getMethod(ZipEntry entry)
   {
      String method;
      switch (entry.getMethod())
      {
         // 0 and 8 are ZipEntry.STORED and ZipEntry.DEFLATED. Each label is six characters wide to
         // keep the column aligned.
         case 0:
            method = "Stored";
            break;
         case 8:
            method = "Defltd";
            break;
         default:
            method = "??????";
            break;
      }
      return(method);
   }
}
