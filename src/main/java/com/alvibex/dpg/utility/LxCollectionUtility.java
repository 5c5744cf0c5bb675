package com.alvibex.dpg.utility;

import com.alvibex.dpg.debug.LxDebug;

import java.lang.reflect.Array;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//-----------------------------------------------------------------
/**
 * The LxCollectionUtility class provides services that provide
 * utility functionality for collections
 */
//-----------------------------------------------------------------
public final class LxCollectionUtility
{
/**
   * Test for logical equality between two objects. In the case of arrays,
   * each element is examined for equality of contents. Otherwise, the
   * semantics are the same as the equals method for Object.
   *
   * @param object1 First object for comparison; must be actual not null.
   * @param object2 Second object for comparison; must be actual not null.
   * @return boolean true if they are equal, false otherwise
   */
   public static boolean equals(Object object1, Object object2)
   {
      // Both arguments must be non-null. With nested arrays this applies to every element too,
      // because elements are compared by calling this method again.
      LxDebug.ASSERT(object1 != null);
      LxDebug.ASSERT(object2 != null);

      // getComponentType is null for anything that is not an array, so two non-arrays, or an array
      // and a non-array, go to Object.equals below.
      Class c1 = object1.getClass().getComponentType();
      Class c2 = object2.getClass().getComponentType();

      // Arrays whose component types differ, such as int[] and long[], are handed to
      // Object.equals, which for arrays compares identity only.
      if (c1 != c2 || c1 == null)
         return object1.equals(object2);

      int length = Array.getLength(object1);
      if (length != Array.getLength(object2))
         return false;

      // Two distinct int[] {1, 2} compare equal here: Array.get boxes each element and the
      // Integers compare by equals. Nested arrays recurse one level at a time.
      for (int i = 0; i < length; i++)
      {
         Object obj1 = Array.get(object1, i);
         Object obj2 = Array.get(object2, i);

         if (!equals(obj1, obj2))
            return false;
      }

      return true;
   }

   /**
   * Compute the hamming weight for the given bit set.
   *
   * @param set The bit set to query.
   * @return The Hamming weight for the given set.
   */
   public static final int getHammingWeight(BitSet set)
   {
      int w = 0;
      // size() covers every bit the set can currently hold, so every set bit lies in the loop
      // range. For bits {1, 4, 7} the result is 3.
      int size = set.size();
      for (int i = 0; i < size; i++)
         if (set.get(i))
            w++;

      return w;
   }

   /**
    * Return the index of the first occurrence of an object within an array.
    *
    * @param array: The array to search
    * @param obj: The object to locate within the array.
    * @return The index of the object within the array, or -1 if the
    * object was not found in the array.
    */
   public static int indexOf(Object array, Object obj)
   {
      // Integer.MAX_VALUE as the stop index is clamped to the array length by the full overload.
      return indexOf(array, obj, 0, Integer.MAX_VALUE);
   }

   /**
    * Return the index of the first occurrence of an object within an array.
    *
    * @param array: The array to search
    * @param obj: The object to locate within the array.
    * @param fromIndex the index to start the search from.
    * @return The index of the object within the array, or -1 if the
    * object was not found in the array.
    */
   public static int indexOf(Object array, Object obj, int fromIndex)
   {
      return indexOf(array, obj, fromIndex, Integer.MAX_VALUE);
   }

   /**
    * Return the index of the first occurrence of an object within an array.
    *
    * @param array: The array to search
    * @param obj: The object to locate within the array.
    * @param fromIndex the index to start the search from.
    * @param toIndex the index to stop the search.
    * @return The index of the object within the array, or -1 if the
    * object was not found in the array.
    */
    public static int indexOf(Object array, Object obj, int fromIndex, int toIndex)
    {
      // Out-of-range bounds are clamped, not rejected. A negative fromIndex starts at 0 and a
      // toIndex past the end stops at the length. When fromIndex >= stopIndex, -1 comes back
      // without any element being read.
      int startIndex = Math.max(0, fromIndex);
      int stopIndex = Math.min(Array.getLength(array), toIndex);
      boolean stringMatter = (obj instanceof String);
      int hash = 0;
      // Interning the search string lets each String element be matched by == on its interned
      // form, which amounts to comparing contents.
      if (stringMatter)
         obj = ((String)obj).intern();
      else if (obj != null)
         hash = obj.hashCode();

      for (int i = startIndex; i < stopIndex; i++)
      {
         Object thisArrayElement = Array.get(array, i);
         // Identity is tried first. It is also the only way a null obj can match, since null
         // elements are skipped below.
         if (thisArrayElement == obj)
            return i;

         if (null != thisArrayElement)
         {
            if (stringMatter)
            {
               if (thisArrayElement instanceof String)
                  if (((String)thisArrayElement).intern() == obj)
                     return i;
            }
            else
            {
               if ((thisArrayElement.hashCode() == hash) && thisArrayElement.equals(obj))
                  return i;
            }
         }
      }
      return -1;
   }

