package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 *  A stored information topic kept in a java.util.Properties file. Each
 *  topic is one entry: its key is the topic path, the names joined and ended
 *  by '|' (e.g. "mainViewer|components|"); its value is a list of
 *  "key=value" items separated by ", ", keys and values escaped with
 *  LxStringUtility.lightMangle(). The empty key is the topic's own value (an
 *  item without '=' is also taken as the own value). A list value joins its
 *  escaped elements with ", " before it is escaped itself, so that
 *  "=logManager%. Broker%. mainViewer" is the own value list
 *  [logManager, Broker, mainViewer].
 *  <p>The root topic holds the Properties of the whole file; it is loaded
 *  when first needed and written by flush().</p>
 */
public class LxPropertiesStoredInfoTopic
	extends LxBaseStoredInfoTopic
{
	// INITIALIZATION

	/**
	 *  Instantiate the root topic of the given properties file. The file is
	 *  read when first needed; a missing file is an empty tree.
	 *  
	 *  @param file The properties file.
	 */
	public LxPropertiesStoredInfoTopic(File file)
		throws IOException
	{
		super(file.getName());
		m_root = this;
		m_parent = this;
		m_file = file;
	}

	/**
	 *  Instantiate the root topic of a tree held only in the given properties.
	 *  
	 *  @param properties The entries of the tree; flush() writes them nowhere.
	 */
	public LxPropertiesStoredInfoTopic(Properties properties)
		throws IOException
	{
		super("");
		m_root = this;
		m_parent = this;
		m_file = null;
		m_properties = properties;
	}

	/**
	 *  Instantiate a subtopic.
	 *  
	 *  @param parent The topic that holds this one.
	 *  @param name The key of this topic in the parent (may be compound).
	 */
	private LxPropertiesStoredInfoTopic(LxPropertiesStoredInfoTopic parent, String name)
		throws IOException
	{
		super(name);
		m_root = parent.m_root;
		m_parent = parent;
		m_file = null;
	}

	// TOPIC STRUCTURE

	/**
	 *  Returns the delimiter of compound keys, '|'.
	 */
	public char getDelimiter()
	{
		return DELIMITER;
	}

	/**
	 *  Returns the topic that holds this one; the root is its own parent.
	 */
	public LxiStoredInfoTopic getParent()
	{
		return m_parent;
	}

	/**
	 *  Returns the root topic of this file.
	 */
	public LxiStoredInfoSource getRoot()
	{
		return m_root;
	}

	/**
	 *  Forget the objects read and written, and write the whole file.
	 */
	public void flush()
		throws IOException
	{
		super.flush();
		m_root.store();
	}

	/**
	 *  Create a subtopic; its entry is added to the file if missing.
	 */
	protected LxBaseStoredInfoSource newTopic(String key)
		throws IOException
	{
		LxPropertiesStoredInfoTopic topic = new LxPropertiesStoredInfoTopic(this,key);
		Properties properties = m_root.getProperties();
		synchronized (properties)
		{
			if (properties.getProperty(topic.getEntryKey()) == null)
				properties.setProperty(topic.getEntryKey(),"");
		}
		return topic;
	}

	/**
	 *  Create the subtopics of this topic: one for each name that follows this
	 *  topic's path in the keys of the file.
	 */
	protected LxBaseStoredInfoSource[] loadTopics()
		throws IOException
	{
		String prefix = (this == m_root) ? "" : getEntryKey();
		Set names = new LinkedHashSet();
		Properties properties = m_root.getProperties();
		synchronized (properties)
		{
			for (Iterator keys = new TreeMap(properties).keySet().iterator(); keys.hasNext(); )
			{
				String key = (String) keys.next();
				if (key.length() > prefix.length() && key.startsWith(prefix))
				{
					// Every key ends with the delimiter, so the next name ends at one.
					int end = key.indexOf(DELIMITER,prefix.length());
					String name = key.substring(prefix.length(),end < 0 ? key.length() : end);
					if (name.length() > 0)
						names.add(name);
				}
			}
		}
		LxBaseStoredInfoSource[] topics = new LxBaseStoredInfoSource[names.size()];
		int i = 0;
		for (Iterator it = names.iterator(); it.hasNext(); )
			topics[i++] = new LxPropertiesStoredInfoTopic(this,(String) it.next());
		return topics;
	}

	/**
	 *  Remove this topic's entry, and those of the topics below it, from the file.
	 */
	protected void deleteImplementation()
		throws IOException
	{
		Properties properties = m_root.getProperties();
		synchronized (properties)
		{
			if (this == m_root)
			{
				properties.clear();
				return;
			}
			String prefix = getEntryKey();
			for (Iterator keys = properties.keySet().iterator(); keys.hasNext(); )
				if (((String) keys.next()).startsWith(prefix))
					keys.remove();
		}
	}

	// VALUES

	/**
	 *  Read this topic's own value as a string.
	 */
	public String getStringValue()
		throws LxMissingConfigurationException
	{
		return getStringValue("");
	}

	/**
	 *  Read the given key as a string.
	 *  
	 *  @throws LxMissingConfigurationException if the key is missing.
	 */
	public String getStringValue(String key)
		throws LxMissingConfigurationException
	{
		Map values = readEntry();
		if (!values.containsKey(key))
			throw new LxMissingConfigurationException(
				getFullName()+" : key \""+key+"\" not found",this,key);
		return (String) values.get(key);
	}

	/**
	 *  Read the given key as a string, or return the default value.
	 */
	public String getStringValue(String key, String defaultValue)
	{
		try
		{
			return getStringValue(key);
		}
		catch (LxMissingConfigurationException e)
		{
			return defaultValue;
		}
	}

	/**
	 *  Read this topic's own value as a list of strings; null if there is none.
	 */
	public String[] getStringValues()
		throws LxMissingConfigurationException
	{
		return getStringValues("");
	}

	/**
	 *  Read the given key as a list of strings.
	 *  
	 *  @return The list, or null if the key is missing or null.
	 */
	public String[] getStringValues(String key)
		throws LxMissingConfigurationException
	{
		Map values = readEntry();
		String value = (String) values.get(key);
		if (value == null)
			return null;
		String[] elements = LxStringUtility.toStrings(value);
		try
		{
			for (int i = 0; i < elements.length; i++)
				elements[i] = LxStringUtility.lightUnmangle(elements[i]);
		}
		catch (IOException e)
		{
			throw new LxMissingConfigurationException(
				getFullName()+" : list of key \""+key+"\" is malformed: "+e.getMessage(),this,key);
		}
		return elements;
	}

	/**
	 *  Read the given key as a list of strings, or return the default values.
	 */
	public String[] getStringValues(String key, String[] defaultValues)
	{
		try
		{
			String[] values = getStringValues(key);
			return values == null ? defaultValues : values;
		}
		catch (LxMissingConfigurationException e)
		{
			return defaultValues;
		}
	}

	/**
	 *  Read this topic's own value as an integer.
	 */
	public int getIntValue()
		throws NumberFormatException, LxMissingConfigurationException
	{
		return getIntValue("");
	}

	/**
	 *  Set this topic's own value to the given string.
	 */
	public void setValue(String value)
		throws IOException
	{
		setValue("",value);
	}

	/**
	 *  Set this topic's own value to the given list of strings.
	 */
	public void setValue(String[] values)
		throws IOException
	{
		setValue("",values);
	}

	/**
	 *  Set the given key to the given string.
	 */
	public void setValue(String key, String value)
		throws IOException
	{
		Properties properties = m_root.getProperties();
		synchronized (properties)
		{
			Map values = parseEntry(properties.getProperty(getEntryKey()));
			values.put(key,value);
			properties.setProperty(getEntryKey(),formatEntry(values));
		}
	}

	/**
	 *  Set the given key to the given list of strings.
	 */
	public void setValue(String key, String[] values)
		throws IOException
	{
		String[] elements = new String[values.length];
		for (int i = 0; i < values.length; i++)
			elements[i] = LxStringUtility.lightMangle(values[i]);
		setValue(key,LxStringUtility.toString(elements));
	}

	/**
	 *  Returns the file and path of this topic.
	 */
	public String toString()
	{
		return m_root.getName()+":"+getEntryKey();
	}

	// ROOT - FILE ACCESS

	/**
	 *  Returns the file of this tree, or null if it is held in memory only.
	 */
	File getFile()
	{
		return m_root.m_file;
	}

	/**
	 *  Returns true if the file was changed by another writer since this root
	 *  read or wrote it.
	 */
	synchronized boolean isStale()
	{
		return m_file != null && m_properties != null && m_file.lastModified() != m_fileTime;
	}

	/**
	 *  Returns the properties of the file, reading the file on first use.
	 */
	private synchronized Properties getProperties()
		throws IOException
	{
		if (m_properties == null)
		{
			Properties properties = new Properties();
			if (m_file.exists())
			{
				try (InputStream in = new FileInputStream(m_file))
				{
					properties.load(in);
				}
				m_fileTime = m_file.lastModified();
			}
			m_properties = properties;
		}
		return m_properties;
	}

	/**
	 *  Write the properties to the file, sorted by key.
	 */
	private synchronized void store()
		throws IOException
	{
		if (m_file == null)
			return;
		final Properties properties = getProperties();
		Properties sorted = new Properties()
		{
			public Set entrySet()
			{
				return Collections.unmodifiableSet(new TreeMap(properties).entrySet());
			}
		};
		synchronized (properties)
		{
			sorted.putAll(properties);
		}
		File dir = m_file.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		try (OutputStream out = new FileOutputStream(m_file))
		{
			sorted.store(out,null);
		}
		m_fileTime = m_file.lastModified();
	}

	// PRIVATE - ENTRIES

	/**
	 *  Returns the key of this topic's entry in the file: the path followed by the delimiter.
	 */
	private String getEntryKey()
	{
		return getPath()+DELIMITER;
	}

	/**
	 *  Returns the values of this topic's entry, empty if it has none.
	 */
	private Map readEntry()
		throws LxMissingConfigurationException
	{
		Properties properties;
		try
		{
			properties = m_root.getProperties();
		}
		catch (IOException e)
		{
			LxLogMgr.logError("Could not read "+getFile(),"LxPropertiesStoredInfoTopic.readEntry",null,e);
			throw new UncheckedIOException(e);
		}
		String entry;
		synchronized (properties)
		{
			entry = properties.getProperty(getEntryKey());
		}
		try
		{
			return parseEntry(entry);
		}
		catch (IOException e)
		{
			throw new LxMissingConfigurationException(
				getFullName()+" : entry is malformed: "+e.getMessage(),this,"");
		}
	}

	/**
	 *  Split an entry into its values, unescaped, in the order written.
	 */
	private static Map parseEntry(String entry)
		throws IOException
	{
		Map values = new LinkedHashMap();
		if (entry == null)
			return values;
		Vector items = new Vector();
		for (int start = 0, end; start <= entry.length(); start = end + 1)
		{
			end = entry.indexOf(',',start);
			if (end < 0)
				end = entry.length();
			items.addElement(entry.substring(start,end));
		}
		for (int i = 0; i < items.size(); i++)
		{
			String item = (String) items.elementAt(i);
			int first = 0;
			while (first < item.length() && Character.isWhitespace(item.charAt(first)))
				first++;
			item = item.substring(first);
			if (item.length() == 0)
				continue;
			int split = item.indexOf('=');
			if (split < 0)
				values.put("",LxStringUtility.lightUnmangle(item));
			else
				values.put(LxStringUtility.lightUnmangle(item.substring(0,split).trim()),
					LxStringUtility.lightUnmangle(item.substring(split + 1)));
		}
		return values;
	}

	/**
	 *  Join values into an entry, escaped.
	 */
	private static String formatEntry(Map values)
	{
		StringBuffer entry = new StringBuffer();
		for (Iterator it = values.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry value = (Map.Entry) it.next();
			if (entry.length() > 0)
				entry.append(", ");
			entry.append(LxStringUtility.lightMangle((String) value.getKey())).append('=')
				.append(LxStringUtility.lightMangle((String) value.getValue()));
		}
		return entry.toString();
	}

	// FIELDS

	/**
	 *  The delimiter of compound keys.
	 */
	private static final char DELIMITER = '|';

	/**
	 *  The root topic of this tree.
	 */
	private final LxPropertiesStoredInfoTopic m_root;

	/**
	 *  The topic that holds this one; the root for itself.
	 */
	private final LxPropertiesStoredInfoTopic m_parent;

	/**
	 *  Root only: the properties file, or null for a tree in memory.
	 */
	private final File m_file;

	/**
	 *  Root only: the entries of the file, null until read.
	 */
	private Properties m_properties;

	/**
	 *  Root only: the modification time of the file when last read or written.
	 */
	private long m_fileTime;
}
