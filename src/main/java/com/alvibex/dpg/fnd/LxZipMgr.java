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
 * This class provides the functionality to manage zip files.
 * <p>
 * It does not work only on zip files, as other archive file formats
 * are actually just ZIP files with a different extension.
 * <p>
 * This class uses only the DEFLATED method.
 * 
 */
public class LxZipMgr {

  private File m_file;

  private ZipFile m_zipFile;

  private String m_zipComment;

  private String m_baseDir;

  private ArrayList m_fileList;

  private boolean m_stripDevice;

  /**
   * Default constructor.
   * This sets up an empty list with an initial capacity of 0.
   * To make a Zip file, add file references with the add method(s).
   * 
   * @param path
   *            A File object containing the path and name of the zip file
   *            to create.
   */
  public LxZipMgr(File path) {
    this(path, 0);
  } /* constructor */

  /**
   * Constructor specifying the initial capacity of the vector.
   * To make a Zip file, add file references with the add method(s).
   * 
   * @param path
   *            A File object containing the path and name of the zip file
   *            to create.
   * @param capacity
   *            The initial capacity of the vector of files to include;
   *            a negative number is treated as zero.
   */
  public LxZipMgr(File path, int capacity) {
    m_file = path;
    // ArrayList rejects a negative capacity, so it is clamped to 0.
    m_fileList = new ArrayList(capacity >= 0 ? capacity : 0);
    m_stripDevice = false;
    // When the platform group is GRP_WINDOWS, createEntry removes a leading "X:" drive prefix from
    // entry names.
    if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
      m_stripDevice = true;
    } /* endif */
  } /* method constructor */

  /**
   * Constructor accepting zip file name as string.
   * The initial capacity of the vector is 0.
   * To make a Zip file, add file references with the add method(s).
   * 
   * @param path
   */
  public LxZipMgr(String path) {
    this(new File(path));
  } /* constructor */

  /**
   * Constructor with vector size parameter.
   * 
   * @param path
   * @param capacity The initial capacity of the vector.
   */
  public LxZipMgr(String path, int capacity) {
    this(new File(path), capacity);
  } /* constructor */

  /**
   * Sets the comment string for archive.
   * 
   * @param comment
   */
  public void setComment(String comment) {
    m_zipComment = comment;
  } /* method setComment */

  /**
   * Sets the base directory to search for files to add.
   * The backslash character is automatically converted to a slash.
   * 
   * @param dir
   */
  public void setBaseDir(String dir) {
    // Backslashes are converted the same way as in createEntry so the prefix comparison sees
    // matching separators. A null dir throws NullPointerException.
    m_baseDir = dir.replace('\\', '/');
  } /* method setBaseDir */

  /**
   * Adds a file to the vector.
   * 
   * @param filename
   * @throws IllegalArgumentException
   */
  public void addFile(String filename) throws IllegalArgumentException {
    addFile(new File(filename));
  } /* method add */

  /**
   * Adds a file to the vector.
   * 
   * @param file
   * @throws IllegalArgumentException
   */
  public void addFile(File file) throws IllegalArgumentException {
    // Missing or unreadable files are rejected; directories are skipped without recursion. Adding
    // the same file twice makes ZipOutputStream reject the duplicate entry name during create.
    if (!file.exists() || !file.canRead()) {
      throw new IllegalArgumentException("File " + file.getPath() + " does not exist or cannot be read");
    } /* endif file not found or can't be read */
    if (file.isDirectory()) {
      return;
    } /* endif */

    m_fileList.add(file);
  } /* method add */

  /**
   * Makes the Zip file.
   * All files, if any, must have been added to the vector before
   * using this method.
   * 
   * @throws IOException
   * @throws IllegalStateException
   */
  public void create() throws IOException, IllegalStateException {
    // Fails before anything is opened, so an existing archive is not overwritten when the list is
    // empty.
    int num = m_fileList.size();
    File nextFile = null;
    if (num == 0) {
      throw new IllegalStateException("No files in list");
    }

    // The archive is written twice: the first pass creates the entries and
    // fills in their sizes and CRCs, the second pass rewrites the archive
    // using the entries from the first pass.

    ZipOutputStream fp;
    // Entries from the first pass are kept. After closeEntry they hold size, compressed size and
    // CRC, so the second pass starts each entry with these already known.
    ZipEntry[] entryArray = new ZipEntry[num];
    // One 10240-byte work buffer is shared by every file in both passes.
    byte buffer[] = new byte[10240];
    int ii;

    // Create the zip metadata first
    String name = m_file.getCanonicalPath();
    FileOutputStream fos = new FileOutputStream(name);
    fp = new ZipOutputStream(fos);
    try {
      if (m_zipComment != null) {
        fp.setComment(m_zipComment);
      }
      for (ii = 0; ii < num; ++ii) {
        nextFile = (File) m_fileList.get(ii);
        entryArray[ii] = createEntry(nextFile);
        writeFileToZip(fp, entryArray[ii], nextFile, buffer);
      }
      fp.close();
    } finally {
      fos.close();
    }

    // Now that we have the metadata available, we write the zip file,
    // overwriting the file written by the first pass
    fos = new FileOutputStream(m_file.getCanonicalPath());
    fp = new ZipOutputStream(fos);
    try {
      if (m_zipComment != null) {
        fp.setComment(m_zipComment);
      }
      for (ii = 0; ii < num; ++ii) {
        nextFile = (File) m_fileList.get(ii);
        writeFileToZip(fp, entryArray[ii], nextFile, buffer);
      }
      fp.close();
    } finally {
      fos.close();
    }
  } /* method create */

  /**
   * Creates the entry to represent the file in the zip file.
   * The default behavior is 
   * (1) to compress all files, and 
   * (2) to omit the path portion from the name.
   * The path portion is only omitted if the base directory is set and matches it.
   * 
   * @param file The file being compressed.
   * 
   * @return A ZipEntry object describing the file.
   */
  protected ZipEntry createEntry(File file) {
    String name = file.getPath().replace('\\', '/');

    // Case-insensitive prefix match. With base "C:/data/", the path "c:\data\a\b.txt" becomes
    // "a/b.txt".
    if (m_baseDir != null && m_baseDir.regionMatches(true, 0, name, 0, m_baseDir.length())
        && (m_baseDir.endsWith("/") || name.startsWith("/", m_baseDir.length()))) {
      name = name.substring(m_baseDir.length());
      
    } /* endif */

    // zip file entry will not begin with a slash or dotslash
    StringBuffer buf = new StringBuffer(name);
    // Removes a drive prefix: "C:/x/y.txt" becomes "/x/y.txt", and the slash check below turns
    // that into "x/y.txt".
    if (m_stripDevice && buf.length() > 1 && buf.charAt(1) == ':') {
      buf.delete(0, 2);
    }
    // A leading "./" or "../" is removed: "./a" and "../a" both become "a".
    if (buf.toString().startsWith("./")) {
      buf.deleteCharAt(0);
    }
    if (buf.toString().startsWith("../")) {
      buf.delete(0, 2);
    }
    if (buf.charAt(0) == '/') {
      buf.deleteCharAt(0);
    }
    ZipEntry entry = new ZipEntry(buf.toString());
    entry.setMethod(ZipEntry.DEFLATED);
    entry.setTime(file.lastModified());
    return (entry);
  } /* method createEntry */

  /**
   * Writes a copy of a file to the zip file.
   * 
   * @param fp The output stream for the zip file.
   * @param entry The entry representing this file in the zip file.
   * @param file The file to copy into the zip file.
   * @param buffer A buffer used as a work area for the compression process.
   * @throws IOException
   */
  protected void writeFileToZip(ZipOutputStream fp, ZipEntry entry, File file, byte buffer[]) throws IOException {
    FileInputStream fis;

    // A file that vanished after addFile is skipped silently and gets no entry in that pass.
    try {
      fis = new FileInputStream(file.getPath());
    } catch (FileNotFoundException e) {
      return;
    }

    try {
      // place the zip entry in the ZipOutputStream object
      fp.putNextEntry(entry);

      // now write the content of the file
      int len;
      while ((len = fis.read(buffer)) > 0) {
        fp.write(buffer, 0, len);
      } /* endwhile */

      fp.closeEntry();
    } finally {
      // The input file is closed even if putNextEntry or write throws.
      fis.close();
    }
  } /* method writeFileToZip */

  /**
   * Reads a zip file and reports the contents.
   * This method writes its report to the specified output stream.
   * This can be a file created by use of FileOutputStream or
   * System.err, the standard error output stream, or 
   * System.out, the standard output stream, or any other
   * output stream.
   * 
   * @param fp An output stream to write a report.
   * @param verbose Reports the listing with detailed information, if true.
   * The default is to report only the filename and the size.
   * @throws IOException
   */
  public void list(PrintStream fp, boolean verbose) throws IOException {
    // The archive is opened on each call and closed after the listing.
    m_zipFile = new ZipFile(m_file);
    Enumeration enumeration = m_zipFile.entries();
    SimpleDateFormat formatter;
    ZipEntry entry;
    Date d;

    fp.println("Archive:  " + m_file.getPath());
    if (verbose) {
      fp.println(" Length  Method  CompSz Ratio    Mod. Time      CRC-32   Filename");
      fp.println(" ------  ------  ------ ----- ---------------  --------  -----------");
      formatter = new SimpleDateFormat("dd-MMM-yy HH:mm");

      while (enumeration.hasMoreElements()) {
        entry = (ZipEntry) enumeration.nextElement();
        d = new Date(entry.getTime());
        fp.print(formatDecimal(entry.getSize()));
        fp.print("  ");
        fp.print(getMethod(entry));
        fp.print(" ");
        fp.print(formatDecimal(entry.getCompressedSize()));
        fp.print(" ");
        fp.print(getRatio(entry));
        fp.print("  ");
        fp.print(formatter.format(d));
        fp.print("  ");
        fp.print(formatHexadecimal(entry.getCrc()));
        fp.print("  ");
        fp.println(entry.getName());
      } /* endwhile more entries */
    } else {
      fp.println(" Length       Mod. Time        Filename");
      fp.println(" ------  --------------------  -----------");
      formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

      while (enumeration.hasMoreElements()) {
        entry = (ZipEntry) enumeration.nextElement();
        d = new Date(entry.getTime());
        fp.print(formatDecimal(entry.getSize()));
        fp.print("  ");
        fp.print(formatter.format(d));
        fp.print("  ");
        fp.println(entry.getName());
      } /* endwhile more entries */
    } /* endif */

    m_zipFile.close();
    m_zipFile = null;
  } /* method list */

  /**
   * Gets a right-justified seven digit string.
   * 
   * @param value
   * @return The right-justified string.
   */
  private String formatDecimal(long value) {
    // Six spaces plus the digits, keeping the last 7 characters: 42 gives "     42". Values over 7
    // digits keep only their last 7.
    StringBuffer s = new StringBuffer("      ");
    s.append(value);
    return (s.substring(s.length() - 7));
  } /* method formatDecimal */

  /**
   * Gets a capitalized zero-filled eight digit string.
   * 
   * @param value
   * @return The capitalized zero-filled string.
   */
  private String formatHexadecimal(long value) {
    // Pads to 8 uppercase hex digits, the width of a CRC-32: 0xabc gives "00000ABC".
    StringBuffer s = new StringBuffer("0000000");
    s.append(Long.toHexString(value));
    return (s.substring(s.length() - 8).toUpperCase());
  } /* method formatHexadecimal */

  /**
   * Gets a formatted ratio of compression.
   * This ratio is the space saved by compression divided by the
   * size of the original file, shown as a rounded percentage.
   * Negative ratios are shown as 0%, and "???%" appears for ratios
   * of more than 3 digits.
   * 
   * @param entry
   * @return The formatted ratio.
   */
  private String getRatio(ZipEntry entry) {
    float fValue;
    int value;
    String s;

    // Size 1000 and compressed 250 give 75.0, shown as " 75%"; adding 0.5 rounds 74.6 up to 75.
    // Size 0 gives NaN, which casts to 0 and shows "  0%". A larger compressed size goes negative
    // and is clamped to 0.
    fValue = ((float) (entry.getSize() - entry.getCompressedSize()) / (float) entry.getSize()) * 100;
    value = (int) (fValue + 0.5F);
    if (value < 0) {
      value = 0;
    } /* endif */
    s = Integer.toString(value);
    // Pads to four characters so the Ratio column lines up.
    switch (s.length()) {
    case 1:
      s = "  " + s + "%";
      break;

    case 2:
      s = " " + s + "%";
      break;

    case 3:
      s = s + "%";
      break;

    default:
      s = "???%";
      break;
    } /* endswitch */

    return (s);
  } /* method getRatio */

  /**
   * Gets the compression method.
   * 
   * @param entry
   * @return A six character name of the compression method.
   */
  private String getMethod(ZipEntry entry) {
    int method;
    String name;

    method = entry.getMethod();
    // Names are six characters wide to fit the Method column.
    switch (method) {
    case ZipEntry.STORED:
      name = "Stored";
      break;

    case ZipEntry.DEFLATED:
      name = "Defltd";
      break;

    default:
      name = "??????";
      break;
    } /* endswitch */

    return (name);
  } /* method getMethod */

} /* class LxZipMgr */
