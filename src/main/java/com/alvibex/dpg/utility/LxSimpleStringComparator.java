package com.alvibex.dpg.utility;

public final class LxSimpleStringComparator implements LxiComparator
{
    /**
     * Compare key1 with key2 using a simple string compare
     * technique.
     *
     * key1 is considered to be less than, equal to, or greater
     * than key2 depending upon the relative values of these objects.
     *
     * IF key1 < key2, the function returns a negative int
     * IF key1 == key2, the function returns 0 --this is important
     * IF key1 > key2, the function returns positive int
     *
     * @param key1 The first key object you'd like to compare
     * @param key2 The second key object you'd like to compare
     * @return an int describing the order relationship between the two
     * keys
     */
    public int compare (Object key1, Object key2)
    {
        // Compares by toString(), so the order is case-sensitive UTF-16 code-unit order. A null
        // key throws NullPointerException.
        return key1.toString().compareTo (key2.toString());
    }

    /**
     * Not synchronized, so concurrent first calls may each build an instance. The class holds no
     * state, so every instance compares alike.
     */
    public static LxiComparator getInstance()
    {
        if (s_instance == null)
        {
			s_instance = new LxSimpleStringComparator();
        }

       	return s_instance;
    }

    // ============================================================
    // = Data-Members
    // ============================================================
    private static LxSimpleStringComparator s_instance;
}