   /**
    * Convert a collection to an array.
    * @param vector The vector that is to be converted.
    * @return A copy of this vector's contents as an array.
    */
   public static Object[] toArray(Vector vector)
   {
      return toArray(Object.class, vector);
   }

   /**
    * Convert a collection to an array.
    * @param enumeration The enumeration that is to be converted.
    * @return An array of the enumeration's contents.
    */
   public static Object[] toArray(Enumeration enumeration)
   {
      return toArray(Object.class, enumeration);
   }

   /**
    * Convert a collection to an array.
    * @param type The class of the array contents.
    * @param vector The source collection to to be converted.  This value must
    * not be null.
    * @return A copy of vector's contents as an array.
    * @exception ArrayStoreException The collection cannot be converted to the
    * providedtype.
    */
   public static Object[] toArray(Class type, Vector vector)
               throws ArrayStoreException
   {
      // Holding the vector's lock keeps size() and copyInto consistent if another thread changes
      // the vector.
      synchronized (vector)
      {
         // The array is created with the requested component type, so callers may cast the result
         // to, for example, String[]. An element that is not an instance of type makes copyInto
         // throw ArrayStoreException.
         Object[] rval = (Object[])Array.newInstance(type, vector.size());
         vector.copyInto(rval);
         return rval;
      }
   }
   /**
    * Cast an array to a new array type as specified by the passed-in class.
    * This will fail (throws an exception) if the array contents cannot be
    * cast to the new array type.
    *
    * @param type The new class of the array.
    * @param array The array whose contents are to be converted.
    * @return A copy of the array with the elements having the new type.
    * @exception ArrayStoreException The collection cannot be converted to the
    * provided type.
    */
   public static Object toArray(Class type, Object array)
               throws ArrayStoreException
   {
      int length = Array.getLength(array);
      Object rval;
      rval = (Object[])Array.newInstance(type, length);
      // arraycopy throws ArrayStoreException if an element cannot be stored as type. The copy is
      // shallow.
      System.arraycopy(array, 0, rval, 0, length);

      return rval;
   }

   /**
    * Create a new array with the the supplied object added to the end
    * of the array. <BR>
    * Note: The object must be of the same type as the array contents.
    * @param array the array (contents) that the object is to be added to.
    * @param object the object to insert at the end of the array.
    * @return a new array with the supplied object added to the end of the
    * supplied array.
    * @exception ArrayStoreException The object is not a valid type for
    * the array
    */
   public static Object toArray(Object array, Object object)
               throws ArrayStoreException
   {
      return toArray(array, object, Array.getLength(array));
   }

   /**
    * Create a new array with the the supplied object inserted in the
    * array at the specified index. <BR>
    * Note: The object must be of the same type as the array contents.
    * @param array the array (contents) that the object is to be added to.
    * @param object the object to insert at the specified index in the array.
    * @param index The index to place the inserted object.
    * @return a new array with the supplied object added at the specified
    * index in the supplied array.
    * @exception ArrayStoreException The object is not a valid type for
    * the array
    * @exception ArrayIndexOutOfBoundsException the index is range
    * of the array.
    */
   public static Object toArray(Object array, Object object, int index)
               throws  ArrayStoreException,
                       ArrayIndexOutOfBoundsException
   {
      // index must lie in 0..length, and index == length appends. Example: [a, b, c] with x at
      // index 1 gives [a, x, b, c], with 1 element copied on the left and 2 on the right.
      LxDebug.ASSERT(array.getClass().getComponentType() != null,
         "array parameter must be an array");

      int oldLength = Array.getLength(array);
      int newLength = oldLength + 1;

      // The result keeps the source array's component type.
      Object rval = Array.newInstance(array.getClass().getComponentType(),
         newLength);
      int leftLength = index;
      if (leftLength > 0)
         System.arraycopy(array, 0, rval, 0, leftLength);
      Array.set(rval, index, object);
      int rightLength = oldLength - index;
      if (rightLength > 0)
         System.arraycopy(array, index, rval, index + 1, rightLength);
      return rval;
   }

