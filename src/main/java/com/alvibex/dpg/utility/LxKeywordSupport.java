package com.alvibex.dpg.utility;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a set of keywords for an object, e.g. to choose which objects a
 * view shows. Thread-safe.
 */
public class LxKeywordSupport
{
    /**
     * Creates an empty keyword set.
     */
    public LxKeywordSupport()
    {
    }

    /**
     * Adds a keyword.
     *
     * @param keyword the keyword; must not be null
     */
    public synchronized void addKeyword(String keyword)
    {
        m_keywords.add(keyword);
    }

    /**
     * Removes a keyword.
     *
     * @param keyword the keyword; must not be null
     */
    public synchronized void removeKeyword(String keyword)
    {
        m_keywords.remove(keyword);
    }

    /**
     * Returns true if the keyword is held.
     *
     * @param keyword the keyword; must not be null
     */
    public synchronized boolean containsKeyword(String keyword)
    {
        return m_keywords.contains(keyword);
    }

    private final Set m_keywords = new HashSet();
}
