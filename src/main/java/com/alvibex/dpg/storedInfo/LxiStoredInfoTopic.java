package com.alvibex.dpg.storedInfo;

import java.io.IOException;
import java.util.Enumeration;

/**
 *  A node of a stored information tree. A topic holds values under keys
 *  (the empty key being the topic's own value) and subtopics, reached by a
 *  key; a compound key joins the names of nested topics with the delimiter.
 */
public interface LxiStoredInfoTopic
	extends LxiStoredInfoReader, LxiStoredInfoWriter
{
	/**
	 *  Returns the name of this topic, its key in the parent topic.
	 */
	public String getName();

	/**
	 *  Returns the character that separates the names of nested topics in a compound key.
	 */
	public char getDelimiter();

	/**
	 *  Create a new topic within this one.
	 *  
	 *  @param key The key of the new topic.
	 *  @return The new topic.
	 */
	public LxiStoredInfoTopic createTopic(String key)
		throws IOException;

	/**
	 *  Return the topic with the given (possibly compound) key.
	 *  
	 *  @param key The key of the topic.
	 *  @return The topic.
	 *  @throws IOException if there is no such topic.
	 */
	public LxiStoredInfoTopic getTopic(String key)
		throws IOException;

	/**
	 *  Return an enumeration of the topics directly within this one.
	 */
	public Enumeration topics()
		throws IOException;

	/**
	 *  Delete the topic with the given key and all its subtopics.
	 *  
	 *  @param key The key of the subtopic to delete.
	 */
	public void deleteTopic(String key)
		throws IOException;

	/**
	 *  Delete this topic's information and all its subtopics.
	 */
	public void deleteTopic()
		throws IOException;

	/**
	 *  Forget the objects already read or written, and commit the
	 *  information to its storage.
	 */
	public void flush()
		throws IOException;

	/**
	 *  Returns the topic that holds this one. The root topic is its own parent.
	 */
	public LxiStoredInfoTopic getParent();

	/**
	 *  Returns the root topic of the tree this topic belongs to.
	 */
	public LxiStoredInfoSource getRoot();
}