   /**
    * Transpose a two dimensional array. This implies that the array contents
    * must be an array type (i.e. a two dimensional array): the inner array
    * does not have to be the same length as the outer array. Also, this
    * assumes that all entries in the inner array are the same type. The
    * inner array type will be used for the new array contents.
    * <br>
    * Some examples to not have everyone's head exploded is probably a good
    * idea.  So here goes:
    * Array 'A' is defined as follows: <br>
    * a[0, 0] a[0, 1] a[0, 2] a[0, 3] <br>
    * a[1, 0] a[1, 1] a[1, 2] a[1, 3] <br>
    * a[2, 0] a[2, 1] a[2, 2] a[2, 3] <br>
    * 'A.length == 3', 'A[0].length == 4', 'A[1].length == 4', and
    * 'A[2].length == 4'. <br> <br>
    * The result of invoking <i>transpose</i> on array 'A' is array 'B':<br>
    * 'B.length == 4', <br>
    * 'B[0].length == 3', <br>
    * 'B[1].length == 3', <br>
    * 'B[2].length == 3', <br>
    * 'B[3].length == 3'.<br><br>
    * a[0, 0] a[1, 0] a[2, 0]<br>
    * a[0, 1] a[1, 1] a[2, 1]<br>
    * a[0, 2] a[1, 2] a[2, 2]<br>
    * a[0, 3] a[1, 3] a[2, 3]<br> <br>
    *
    * @param twoDimensionArray: A two dimensional array.
    * @return an array containing the transposed matrix of the given array. The
    * transposed array will have (n^2 + 1) arrays allocated (for an NxN source
    * array.  No checking is done to determine if the inner arrays are all the
    * same length.
    * @exception ArrayStoreException one or more inner arrays are of a different
    * type (different from the inner type).
    */
  public static Object transpose(Object twoDimensionArray)
   {
      // At least one row is required. Row length and element type of the result come from row 0
      // alone. Example: a 3 x 4 array gives 4 rows of 3, with B[i][j] == A[j][i].
      int Av1d = Array.getLength(twoDimensionArray);
      LxDebug.ASSERT(Av1d > 0);
      // Get one inner array to get it's length and type
      Object firstRow = Array.get(twoDimensionArray, 0);
      int Av2d = Array.getLength(firstRow);
      Object Bv1d = Array.newInstance(firstRow.getClass().getComponentType(),
         Av1d);
      // The outer result has the class of the row arrays as its component type, e.g. String[][]
      // when row 0 is a String[].
      Object Bv2d = Array.newInstance(Bv1d.getClass(), Av2d);
      for (int i = 0; i < Av2d; i++)
      {
         for (int j = 0; j < Av1d; j++)
         {
            Object A_inner_array = Array.get(twoDimensionArray, j);
            Object A_data = Array.get(A_inner_array, i);
            Array.set(Bv1d, j, A_data);
         }

         // Each filled row is stored by reference, so a fresh row must be allocated before the
         // next pass writes into it.
         Array.set(Bv2d, i, Bv1d);
         if (i < Av2d)
            Bv1d = Array.newInstance(firstRow.getClass().getComponentType(),
               Av1d);
      }

      return Bv2d;
   }

   /**
    * Create a new (larger) array with the contents of the source array and
    * the supplied (new) object.  The object is placed at the last element
    * of the result array.
    * Note: The object must be of the same type as the array contents.
    * @param array the source array whose contents will precipitate the new
    * array.
    * @param object the new object to add to the result array.
    * @return a new array with the the same contents as the source array
    * and the supplied object appended as the last element.
    * @exception ArrayStoreException The object is not a valid type for
    * the array
    */
   public static Object append(Object array, Object object)
               throws ArrayStoreException
   {
      int oldLength = Array.getLength(array);
      int newLength = oldLength + 1;

      Object rval = Array.newInstance(array.getClass().getComponentType(),
         newLength);
      // Source elements are copied shallowly. An empty source gives a one-element array.
      System.arraycopy(array, 0, rval, 0, oldLength);
      Array.set(rval, oldLength, object);

      return rval;
   }

