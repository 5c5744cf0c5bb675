package com.alvibex.dpg.utility;

import com.alvibex.dpg.storedInfo.LxExternalizableUtility;
import com.alvibex.dpg.storedInfo.LxNoChildListException;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;

//-----------------------------------------------------------------
/**
 * Child support that persists its permitted child classes and its
 * externalizable children.
 */
//-----------------------------------------------------------------
public class LxExternalizableChildSupport
   extends LxChildSupport
   implements LxiExternalizable
{
/*
    * Constructors =============================================
    */
   public LxExternalizableChildSupport() {}

   //-----------------------------------------------------------------
   // Parameters:
   //   name             - The name of the entity
   //-----------------------------------------------------------------
   public LxExternalizableChildSupport(String name)
   {
      // The no-argument constructor leaves the name null.
      super();
      m_name = name;
   } //-----------------------------------------------------------------
   //-----------------------------------------------------------------


   /*
    * Implementation of LxiNamedPersistedObject interface ==========
    */
   /**
    * The name for this instance.
    */
   public String getName()
   {
      return m_name;
   }
   //-----------------------------------------------------------------
   public void setName(String name) throws PropertyVetoException
   {
      m_name = name;
   }

   public int getPFVersion()
   {
      // Starts at 1 unless set.
      return m_persistedFormatVersion;
   }
   public void setPFVersion(int pfVersion) throws PropertyVetoException
   {
      m_persistedFormatVersion = pfVersion;
   }

   /**
    * Call back to allow derived classes to output their configuration.
    * This method should be overridden to allow derived classes to output their
    * additional configuration.  Descendent implementations of
    * writeConfiguration should call the parent implementation via the global
    * writeConfiguration().  e.g.
    * <pre>
    *  public void writeConfiguration(LxiStoredInfoWriter topic) throws IOException
    *  {
    *     super.writeConfiguration(topic);
    *     topic.setValue("MyKey", myValue);
    *  }
    * </pre>
    * Note this is only called as part of this class' version's writeExternal.
    * @see #writeExternal
    * @param store the storage to which configuration information is written.
    */
    @Override
    public void writeConfiguration(LxiStoredInfoWriter store) throws IOException
    {
      // This handles the persistence of this class' permittedChildren
      // protected member.
      store.setValue(PERMITTED_CHILDREN_KEY, getPermittedChildClasses());

      // Only the LxiExternalizable child Objects are stored.
      Object[] children = getPrivateChildArray();
      // The cast holds because toFilteredArray builds an array whose component type is
      // LxiExternalizable. Children that are not LxiExternalizable are left out, so
      // readConfiguration never restores them.
      store.setValue(CHILDREN_KEY,
                     (LxiExternalizable[])LxCollectionUtility.toFilteredArray(
                        LxiExternalizable.class, children));
    }

    /**
      * Call back to allow derived classes to initialize their configuration.
      * This method should be overridden to allow derived classes to initialize
      * their additional configuration.  Descendent implementations of readConfiguration
      * should call the parent implementation via the global readConfiguration().  e.g.
      * <pre>
      * public void readConfiguration(LxiStoredInfoReader topic) throws IOException
      * {
      *    super.readConfiguration(topic);
      *    myValue = topic.getValue("MyKey");
      * }
      * </pre>
      * Note this is only called as part of this class' version's readExternal.
      * @see #readExternal
      * @param store the storage from which configuration information is
      * read via getters.
      */
   @Override
   public void readConfiguration(LxiStoredInfoReader store)
                                 throws PropertyVetoException
                                       ,ObjectStreamException
   {
      // Any failure reading the permitted classes is swallowed. The permitted classes then stay as
      // they were and loading of the children still proceeds.
      try
      {
         setPermittedChildClass(store.getClassValues(PERMITTED_CHILDREN_KEY));
      }
      catch (Exception e)
      {
         ; // ignore
      }


      // Load the children instances if there are any.
      LxiExternalizable[] children = null;

      // A missing-list exception raised by a nested store is passed up unchanged. Only a missing
      // list in this store means this object has no children.
      try
      {
         // CHILDREN_KEY must match the key writeConfiguration stores under.
         children = store.getValues(CHILDREN_KEY);
      }
      catch (LxNoChildListException nClEx)
      {
         //   No child list; rethrow unless it came from this store.
         if (nClEx.getTopic() != store)
            throw nClEx;

         // No children.
         return;
      }

      // Replaces the whole child array with what was read. The early return above leaves existing
      // children untouched.
      setPrivateChildArray(children);
   }

   /**
    * Write the external implementation of this class.  Clients should
    * not derive from this method--it is final.  "Child"
    * classes using this "Parent" class should use writeConfiguration
    * to output additional data values.
    * Clients MUST implement writeConfiguration/readConfiguration if this
    * class is to be extended!
    * @see #writeConfiguration
    * @see #readConfiguration
    * @param out the output stream to write the external information.
    */
    public final void writeExternal(ObjectOutput out ) throws IOException
   {
      LxExternalizableUtility.writeExternal(this, out);
   }
   /**
    * Read the external implementation of this class.  Clients should
    * not derive from this method--it is final.  "Child"
    * classes using this "Parent" class should use readConfiguration to read
    * child' configuration information and initialization of their members.
    * Clients MUST implement writeConfiguration/readConfiguration if this
    * class is to be extended!
    * @see #writeConfiguration
    * @see #readConfiguration
    * @param in the input stream to read the external information.
    */
    public final void readExternal(ObjectInput in)
                         throws IOException, ClassNotFoundException
   {
      LxExternalizableUtility.readExternal(this, in);
   }

   /*
    * Class Members  ======================================
    */
   private int    m_persistedFormatVersion = 1;
   private String m_name;

   /**
    * The key used by the externalizable data to reference a single group's
    * list of children.
    */
   private static final String CHILDREN_KEY = "children";
   /**
    * Data written under an old key string is not found on read if either key is changed.
    */
   private static final String PERMITTED_CHILDREN_KEY = "permittedChildren";
} //-----------------------------------------------------------------
// end class LxExternalizableChildSupport
//-----------------------------------------------------------------
