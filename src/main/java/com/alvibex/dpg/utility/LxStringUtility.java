package com.alvibex.dpg.utility;

import com.alvibex.dpg.debug.LxDebug;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.util.BitSet;
import java.util.StringTokenizer;
import java.util.Vector;

public final class LxStringUtility
{
	public static final String NULL_MARK = "%null";
	
	// ============================================================
	// = Data Members
	// ============================================================
	private static final String INITIAL_MARK	= "+";
	private static final String FINAL_MARK		= "+";
	private static final char	SPACE_MARK		= '^';
	/**
	 * Shell-sort gaps, largest first. The final gap of 1 makes the last pass a plain insertion
	 * sort, which leaves the array fully ordered.
	 */
	private static final int    s_sortIncrements[] = {109, 41, 19, 5, 1};

	private static final String ACCEPTABLE_CHARACTERS = ".!@$-?*_|";
	
	/**
	 * Used by every sortInPlace overload that takes no comparator.
	 */
	private static LxiComparator s_comparator = new LxI18NStringComparator();

	public static final int hashCode (String string)
	{
		return string.hashCode();
	}

	public static String[] parseWords (String expression)
	{
		// With no delimiters nothing opens a quote, so words split on whitespace only.
		return parseWords (expression, "",true);
	}


	public static String[] parseWords (String expression, String delimiters)
	{
		return parseWords (expression, delimiters, true);
	}

	/**
	 * Parses a whitespace-delimited string into words.  Any character in
	 * delimiters opens a quoted section that runs until the same character
	 * appears again; whitespace inside a quoted section does not split words.
	 * If keepQuotes is set, the quote marks are kept in the returned words.
	 */
	public static String[] parseWords (String expression, String delimiters, boolean keepQuotes)
	{
		Vector words = new Vector();
		boolean inQuotes = false;
		boolean finishedQuotes = false;
		char delimiter = (char) 0x00;
		String workingStr = "";
		int strLen = expression.length();

		for (int i = 0; i < strLen; ++i)
		{
			char ch = expression.charAt (i);
			
			if (inQuotes)
			{
				// Only the character that opened the quote closes it. Other delimiter characters
				// inside are kept literally.
				if (ch == delimiter)
				{
					inQuotes = false;
					if (keepQuotes)
					{
						finishedQuotes = true;
					}
				}
				else
				{
					workingStr += ch;
				}
			}
			else
			{
				if (Character.isWhitespace (ch))
				{
					if (workingStr.length() > 0)
					{
						if (finishedQuotes)
						{
							// The closing mark is the character that opened the quote. With
							// delimiters "'" and keepQuotes, x 'a b' y gives x, 'a b' and y. An
							// unterminated quote swallows the rest of the input with no closing
							// mark.
							workingStr += delimiter;
							finishedQuotes = false;
						}
						words.addElement (workingStr);
						workingStr = "";
					}
				}
				else
				{
					if (-1 != delimiters.indexOf (ch))
					{
						delimiter = ch;
						inQuotes = true;
						if (keepQuotes)
						{
							workingStr += ch;
						}
					}
					else
					{
						workingStr += ch;
					}
				}
			}
		}

		if (workingStr.length() > 0)
		{
			if (finishedQuotes)
			{
				workingStr += delimiter;
			}
			words.addElement (workingStr);
		}


		return toStrings (words);
	}



	public static String quoteIfNecessary (String s)
	{
		// Wraps s in double quotes when it holds any whitespace. Quotes already inside s are not
		// escaped.
		if (s.equals (removeWhitespace (s)))
		{
			return s;
		}
		else
		{
			return "\"" + s + "\"";
		}
	}

	/**
	 * Remove the character located at the given position.
	 */
	public static String removeCharAt (String s, int i)
	{
		// i must lie in 0..length-1. The bounds checks only skip an empty prefix or suffix.
		String rv = new String();

		if (0 != i)
			rv = s.substring (0, i);
		
		if (i + 1 != s.length())
			rv += s.substring (i + 1, s.length());
		
		return rv;
	}



	public static String removeChar (String s, char c)
	{
		int index = 0;
		// Each search restarts from the front, so no c is left in the result.
		while (-1 != (index = s.indexOf (c)))
		{
			s = removeCharAt (s, index);
		}		
		return s;
	}
	
	
	