   /**
    * Inserts the specified element at the specified position in the array,
    * shifting the elements currently at that position (if any) and any
    * subsequent elements to the right. If the supplied index is greater or
    * equal to the length of the supplied array the element is appended to
    * the end.
    * @param array   the source array.
    * @param element the element to be inserted.
    * @param index   index at which the specified element is to be inserted.
    * @return the modified array.
    * @throws ArrayStoreException The type of the element is incompatible
    *         with the class used to declare the array (not the underlying
    *         array class--such as <tt>Object[]</tt>)
    * @throws ArrayIndexOutOfBoundsException if the index is a negative number.
    * @throws IndexOutOfBoundsException index is < 0.
    */
   public static Object insertAt(Object array, Object element, int index)
                      throws ArrayStoreException
                            ,ArrayIndexOutOfBoundsException
                            ,IndexOutOfBoundsException
   {
      int length = Array.getLength(array);
      // Any index at or past the end appends. A negative index makes the first arraycopy throw
      // IndexOutOfBoundsException.
      if(index >= length)
      {
         return append(array, element);
      }
      else
      {
         Object rval = Array.newInstance(array.getClass().getComponentType(),
                        length + 1);

         //  Copy array from beginning to where the new item will be
         System.arraycopy(array, 0, rval, 0, index);

         //  Put the new item in its place
         Array.set(rval, index, element);

         //  Copy the remaining elements
         System.arraycopy(array, index, rval, index + 1, length - index);

         return rval;
      }
   }

   /**
    * Take two arrays and join them into one single array.
    * @param array1 the first array, or null.
    * @param array2 the second array, or null.
    * @param elementClassType the Class of the array contents (cannot be null).
    * @return a new array with the first array and second array concatenated,
    * or new empty array of type elementClassType if both array1 and array2 are
    * null.
    * @exception ArrayStoreException The array cannot be converted to the
    * provided type
    */
   public static Object concatenate(Object array1, Object array2,
                                    Class elementClassType)
                                        throws ArrayStoreException
   {
      Object result;

      // If both arrays are null, a new empty array of elementClassType is returned. If only one is
      // null, the other array itself is returned: it is not copied and not converted to
      // elementClassType.
      if (null == array1 && null == array2)
      {
         result = Array.newInstance(elementClassType, 0);
      }
      else if (null == array1)
      {
         result = array2;
      }
      else if (null == array2)
      {
         result = array1;
      }
      else
      {
         int length1 = Array.getLength(array1);
         int length2 = Array.getLength(array2);
         // elementClassType is applied only on this path. Each arraycopy throws
         // ArrayStoreException if an element cannot be stored. Example: lengths 2 and 3 give 5
         // elements, with the second array starting at index 2.
         result = Array.newInstance(elementClassType,
                     length1 + length2);
         System.arraycopy(array1, 0, result, 0, length1);
         System.arraycopy(array2, 0, result, length1, length2);
      }

      return result;
   }

   /**
    * Reverse the elements of a Object type array.
    * @param  sourceArray The source array.
    * @return The elements from the sourceArray in reverse order.  If the
    *         sourceArray is null, null is returned.  If a new array
    *         cannot be created for the result, null is returned.
    */
   public static Object[] reverseArray(Object[] sourceArray)
   {
      Object[] result = null;
      if (null != sourceArray)
      {
         // The result keeps the source's runtime component type, so a String[] argument gives a
         // String[] result. Null input gives null.
         result = (Object[])(
            Array.newInstance(sourceArray.getClass().getComponentType(),
            sourceArray.length));

         if (null != result)
         {
            for (int i = 0; i < sourceArray.length; i++)
            {
               // Element i goes to the mirror position, so [a, b, c] becomes [c, b, a].
               result[result.length - 1 - i] = sourceArray[i];
            }
         }
      }
      return result;
   }

   /**
    * Take an existing vector and append an array of objects.
    * @param vector This vector will be added to.
    * @param objectArray These objects are to be appended to the vector.
    */
   public static void concatenate(Vector vector, Object objectArray)
   {
      // A null vector or a null array is ignored without error.
      if (null == vector || null == objectArray)
         return;

      int length = Array.getLength(objectArray);
      for (int i = 0; i < length; i++)
         vector.addElement(Array.get(objectArray, i));
      return;
   }

