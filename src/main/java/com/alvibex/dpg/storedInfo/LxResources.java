package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.log.LxLogMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Provides some support for dealing in the resources of properties files and
 * possibly other types of resources in the future.  Resources such as text
 * may be localized in the future.  The properties are broken into groups by
 * separating the group name from the remainder of the property name with
 * a PERIOD (.) character.  (In other words, "first.second" has a FIRST
 * and a SECOND and may be thought of as a property "second" in a group named
 * "first".)
 *
 * Methods to get properties within one group do not mesh with operations
 * for other groups.  You may extend this base class into a more refined
 * entity if you want to differentiate them more.
 *
 */

public class LxResources extends Properties
{
   /**
    * The file specification for the resources buffered into this object.
    */
   private String            m_propFile  ;
   /**
    * The protocol used to access the remote host.  (http, ftp, file)
    */
   private String            m_protocol  ;
   /**
    * The separator used to separate the parts of a property name.
    */
   private static String      m_separator = ".";
   /**
    * The URL that was used to access a resource.
    */
   private URL               m_url            ;


   ///////////////////////////////////////////////////////////////////////////
   // Construction and Initialization
   ///////////////////////////////////////////////////////////////////////////
   /**
    * The default constructor for this object.
    * @exception LxEmptyStringException if the propFile member is null or
    * of zero length.
    */

   public LxResources(
      String                  propFile) throws  IOException,      // <- Typical I/O exceptions
                                                               LxResourcesException,      // <- Inability to load properties
                                                               LxEmptyStringException     // <- Invalid formatted propFile arg
   {
      // Null and empty names are rejected before anything is read.
      LxCheck.preconditionNullOrEmpty( propFile, "Invalid propFile format." );
      m_propFile  = propFile    ;
      // The file constructor always uses the file protocol, so load() reads m_propFile as a local
      // path.
      m_protocol  = "file"      ;
      load();
   }

   /**
    * The constructor for a more generic access of a resource.
    */
   public LxResources(
      URL   url) throws IOException,      // <- Typical I/O exceptions
                         LxResourcesException   // <- Inability to load properties
   {
      LxCheck.preconditionNull(url, "Invalid url format.");

      m_url = url;
      // A URL with any protocol other than file is accepted here, but load() then throws
      // LxResourcesException, so construction fails.
      m_protocol = url.getProtocol();
      // Only the file part is kept and percent-decoded, e.g. file:/opt/app/res.properties gives
      // /opt/app/res.properties. load() and save() then use it as a local path.
      m_propFile = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");

      load();
   }

   ///////////////////////////////////////////////////////////////////////////
   // Accessors
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Obtains the separator that is used to break property names into
    * groups.
    */

   public static String getSeparator()
   {
      return m_separator;
   }
   /**
    * Sets the separator that divides a property name into GROUP and
    * NAME elements.
    *
    * @throws LxEmptyStringException     If the argument is null or of zero length.
    */

   public static void setSeparator(
      String                  separator) throws LxEmptyStringException  // <- The new value for the property separator.
   {
      LxCheck.preconditionNullOrEmpty( separator, "The separator is null or empty." );
      // The separator is static and shared by every LxResources. Changing it changes how getGroup
      // and getAnyGroup split names in all instances.
      m_separator = separator;
   }



   ///////////////////////////////////////////////////////////////////////////
   // Persistence Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Each element in this collection is represented as an independent
    * property in the default Properties object.
    */

   public void load() throws IOException,
                                          LxResourcesException
   {
      // The protocol comparison is case-sensitive, so only the exact string file is accepted.
      if(m_protocol.equals("file"))
      {
         File             propFile ;
         FileInputStream   fis      ;

         propFile = new File(m_propFile);
         fis = new FileInputStream(propFile);
         if(fis != null)
         {
            try
            {
               load(fis);
            }
            finally
            {
               fis.close();
            }
         }
      }
      else
         throw new LxResourcesException("Only a URL " + "protocol of 'file' is currently supported.");
   }
   /**
    * The properties of the the collection are written to the persisted
    * data source that was identified when this entity was constructed.
    * @param commentHeader A comment string to be placed at the top of the file.
    * Do not send newline characters when using this.
    * @exception IOException If a problem arises in doing any I/O to the
    * persisted store.
    */