	public static String removeChars (String s, String c)
	{
		for (int i = 0; i < c.length(); i++)
		{
			s = removeChar (s, c.charAt (i));		
		}
		return s;
	}


	
	public static String removeWhitespace (String string)
	{
		for (int pos = 0; pos < string.length(); ) 
		{
			char ch = string.charAt(pos);			
			if (Character.isWhitespace (ch))
			{
				string = removeCharAt (string, pos);
			}
			else
			{
				// only increment count if not
				// removing a space
				pos++;
			}
		}
		return string;
	}
	
	
	
	public static String substitute (String string, String target, String replacement)
	{
		LxDebug.ASSERT (null != string);
		LxDebug.ASSERT (null != target);
		LxDebug.ASSERT (null != replacement);
		LxDebug.ASSERT (target.length() > 0);

		// Works right to left and searches only the prefix before the last replacement, so
		// inserted text is never rescanned. Example: ("aaa", "a", "ba") gives "bababa".
		int pos = string.lastIndexOf (target);
		while (pos >= 0)
		{
			string = string.substring (0, pos) + replacement + string.substring (pos+target.length(), string.length());
			pos = string.substring (0, pos).lastIndexOf (target);
		}

		return string;
	}
	
	
	public static String substitute (String string, String substitutions[][])
	{
		// Pairs apply in order, so later pairs also see text inserted by earlier ones.
		for (int i = 0; i < substitutions.length; ++i)
		{
			string = substitute (string, substitutions[i][0], substitutions[i][1]);
		}
		return string;
	}

	/**
	 * Letters, digits and ACCEPTABLE_CHARACTERS pass through, a space becomes '^', and anything
	 * else becomes '+', its decimal code, '+'. Example: "a,b c" gives "a+44+b^c". A real "%null"
	 * string contains '%' and is escaped, so it stays distinct from NULL_MARK.
	 */
	public static String mangle (String string)
	{
		if (string == null)
		{
			return NULL_MARK;
		}
		StringBuffer mangledString = new StringBuffer();
		for (int j = 0; j < string.length(); j++)
		{
			char ch = string.charAt (j);
			if (Character.isLetterOrDigit (ch) ||
				(ACCEPTABLE_CHARACTERS.indexOf (ch) != -1))
			{
				mangledString.append (ch);
			}
			else if (ch == ' ')
			{
				mangledString.append (SPACE_MARK);
			}
			else
			{
				mangledString.append (INITIAL_MARK + (int)ch + FINAL_MARK);
			}
		}
		return mangledString.toString();

	}
	
	public static String unmangle (String string) throws NumberFormatException, IOException
	{
		if (NULL_MARK.equals (string))
		{
			return null;
		}

		StringBuffer unmangledString = new StringBuffer();
		Reader reader = new StringReader (string);
		int next;

		while ((next = reader.read()) != -1)
		{
			char ch = (char)next;
			if (ch == SPACE_MARK)
			{
				unmangledString.append (' ');
			}
			else if (ch == INITIAL_MARK.charAt (0))
			{
				// ----------------
				// read past
				// INITIAL_MARK.length() chars
				// ----------------
				for (int j = 1; j < INITIAL_MARK.length(); j++)
				{
					reader.read();
				}
				// ---------------
				// read to
				// FINAL_MARK.charAt(0)
				// ----------------
				String codeString = "";
				int c;
				while (((c = reader.read()) != -1) &&
						 (c != FINAL_MARK.charAt (0)))
				{
					codeString += (char) c;
				}
				// ----------------
				// translate the
				// digit into a char,
				// and add it to the
				// buffer
				// ----------------
				unmangledString.append ((char)Integer.parseInt (codeString));
				// ----------------
				// read past
				// FINAL_MARK.length()
				// chars
				// ----------------
				for (int j = 1; j < FINAL_MARK.length(); j++)
				{
					reader.read();
				}
			}
			else
			{
				unmangledString.append (ch);
			}
		}
		reader.close();
		return unmangledString.toString();
	} // unmangle()
	



	/**
	 * '%' is the escape, and ',' and '=' are hidden so the result can sit in
	 * comma/equals-separated text. Example: "a=b,c%" gives "a%-b%.c%%". A real "%null" becomes
	 * "%%null", so it never collides with NULL_MARK.
	 */
	public static String lightMangle (String string)
	{
		if (string == null)
		{
			return NULL_MARK;
		}
		StringBuffer mangledString = new StringBuffer();

		for (int j = 0; j < string.length(); j++)
		{
			char ch = string.charAt(j);
			if (ch == '%')
				mangledString.append ("%%");
			else if (ch == ',')
				mangledString.append ("%.");
			else if (ch == '=')
				mangledString.append ("%-");
			else
				mangledString.append (ch);
		}
		return mangledString.toString();
	}