   /**
    * Compare two sets and return the differences.  The equivalence operation
    * used to determine if objects match is implementation of equals() defined
    * for the objects in the two collections.
    * @param firstSet First set.
    * @param secondSet Second set.
    * @param firstSetDifferences Collection of objects that are
    * different from the first set.
    * @param secondSetDifferences Collection of objects that are
    * different from first set.
    */
   public static void difference(Object firstSet, Object secondSet,
                           Vector firstSetDifferences, Vector secondSetDifferences)
   {
      difference(firstSet, secondSet, firstSetDifferences, secondSetDifferences,
                  null, null);
   }

   /**
    * Compare two sets and return the differences.  The equivalence operation
    * used to determine if objects match is implementation of equals() defined
    * for the objects in the two collections.
    * @param firstSet First set.
    * @param secondSet Second set.
    * @param firstSetDifferences Collection of objects that are
    * different from the first set.
    * @param secondSetDifferences Collection of objects that are
    * different from first set.
    * @param union a vector containing each object from each set at most once.
    * This parameter is optional.
    * @param intersection in intersection of the two sets (i.e. the common
    * elements of the two sets). This parameter is optional.
    */
   public static void difference(Object firstSet, Object secondSet,
                           Vector firstSetDifferences, Vector secondSetDifferences,
                           Vector union, Vector intersection)
   {
      int firstSetLength = Array.getLength(firstSet);
      int secondSetLength = Array.getLength(secondSet);
      // Bit j is set when element j of secondSet was found for some firstSet element. Clear bits
      // mark the unmatched secondSet elements.
      BitSet matchedSecondSet = new BitSet(secondSetLength);

      for (int i = 0; i < firstSetLength; i++)
      {
         Object firstObject = Array.get(firstSet, i);
         // indexOf returns only the first occurrence. When secondSet holds a value twice, the
         // later copy never gets its bit set and is reported as a difference.
         int secondSetIndex = indexOf(secondSet, firstObject);
         // The targets cross over. firstSet elements absent from secondSet go into
         // secondSetDifferences, and unmatched secondSet elements go into firstSetDifferences.
         // Example: first {a, b} and second {b, c} give secondSetDifferences {a},
         // firstSetDifferences {c}, union {a, b, c} and intersection {b}.
         if (-1 == secondSetIndex)
         {
            if (null != secondSetDifferences)
               secondSetDifferences.addElement(firstObject);
         }
         else
            matchedSecondSet.set(secondSetIndex);
      }

      if (null != firstSetDifferences)
         for (int j = 0; j < secondSetLength; j++)
            if (!matchedSecondSet.get(j))
               firstSetDifferences.addElement(Array.get(secondSet, j));

      if (null != union)
      {
         // The union is every firstSet element, with any duplicates kept, followed by the
         // unmatched secondSet elements.
         concatenate(union, firstSet);
         for (int j = 0; j < secondSetLength; j++)
            if (!matchedSecondSet.get(j))
               union.addElement(Array.get(secondSet, j));
      }

      if (null != intersection)
         for (int j = 0; j < secondSetLength; j++)
            if (matchedSecondSet.get(j))
               intersection.addElement(Array.get(secondSet, j));
   }

   /**
    * Filter objects from a compound collection, only returning the objects
    * that match the given data type.
    * @param dataType An object's data type.
    * @param vectorCollection A collection of objects that is to be examined
    * for objects that are of the given datatype.
    * @return An array containing only the objects that are of the given data
    * type.  If the vectorCollection does not contain objects that are of the
    * given datatype, an array of the given datatype array of length null is
    * returned.
    */
   public static Object[] toFilteredArray(Class dataType, Vector vectorCollection)
   {
      // The lock keeps the size read and the element reads consistent against concurrent changes.
      synchronized (vectorCollection)
      {
         Vector filteredObjects = new Vector();
         int length = vectorCollection.size();
         for (int i = 0; i < length; i++)
         {
            // isInstance is false for null, so null elements are always dropped. With no matches
            // the result is a zero-length array of dataType.
            if (dataType.isInstance(vectorCollection.elementAt(i)))
               filteredObjects.addElement(vectorCollection.elementAt(i));
         }

         // The array is built with component type dataType, so callers may cast it to that array
         // type.
         return toArray(dataType, filteredObjects);
      }
   }

