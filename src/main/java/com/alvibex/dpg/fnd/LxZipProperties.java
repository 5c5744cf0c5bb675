/*
 * Reads a properties list from one named entry of a zip archive when constructed, closing the
 * archive before the constructor returns, so the getters afterwards only read the in-memory
 * Properties.
 */
package com.alvibex.dpg.fnd;

import com.alvibex.dpg.debug.LxDebug;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class LxZipProperties {

  private ZipFile m_zipFile;
  private ZipEntry m_zipEntry;
  private InputStream m_zipStream;
  private Properties m_propList;

  public LxZipProperties(String zipFilePath, String zipEntryPath)
          throws ZipException, IOException, FileNotFoundException {
    LxDebug.ASSERT(zipFilePath != null);
    LxDebug.ASSERT(zipEntryPath != null);

    m_zipFile = new ZipFile(zipFilePath);
    try {
      m_zipEntry = m_zipFile.getEntry(zipEntryPath);
      // A missing entry is reported as FileNotFoundException naming both paths; the finally block
      // still closes the archive.
      if (m_zipEntry == null) {
        throw new FileNotFoundException("Cannot find " + zipEntryPath + " in " + zipFilePath);
      }
      m_zipStream = m_zipFile.getInputStream(m_zipEntry);
      m_propList = new Properties();
      m_propList.load(m_zipStream);
    } finally {
      m_zipFile.close();
    }
  }

  public String getProperty(String propName) {
    return m_propList.getProperty(propName);
  }

  /**
   * Returns the loaded list itself, so changes made through it are seen by getProperty.
   */
  public Properties getProperties() {
    return m_propList;
  }

  public String toString() {
    return m_zipFile.getName() + "=>" + m_zipEntry.toString();
  }
}