	public static String lightUnmangle (String string) throws IOException
	{
		if (NULL_MARK.equals (string))
		{
			return null;
		}
		StringBuffer unmangledString = new StringBuffer();
		Reader reader = new StringReader (string);
		int next;
		while ((next = reader.read()) != -1)
		{
			char ch = (char)next;
			if (ch == '%')
			{
				int c = reader.read();
				switch (c)
				{
				case -1: throw new IOException ("unterminated '%' expression");
				case '.': unmangledString.append (','); break;
				case '-': unmangledString.append ('='); break;
				// Covers "%%" back to '%'. Any other character after '%' is kept as is.
				default: unmangledString.append((char)c);
				}
			}
			else
			{
				unmangledString.append ((char) next);
			}
		}
		reader.close();
		return (unmangledString.toString());
	}


	
	public static Vector toVector (String csvString)
	{
		// Null or blank input gives an empty vector. StringTokenizer drops empty tokens, so "a,,b"
		// gives [a, b].
		Vector rv = new Vector (0, 8);

		if (csvString != null &&
			csvString.trim().length() > 0)
		{
			// Add each comma delimited token, trimmed,
			// into the current vector.

			StringTokenizer st = new StringTokenizer (csvString, ",");
			
			while (st.hasMoreTokens())
			{
				rv.addElement (st.nextToken().trim());
			}
		}

		return rv;
	}
	
	
	
	public static String toString (Vector v)
	{
		return toString (LxCollectionUtility.toArray (v), ", ");
	}
	
	
	public static String toString (Object array)
	{
		return toString (array, ", ");
	}
	

	public static String toString (Object array, String delimiter)
	{
		// array may be any array type, primitive included. A null element adds nothing but keeps
		// its delimiter, so [a, null, b] gives "a, , b".
		int length = Array.getLength(array);
		
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < length; i++)
		{
			// add the delimiter
			if (i > 0)
			{
				buf.append (delimiter);
			}				
			
			// add the value
			Object next = Array.get(array, i);
			if (next != null)
			{
				buf.append(next.toString());
			}
		}
		