    /**
    * Filter objects from a compound collection, only returning the objects
    * that match the given data type.
    * @param dataType An object's data type.
    * @param sourceArray A collection of objects that is to be examined for
    * objects of the given datatype.
    * @return An array containing only the objects that are of the given data
    * type. If the sourceArray does not contain objects that are of the given
    * datatype, an array of the given datatype array of length null is returned.
    */
   public static Object[] toFilteredArray(Class dataType, Object[] sourceArray)
   {
      Vector filteredObjects = new Vector();
      for (int i = 0; i < sourceArray.length; i++)
      {
         Object anObject = sourceArray[i];
         if (dataType.isInstance(anObject))
            filteredObjects.addElement(anObject);
      }
      return toArray(dataType, filteredObjects);
   }

   /**
    * Convert a collection to an array.
    * @param type Class of array element (vector values) contents.
    * @param enumeration the source enumeration to be converted
    * into an array. Cannot be null.
    * @return An array of the enumeration.
    * @exception ArrayStoreException The vector cannot be converted to the
    * provided type
    */
   public static Object[] toArray(Class type, Enumeration enumeration)
                  throws ArrayStoreException
   {
      // The enumeration is drained into a vector first, because its size is not known in advance.
      return toArray(type, toVector(enumeration));
   }

   /**
    * Filter objects from a compound collection, only returning the objects
    * that match the given data type..
    * @param dataType An object's data type.
    * @param enumeration An enumeration of objects that are to be examined for
    * the given datatype.
    * @return An array containing only the objects that are of the given data
    * type.  If the enumeration does not contain objects that are of the given
    * datatype, an array of the given datatype array of length null is
    * returned.
    */
   public static Object[] toFilteredArray(Class dataType, Enumeration enumeration)
   {
      Vector vector = toVector(enumeration);
      return toFilteredArray(dataType, vector);
   }

   /**
    * Create a vector from an array of objects.
    * @param objectArray The objects to be added to the vector.
    * @return A vector of the object array.
    */
   public static Vector toVector(Object[] objectArray)
   {
      return toVector(objectArray, new Vector());
   }

   /**
    * Add an array of objects to a vector.
    * @param objectArray The objects to be added to the vector.
    * @param aVector The vector to add the objects to.
    * @return aVector, with the objects in objectArray added.
    */
   public static Vector toVector(Object[] objectArray, Vector aVector)
   {
      for (int i = 0; i < objectArray.length; i++)
         aVector.addElement(objectArray[i]);
      return aVector;
   }

   /**
    * Create a Vector containing the enumerated objects.
    * @param enumeration the enumeration of objects to be converted to a Vector.
    * Cannot be null.
    * @return a Vector containing the contents of the enumeration.
    */
   public static Vector toVector(Enumeration enumeration)
   {
      return toVector(enumeration, new Vector());
   }

  /**
   * Convert an enumeration into a Vector.
   * @param enumeration The enumeration to convert.  Cannot be null.
   * @param vector The vector that will contain each element of enumeration.
   * Cannot be null.
   * @return vector, containing the same elements as the enumeration.
   */
   public static Vector toVector(Enumeration enumeration, Vector vector)
   {
      while (enumeration.hasMoreElements())
      {
         // Elements are appended after any the vector already holds.
         vector.addElement(enumeration.nextElement());
      }

      return vector;
   }

   /**
    * Create an enumeration over an array of objects.
    * @param objectArray the array of objects to convert.  Cannot be null.
    * @return an enumeration based on the source array.
    */
   public static Enumeration toEnumeration(Object[] objectArray)
   {
      // The enumeration reads the caller's array directly, so element changes made before they are
      // reached are seen. For an empty array last_index is -1 and nothing is returned.
      final Object[] array = objectArray;
      final int last_index = array.length - 1;
      return new Enumeration()
      {
         protected int index = 0;

         public boolean hasMoreElements()
         {
            return index <= last_index;
         }

         public Object nextElement()
         {
            return array[index++];
         }
      };
   }

