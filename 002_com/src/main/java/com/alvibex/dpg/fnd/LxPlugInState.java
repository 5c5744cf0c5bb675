package com.alvibex.dpg.fnd;

import java.util.Enumeration;

/**
 * Defines the states that a plug-in can be in.
 * <p>
 * It should be noted that it is not at all necessary nor a good idea to
 * manually set the state of a plug-in to one of the above states.  Use
 * the methods provided by {@link LxPlugInBase} to ensure all callback
 * methods for that state are called appropriately.
 *
 */

public final class LxPlugInState
{
   ///////////////////////////////////////////////////////////////////////////
   // Private Members
   ///////////////////////////////////////////////////////////////////////////
   /**
    * The static, constant identifier for this state.
    */
   private String         m_id      ;
   /**
    * The previous state in the list of null if el primero.
    */
   private LxPlugInState  m_prev    ;
   /**
    * The next state in the list or null if el ultimo.
    */
   private LxPlugInState  m_next    ;

   // Static members to make this class look like a linked list that can
   // be traversed.
   /**
    * The count of the number of elements that are available from this enumeration.
    */
   private static int           m_upperBound = 0   ;
   /**
    * The first element that one can use to enumerate this list.
    */
   private static LxPlugInState m_first      = null;
   /**
    * The last element that one can use to enumerate this list.
    */
   private static LxPlugInState m_last       = null;

   ///////////////////////////////////////////////////////////////////////////
   // Construction
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Initializes the object and makes it available from an enumeration.
    */

   private LxPlugInState(
      String         id)        // <- The id to use to identify this object
   {
      m_id = id;
      // Java runs static initializers in textual order, so m_upperBound, m_first and m_last must
      // stay declared above the state constants. Moved below them, they would be reset to 0 and
      // null after the list had been built.
      m_upperBound++;
      // Establish the first number available for enumerations.
      if (null == m_first)
      {
         // Only the first constant created, CONSTRUCTED, becomes the head of the list.
         m_first = this;
      }
      // If this is not the first number in the series then it needs to be
      // linked to whatever preceeded it in the enumeration.
      if (null != m_last)
      {
         // Each new state is linked after the previous one. Once all four constants exist,
         // CONSTRUCTED.next() is INITIALIZED and STOPPED.prev() is STARTED.
         m_prev = m_last;
         m_last.m_next = this;
      }
      // Establish the last number available in the default enumeration.
      m_last = this;
   }

   ///////////////////////////////////////////////////////////////////////////
   // Public Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Enumerates through the default set of objects that this enum defines.
    *
    * @return An enumeration object that can be used to access the static,
    * constant objects defined in this class.  The enumeration is ordered
    * by declaration order.
    */

   public static Enumeration elements()
   {
      // Each call returns a fresh cursor starting at first(). It yields Constructed, Initialized,
      // Started and Stopped in declaration order.
      return new Enumeration()
      {
         private LxPlugInState   curr = m_first;

         public boolean hasMoreElements()
         {
            return curr != null;
        }

         public Object nextElement()
         {
            // Callers must check hasMoreElements() first, because the cursor is null after
            // STOPPED.
            LxPlugInState temp = curr;
            curr = curr.next();
            return temp;
         }
      };
   }

   ///////////////////////////////////////////////////////////////////////////
   // Public Accessor Methods
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Obtains a short description of this state.
    *
    * @return A short description of this state.
    */

   public String toString()
   {
      // The id doubles as the display text, e.g. "Started" for STARTED.
      return m_id;
   }

   /**
    * Obtains the number of elements that are represented by this enum.
    *
    * @return The number of elements that are represented by this enum.
    */

   public static int size()
   {
      // This counts the instances constructed, which is 4 for the states declared here.
      return m_upperBound;
   }

   /**
    * Obtains the first object in this enumeration.
    *
    * @return The first object in this enumeration.
    */

   public static LxPlugInState first()
   {
      return m_first;
   }

   /**
    * Obtains the last object in this enumeration.
    *
    * @return The last object in this enumeration.
    */

   public static LxPlugInState last()
   {
      return m_last;
   }

   /**
    * Obtains the previous object in this enumeration.
    *
    * @return The previous object in this enumeration.
    * null if there is no previous object.
    */

   public LxPlugInState prev()
   {
      return m_prev;
   }

   /**
    * Obtains the next object in this enumeration.
    *
    * @return The next object in this enumeration.
    * null if there is no next object.
    */

   public LxPlugInState next()
   {
      return m_next;
   }

   ///////////////////////////////////////////////////////////////////////////
   // State Definitions
   ///////////////////////////////////////////////////////////////////////////
   /**
    * Defines the state of a plug-in immediately after construction.
    */

   public static final LxPlugInState CONSTRUCTED = new LxPlugInState("Constructed");
   /**
    * Defines the state of a plug-in immediately after initialization.
    */

   public static final LxPlugInState INITIALIZED = new LxPlugInState("Initialized");
   /**
    * Defines the state of a plug-in immediately after startup.
    */

   public static final LxPlugInState STARTED = new LxPlugInState("Started");
   /**
    * Defines the state of a plug-in immediately after being shutdown.
    */

   public static final LxPlugInState STOPPED = new LxPlugInState("Stopped");
}