   public void save(
      String                  commentHeader) throws IOException   // <- The string to be put at the top
                                                               //    of the file as a comment.
   {
      // Only null is rejected; an empty header is accepted.
      LxCheck.preconditionNull( commentHeader, "Invalid commentHeader format." );
         // This writes to m_propFile even for objects built from a URL, and replaces the file's
         // previous contents.
         OutputStream FOS = new FileOutputStream(m_propFile);

         try
         {
            store(FOS, commentHeader);
         }
         catch (IOException ioEx)
         {
            // A failure from store() is logged and passed to the caller, and the stream is
            // still closed.
            LxLogMgr.logError( "Could not write " + m_propFile, "LxResources.save", null, ioEx );
            throw ioEx;
         }
         finally
         {
            FOS.close();
         }
   }

   ///////////////////////////////////////////////////////////////////////////
   // Functional Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Returns all properties whose names start with the group name followed
    * by the separator, and removes them from this object. Any data
    * elements whose group is not the desired group are left inside this
    * object and are not transferred out.
    *
    * @param groupName The name of the group whose properties are to be retrieved.
    *
    * @exception LxEmptyStringException if the incoming name is null or a zero length
    * string.
    */

   public Properties getGroup(
      String                  groupName) throws LxEmptyStringException  // [I] The name of the group we want to retrieve.
   {
      LxCheck.preconditionNullOrEmpty(groupName, "Invalid groupName format.");

      Properties group = new Properties();

      Enumeration names = propertyNames();
      String name;

      while( names.hasMoreElements() )
      {
         name = (String)names.nextElement();
         // The separator must follow the group name directly. Group db takes db.user and
         // db.pool.size, but not dbx.user or a property named just db.
         if( name.startsWith( groupName + m_separator ) )
         {
            group.put( name, getProperty(name) );
            // Matched properties leave this object; mergeGroup() puts them back.
            remove(name);
         }
      }
      return group;
   }

   /**
    * Returns all properties that contain the group name as any part of the
    * property name (delimited by m_separator), and removes them from this
    * object. The group name does not have to be at the beginning of the
    * property name (this is the difference from the standard
    * getGroup(String groupName) method.)
    *
    * @param name The name of the group whose properties are to be retrieved.
    *
    * @exception LxEmptyStringException if the incoming name is null or a zero length
    * string.
    */

   public Properties getAnyGroup(
      String name) throws LxEmptyStringException
   {
      LxCheck.preconditionNullOrEmpty(name, "Invalid name format.");

      Properties group = new Properties();

      // Enumerate through each property name in this resource object.
      Enumeration names = propertyNames();
      String propName;
      StringTokenizer st;

      // For each property...
      while (names.hasMoreElements() )
      {
         propName = (String)names.nextElement();
         // Each character of m_separator is a delimiter and empty tokens are skipped, so a..b.c
         // splits into a, b and c.
         st = new StringTokenizer(propName, m_separator);
         // tokenize the property name and find matching tokens, then add the
         // property to the new group and remove the property from this object.
         while (st.hasMoreTokens())
         {
            // Any token can match, including the only one: name b matches x.b.y, b.y and b itself.
            if (st.nextToken().equals(name))
            {
               group.put(propName, getProperty(propName));
               remove(propName);
            }
         }
      }
      return group;
   }
   /**
    * Adds the given set of properties to the current collection of
    * properties. This is the inverse of { @link #getGroup}.
    *
    * @param groupNs The group of properties to be merged into this
    * one.
    */

   public void mergeGroup(
      Properties              groupNs)                // <- The ns whose properties are to be
                                                      //    converted into a group.
   {
      LxCheck.preconditionNull( groupNs, "Invalid properties format." );
      Enumeration namespace = groupNs.propertyNames();
      String name;
      String value;

      while( namespace.hasMoreElements() )
      {
         name  = (String)namespace.nextElement();
         value = groupNs.getProperty( name );
         // An existing property with the same name is overwritten by the group's value.
         put( name, value );
      }
   }

   ///////////////////////////////////////////////////////////////////////////
   // Accessor Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * This property is populated when the URL constructor is called.
    * The URL is an object that holds the information when a resource
    * is accessed from other than locally. null if the file constructor
    * was used.
    */

   public URL getUrl()
   {
      return m_url;
   }

   /**
    * This property is populated when either of the constructors are
    * called.  If the file constructor is called, this only represents
    * the local file name.  If the URL constructor is called, this
    * represents the file part of the URL.
    */

   public String getFile ()
   {
      return m_propFile;
   }

}