   /**
    * Find the key that matches a value in a hash table.  Note that this is an
    * iterative look up, so this will take O(n) time where n is the hash
    * table's size.
    *
    * @param hash the Hashtable to search.
    * @param value a value in the hash table for which the key is not known.
    * @return the key associated with the supplied value.
    * @exception IndexOutOfBoundsException The value is not in the hash table.
    */
   public static Object reverseLookup(Hashtable hash, Object value)
                  throws IndexOutOfBoundsException
   {
      Object key = null;
      for (Enumeration e = hash.keys(); e.hasMoreElements() ;)
      {
         key = e.nextElement();
         // Keys are visited in Hashtable enumeration order. When several keys hold equal values,
         // which key comes back is not fixed. A null value never matches, so it always ends in the
         // exception.
         if (hash.get(key).equals(value))
            return key;
      }
      // didn't find the value
      throw new IndexOutOfBoundsException(value + " not found in " + hash);
   }

   // Methods that implement set operations =============================
   /**
    * Return a list of objects from an array of objects that are not members of
    * a specified collection.
    * @param candidateItems array of objects to query.
    * @param exclusionItems collection of objects that will be excluded.  Cannot
    * be null.
    * @return a collection containing references to the same objects as
    * candidateItems but with only  members of candidateItems not also
    * members of excludedItems. This value is null if candidateItems
    * is null, excludedItems is null or if a new array cannot be created.
    */
   public static Object[] getNonMembers(Object[] candidateItems,
                                        Object[] exclusionItems)
   {
      Object[] nonMembers = null;
      // Either argument null gives null.
      if (null != candidateItems && null != exclusionItems)
         synchronized (exclusionItems)
         {
            Vector notIncluded = new Vector();
            int length = candidateItems.length;
            for (int i = 0; i < length; i++)
            {
               Object candidate = candidateItems[i];
               // Membership is by identity (==). An equal but distinct object in exclusionItems
               // does not exclude a candidate.
               if (!isMemberOf(candidate, exclusionItems))
                  notIncluded.addElement(candidate);
            }

            try
            {
               // The result keeps candidateItems' component type. A conversion failure gives null
               // instead of an exception.
               nonMembers = toArray(
                              candidateItems.getClass().getComponentType(),
                                 notIncluded);
            }
            catch (ArrayStoreException ase)
            {
               // Types are totally bad.  Just return a null.
            }
            catch (NullPointerException npe)
            {
               // Types are so freaking bad that we got a null pointer.
            }
         }

      return nonMembers;
   }

   /**
    * Remove the first element that is the given object (by identity).
    * @param array the source array; null gives null.
    * @param object the element to remove.
    * @return a new array of the same component type without that element,
    *         or the source array if the object is not in it.
    */
   public static Object[] remove(Object[] array, Object object)
   {
      if (null == array)
         return null;
      for (int i = 0; i < array.length; i++)
      {
         if (array[i] == object)
            return remove(array, i);
      }
      return array;
   }

   /**
    * Remove the element at the given index.
    * @param array the source array.
    * @param index the index of the element to remove.
    * @return a new array of the same component type without that element.
    */
   public static Object[] remove(Object[] array, int index)
   {
      Object[] result = (Object[]) Array.newInstance(
         array.getClass().getComponentType(), array.length - 1);
      System.arraycopy(array, 0, result, 0, index);
      System.arraycopy(array, index + 1, result, index, array.length - index - 1);
      return result;
   }

    /**
    * Test if an object is one of the specified collection.
    * @param object the object to test for membership in the collection
    * @param memberItems the collection of objects for which membership is
    * tested. Cannot be null.
    * @return true if object is a member of the collection.
    */
   public static boolean isMemberOf(Object object, Object[] memberItems)
   {
      synchronized (memberItems)
      {
         for (int i = 0; i < memberItems.length; i++)
         {
            // Only identity is tested and equals is never called. A null object therefore matches
            // a null element.
            if (memberItems[i] == object)
               return true;
         }
      }
      return false;
   }

   /**
    * Test if an object is one of the specified collection.
    * @param object the object to test for membership in the collection
    * @param memberItems the collection of objects for which membership
    * is tested. Cannot be null.
    * @return true if object is a member of the collection.
    */
   public static boolean isMemberOf(Object object, Vector memberItems)
   {
      // The vector is copied under its own lock, then searched without holding that lock.
      Object[] array = toArray(Object.class, memberItems);
      return isMemberOf(object, array);
   }
}
//-----------------------------------------------------------------
// end class LxCollectionUtility
//-----------------------------------------------------------------
