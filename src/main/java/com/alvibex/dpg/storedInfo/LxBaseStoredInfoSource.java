package com.alvibex.dpg.storedInfo;

import com.alvibex.dpg.utility.LxHashtable;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  This class provides an abstract, partial implementation of the LxiStoredInfoSource
 *  interface so that various trees of stored information can be easily constructed.
 *  Defers more efficient operations to subclasses.
 */
public abstract class LxBaseStoredInfoSource
	implements LxiStoredInfoSource
{
	// INITIALIZATION
	
	/**
	 *  Instantiate a LxBaseStoredInfoSource with the given name.
	 *  
	 *  @param name The name of the object. This should be its key value in the parent topic.
	 */
	protected LxBaseStoredInfoSource(String name)
		throws IOException
	{
		// Must equal this topic's key in its parent; getPath() and the parent's name table are
		// built from it.
		m_name = name;
	}
	
	// INTERFACE IMPLEMENTATION - LxiStoredInfoSource

	/**
	 *   Returns the name of this object. For LxiStoredInfoSources, this should be
	 *  its key in the parent topic.
	 *  
	 *  @return The object's name.
	 */
	public String getName()
	{
		return m_name;
	}
	
	/**
	 *  Create a new topic within this one.
	 */
	public synchronized LxiStoredInfoTopic createTopic(String key)
		throws IOException
	{
		// Load any existing subtopics first so they are kept alongside the new one.
		getSortedTopics();
		
		// Create the new topic.
		LxBaseStoredInfoSource topic = newTopic(key);
		// A fresh topic starts with an empty table, so getTopics() and topics() on it do not call
		// loadTopics(); its m_topicElements stays null, so getSortedTopics() still would.
		topic.m_topics = new LxHashtable(3);
		
		// Create two parallel lists -- one with the topic names, one with the actual topics
		String[] oldTopicNames;
		// Parallel arrays: index i of the names always belongs to index i of the topics.
		LxiStoredInfoTopic[] oldTopicList;
		
		// Retrieve the list of current topics by name
		if (m_topicElements == null)
		{
			// The list was loaded above; an empty start is kept only as a fallback.
			oldTopicNames = new String[0];
			oldTopicList = new LxiStoredInfoTopic[0];
		}
		else
		{
			oldTopicNames = (String[]) m_topicElements[0];
			oldTopicList = (LxiStoredInfoTopic[]) m_topicElements[1];
		}
					
		// Create a new set of topics
		int elementCount = oldTopicList.length + 1;
		// New arrays replace the old pair instead of growing it, so a caller still holding the
		// pair from getSortedTopics() keeps a consistent snapshot. With 2 existing topics, both
		// arrays get length 3.
		m_topicElements = new Object[][] { new String[elementCount], new LxiStoredInfoTopic[elementCount] };
		
		// Transfer the old topics to the new set of topics
		System.arraycopy(oldTopicNames,0,m_topicElements[0],0,oldTopicNames.length);
		System.arraycopy(oldTopicList,0,m_topicElements[1],0,oldTopicList.length);
		
		// Add the new topic to the list
		m_topicElements[0][oldTopicNames.length] = key;
		m_topicElements[1][oldTopicList.length] = topic;
		
		// add the topic to the topic table
		if (m_topics == null)
			m_topics = new LxHashtable(1 + (int) (oldTopicList.length * 1.3));
		m_topics.put(key,topic);
		
		return topic;
	}

	/**
	 *  Return the topic with the given key.
	 *  
	 *  @param key	The key of the topic.
	 *  @return The topic with the given key.
	 */
	public LxiStoredInfoTopic getTopic(String key)
		throws IOException
	{
		// Find the length of the key
		int keyLength = key.length();
		
		// Look for this key in the topics hashtable (for faster access).
		LxiStoredInfoTopic topic = (LxiStoredInfoTopic) getTopics().get(key);
		if (topic != null)
			return topic;
		
		// Obtain the topic delimiter
		char delimiter = getDelimiter();

		// Iterate through all available topics
		Object[][] sortedTopicInfo = getSortedTopics();
		// Compound key fallback. With '/' as the delimiter, key "alarm/high" and subtopic "alarm"
		// ask that subtopic for "high". The length test needs at least one character after the
		// delimiter and keeps charAt in range: a 5-character name needs a key of 7 or more.
		for (int i = 0; i < sortedTopicInfo[0].length; i++)
		{
			// Retrieve the topic information
			// We do NOT synchronize on the contents of sortedTopicInfo so that
			// children will be able to read their parent's settings while
			// creating a child.  If the parent's arrays are replaced, then
			// sortedTopicInfo will, of course, still be valid.
			String subtopicName = (String) sortedTopicInfo[0][i];
			LxiStoredInfoTopic possibleTopic = (LxiStoredInfoTopic) sortedTopicInfo[1][i];
						
			int subtopicNameLength = subtopicName.length();
			// Math.min keeps substring in range when the subtopic name is longer than the key.
			String subtopicKey = key.substring(0,Math.min(keyLength,subtopicNameLength));

			// Look to see if a delimiter follows the name of this subtopic and the key starts
			// with the subtopic's name.
			if (subtopicNameLength + 1 < keyLength &&
				key.charAt(subtopicNameLength) == delimiter &&
				subtopicKey.equals(subtopicName))
			{
				// Isolate the portion of the name unique to the subtopic we're seeking
				subtopicKey = key.substring(subtopicNameLength + 1);
				// A failure below only drops this candidate; the search goes on with the next
				// subtopic, and the IOException is thrown only after all of them fail.
				try
				{
					// Attempt to find the topic associated with this key, continuing if an error occurs.
					return possibleTopic.getTopic(subtopicKey);
				}
				catch (IOException e) { }				
			}
		}
		
		// No topic could be found. Throw an exception.
		throw new IOException("Topic "+key+" not found in "+this);
	}
	
	/**
	 *  Return an enumeration of all topics within this topic.
	 *  
	 *  @return An enumeration of all topics within this one.
	 */
	public Enumeration topics()
		throws IOException
	{
		// Loads the subtopics on first call. The order follows the hashtable, not the sorted
		// arrays.
		return getTopics().elements();
	}

	/**
	 *  Delete the topic and all its subtopics.
	 *  
	 *  @param key	The key of the subtopic to be deleted.
	 */
	public synchronized void deleteTopic(String key)
		throws IOException
	{
		// An unknown key throws IOException here rather than returning null.
		LxiStoredInfoTopic topic = getTopic(key);
		if (topic != null)
		{
			// The child's deleteTopic() calls back into this method with its own name. That nested
			// call finds the child already marked as being deleted and only removes the table
			// entry. The monitor is reentrant, so the callback does not block.
			topic.deleteTopic();
			m_topics = getTopics();
			m_topics.remove(key);
			removeSortedTopic(topic);
		}
	}

	// INTERFACE DEFINITION
	
	/**
	 *  Create a new topic with the given name.
	 *  
	 *  @param key The key of the topic to create.
	 */
	protected abstract LxBaseStoredInfoSource newTopic(String key)
		throws IOException;
	
	/**
	 *   Obtain the sub-topics of this topic and return them.
	 */
	protected abstract LxBaseStoredInfoSource[] loadTopics()
		throws IOException;
	
	protected void initialize()
		throws IOException
	{ }
	
	/**
	 *  Set up the internal representation of the list of topics.
	 *  
	 *  @param subtopics The topics associated with this one.
	 */
	final synchronized void setTopics(LxiStoredInfoTopic[] subtopics)
	{
		// The caller's array becomes the topic list itself and is not copied. The table capacity
		// is 1 + 1.3 × count, so 10 topics give 14.
		m_topicElements = new Object[][] { new String[subtopics.length], subtopics };
		
		// set up the topic names
		for (int i = 0; i < subtopics.length; i++)
			m_topicElements[0][i] = subtopics[i].getName();
		
		// set up the topic table
		if (m_topics == null)
			m_topics = new LxHashtable(1 + (int) (subtopics.length * 1.3));
		else
			m_topics.clear();
		
		// Add all the new topics to the hashtable
		for (int i = 0; i < subtopics.length; i++)
		{
			LxiStoredInfoTopic topic = subtopics[i];
			// With duplicate names, the later topic wins in the table while both stay in the
			// arrays.
			m_topics.put(topic.getName(),topic);
		}
	}
	
	/**
	 *   Returns the lists of topic names and topics, loading them if necessary.
	 *   
	 *   @return An array of two lists (first -- topic names; second -- the corresponding topics).
	 */
	final synchronized Object[][] getSortedTopics() 
		throws IOException
	{
		// Both caches are filled together by setTopics(), so a load through either accessor serves
		// the other.
		if (m_topicElements == null)
			setTopics(loadTopics());
		
		return m_topicElements;
	}
	
	// CACHES
	
	/**
	 *  Lazily-loaded hashtable of the topics in this object, keyed by topic name.
	 */
	private Hashtable m_topics;
	
	/**
	 *  Lazily-loaded array of all stored information topics.
	 *  
	 *  The first element of the array is a list of subtopic names. The second
	 *  element contains the matching topics.
	 */
	private Object[][] m_topicElements;
	
	/**
	 *  Return a lazy-loaded hashtable of the topics in this object, keyed by topic name.
	 *  
	 *  @return A hashtable of the topics in this object, keyed by topic name.
	 */
	private final synchronized Hashtable getTopics() 
		throws IOException
	{
		if (m_topics == null)
			setTopics(loadTopics());
		
		return m_topics;
	}

	/**
	 *  Replace the sorted lists with copies that omit the given topic, if present.
	 *  
	 *  @param topic The topic to drop from the lists.
	 */
	private void removeSortedTopic(LxiStoredInfoTopic topic)
	{
		if (m_topicElements == null)
			return;
		String[] oldNames = (String[]) m_topicElements[0];
		LxiStoredInfoTopic[] oldList = (LxiStoredInfoTopic[]) m_topicElements[1];
		int index = -1;
		for (int i = 0; i < oldList.length; i++)
		{
			if (oldList[i] == topic)
			{
				index = i;
				break;
			}
		}
		if (index < 0)
			return;
		String[] newNames = new String[oldNames.length - 1];
		LxiStoredInfoTopic[] newList = new LxiStoredInfoTopic[oldList.length - 1];
		System.arraycopy(oldNames,0,newNames,0,index);
		System.arraycopy(oldList,0,newList,0,index);
		System.arraycopy(oldNames,index + 1,newNames,index,oldNames.length - index - 1);
		System.arraycopy(oldList,index + 1,newList,index,oldList.length - index - 1);
		m_topicElements = new Object[][] { newNames, newList };
	}

	// FIELDS

	/**
	 *  The name of this object.
	 */
	private final String m_name;
	
	// DEBUGGING
	
	/**
	 *  Flag for verbose debugging output.
	 */
	private static final boolean VERBOSE_DEBUG_OUTPUT = false;
}