		return buf.toString();
	}
	
	
	
	public static String toString (Vector v, String delimiter)
	{
		return toString (LxCollectionUtility.toArray(v), delimiter);
	}
	
	
	
	public static String[] toStrings (Vector v)
	{
		String[] sa = new String[v.size()];
		for (int i = 0; i < v.size(); i++)
		{
			// Null elements become the text "null".
			sa[i] = ""+v.elementAt (i);
		}
		return sa;
	}



	/**
	 * Returns the field at the given index of a comma-delimited line.
	 * Commas between a pair of double quotes do not split fields.
	 * Returns an empty string if the field cannot be extracted.
	 */
	public static final String getField (String line, int index)
	{
		// Example: getField("a,\"b,c\",d", 1) returns "\"b,c\"". The quotes stay in the field, and
		// the comma between them does not split.
		String rv = "";
		
		// Don't bother parsing if there is a problem with the parameters.
		if (line != null && 0 <= index)
		{
			int istart = 0;
			int idelim = 0;
			int d1 = 0;
			int d2 = 0;
			
			// Iterate through the string until we encounter the
			// field that corresponds to the input parameter index.
			while ((index > idelim))
			{
				// Look for the locations of the quotes on the line.
				d1 = line.indexOf ('"', istart);
				d2 = line.indexOf ('"', d1+1);
				
				// Look for the index of the next delimiter.
				istart = line.indexOf (',', istart);

				// If istart is greater than the first quote postion
				// and less than the second, then iterate to the next
				// delimiter, since this one is in the middle of a quote.
				while (istart >= d1 && istart <= d2 && -1 != istart)
				{
					istart = line.indexOf (',', istart+1);
				}

				if (-1 == istart)
				{
					break;
				}

				// Increment the field count,
				++idelim;
				// Move past the delimiter.
				++istart;
			}
			
			// If we have found the correct field, then extract it.
			if (index == idelim && 0 <= istart)
			{
				// Find out if the field contains an opening quote.
				int j1 = 0;
				int j2 = 0;
				
				// Look for the locations of the quotes on the line.
				j1 = line.indexOf ('"', istart);
				j2 = line.indexOf ('"', j1+1);

				// Continue looking for the next delimiter that is
				// not inside a quote.
				idelim = line.indexOf (',', istart);
				
				while (idelim >= j1 && idelim <= j2 && -1!=idelim)
				{
					idelim = line.indexOf (',', idelim+1);
				}

				// If there was no other delimiter found, assume that
				// this is the last field and get the rest of the string.
				if (-1 == idelim)
				{
					idelim = line.length();
				}

				// Finally, parse the whole thing out.
				if (idelim>istart)
				{
					try
					{
						rv = line.substring (istart, idelim);
					}
					catch (IndexOutOfBoundsException io)
					{
					}
				}
			}
		}
		
		return rv;
	}
	
	
	
	public static String[] toStrings (String csvString)
	{
		return toStrings (toVector (csvString));
	}




	// Summary of Sorting Algorithm
	// There are many ways to sort a set of data.  Bubble, selection, quick... there are many
	// varieties.  The one used in this implementation is a Shell-sort.  Is it a bubble sort?
	// No.  Is it an insertion sort?  Absolutely, it's what most people call an insertion
	// sort with a different step value.  Therein lies the difference between the two.  Shell
	// sort takes it's step increment, checks every (increment)th element in the array with
	// every other (increment)th element (i.e., if the step is 5, then we check element 2 versus
	// element 7, then element 7 versus element 12).  Elements within a given step are compared,
	// then those elements themselves are checked to determine whether the element of a larger
	// step will be swapped.  For example:  If the initial step is set to 3, then we check
	// element 2 with element 5.  If it is out of order, then we check it with 8.  It just
	// cascades through the array at the given step.
	//
	public static void sortInPlace (Object objects[])
	{
		sortInPlace (objects, s_comparator);
	}


	public static void sortInPlace (Object objects[], LxiComparator comparator)
	{
		if (objects.length==0)
			return;
			
		
		// Determine the proper step index.
		int istart = 0;
		// Skips gaps longer than the array. Example: length 30 starts at gap 19.
		while (s_sortIncrements[istart] > objects.length)
		{
			++istart;
		}
		
		
		// Set up the sort loop.  Traverse the element array, then swap 
		// as is necessary on encountering elements that are out of order.
		Object tempobj = null;
		int    iswap = 0;
		int	   iend = objects.length -1;
		int	   xend = s_sortIncrements.length - 1;
		for (int step=istart; step<=xend; ++step)
		{
			int	i = s_sortIncrements[step];
			for (int j=i; j<=iend; ++j)
			{
				// Save a temporary copy of the object.  In some 
				// cases, we'll reference the beginning of the array
				// so it will be easier to reference a copy of the object
				// to be sorted.
				tempobj = objects[j];
				iswap = j - i;
				// Strict > keeps equal keys in place within one gap. Across gaps Shell sort can
				// still reorder equal keys.
				while ((iswap >= 0) &&
						comparator.compare (objects[iswap], tempobj)>0)
				{
					// Keep swapping down until the element is in the
					// right location.
					//
					// Swap the element
					objects[iswap+i] = objects[iswap];
					iswap = iswap - i;
				}
				objects[iswap+i] = tempobj;
			}
		}
	}
	
	
	public static void sortInPlace (Vector v)
	{
		sortInPlace (v, s_comparator);
	}


	public static void sortInPlace (Vector v, LxiComparator comparator)
	{
		// The copy is sorted and written back under the vector's lock, so other users synchronized
		// on the vector never see a partial order.
		synchronized (v)
		{
			Object objs[] = new Object [v.size()];
			v.copyInto (objs);
			sortInPlace (objs, comparator);

			for (int i = 0; i < objs.length; i++)
			{
				v.setElementAt (objs[i], i);
			}
		}
	}


	public static void sortInPlace (Object[] tbl, int col)
	{
		sortInPlace (tbl, col, s_comparator);
	}


	/**
	 * This static function will sort a series of arrays based on a
	 * given index into this table.  The array tbl[col] is the key
	 * column that will be sorted in place, and every other column in
	 * tbl has its rows moved the same way as the key column's rows.
	 * <br><br>
	 * <blockquote>
	 * <pre>
	 * Example 
	 * <br><br>col0  col1   col2   col3
	 *  2     A      Z      K
	 *  3     B      A      S
	 *  1     C      B      Q
	 * <br><br>
	 * If this function were invoked with col=0, then the result would be
	 * <br><br>col0  col1   col2   col3
	 *  1     C      B      Q
	 *  2     A      Z      K
	 *  3     B      A      S
	 * </pre>
	 * <br>
	 * </blockquote>
	 * <br>
	 * @param tbl  This is the array of columns to be sorted in place.
	 * @param col  This int specifies which of the columns is
	 * the one used as the key.
	 * @param comparator This Object implements LxiComparator and is what
	 * the sort method uses to determine the ordinal value of elements
	 * in the key array.
	 */
	public static void sortInPlace (Object [] tbl, int col, LxiComparator comparator)
	{
		// Every column must be an array at least as long as the key column. Primitive arrays work
		// through Array get/set.
		Object keyobj  = tbl[col];           // Key-Object iterates the key column.
		
		int len = Array.getLength (keyobj);
		
		if (len == 0)
			return;
		
		int    istart = 0;
		while (s_sortIncrements[istart] > len)
		{
			++istart;
		}

		int    sort_step = 0;                          // Index for sort-step.
		
		int    swap_index = 0;
		int    last_swap = 0;
		
		int	i=0;
		int	j=0;
		
		Object tbl_val[] = new Object [tbl.length];    // Holds the values of the current row
		Object key = null;                             // for every column during the sort.
		
		int	   rend = len - 1;
		int	   xend = s_sortIncrements.length - 1;
		for (sort_step=istart; sort_step<=xend; ++sort_step)
		{
			i = s_sortIncrements[sort_step];                    // Note this is the step increment
			
			for (j=i; j<=rend; ++j)
			{
				key = Array.get (keyobj, j);              
				
				// Save the values of this row from every column.
				for (int tc=0; tc<tbl.length; ++tc)
				{
					// The whole row is saved first because the shifting below overwrites row j in
					// every column.
					tbl_val[tc] = Array.get (tbl[tc], j);
				}
				
				swap_index = j - i;
				
				while (swap_index >= 0 && comparator.compare (Array.get (keyobj, swap_index), key) >0)
				{
					
					last_swap = swap_index + i;

					// Swap the element
					for (int tc=0; tc<tbl.length; ++tc)
					{
						Array.set (tbl[tc], last_swap, Array.get (tbl[tc], swap_index));
					}
					
					// Go to the next index.
					swap_index = swap_index - i;
				}
				
				// This is the transplant zone.

				last_swap = swap_index + i;
				
				for (int rc=0; rc<tbl.length; ++rc)
				{		  
					// Swap the element
					Array.set (tbl[rc], last_swap, tbl_val[rc]);
				}
				
			}
		}
	}


	// ============================================================
	// = It simply wraps text to the width you specifiy.
	// ============================================================
	public static String wrapText (String input, int wrap)
	{
		String  line    = "";
		String word    = "";
		String rv      = "";

		int len = input.length();

		// parses out lines and formats output per wrap parameter
		for (int n = 0; n < len; n++)
		{
			char ch = input.charAt (n);
			
			if (ch != '\n')
			{
				word += ch;
			}
			
			if (Character.isWhitespace (ch) || ch == '\n')
			{
				if ((line.length() + word.length()) > wrap)
				{
					rv += line + '\n';
					line = "";
				}

				line += word;
				word = "";

				if (ch == '\n')
				{
					rv += line + '\n';
					line = "";
				}
			}
		}

		line += word;
		rv += line + '\n';

		return rv;
	}


	public static String toString (java.util.BitSet b)
	{
		synchronized(b)
		{
			StringBuffer buf = new StringBuffer();

			// size() is the allocated bit count, not the highest set bit. Output lists set indexes
			// ascending, e.g. {1, 5} gives "1,5".
			int max = b.size() + 1;

			for(int i = 0; i < max; i++)
			{
				if(b.get(i))
				{
					if(buf.length() > 0){
						buf.append(",");
					}

					buf.append(i);
				}
			}

			return buf.toString();
		}
	}


	public static java.util.BitSet toBitSet (String str)
		throws NumberFormatException
	{
		java.util.BitSet b = new java.util.BitSet();

		// Inverse of toString(BitSet). Empty input gives an empty set, and non-numeric text throws
		// NumberFormatException.
		String[] sa = toStrings(str);
		
		for(int i = 0; i < sa.length; i++){
			b.set(Integer.parseInt(sa[i]));
		}

		return b;
	}



	private LxStringUtility() 
	{
		// PRIVATE CONSTRUCTOR
	}
	
}
