package com.alvibex.dpg.feature;

import java.io.Serializable;
import java.util.BitSet;

/**
*  Value of all condition features carried by a unit, recorded for a single point in time.
* The BitSet value is not synchronized, clients should use an external synchronizer.
*
*/
public class LxBitSetFeatureValue implements Serializable
       {

       /**
        * Fixed serialization version; keep it unchanged so previously serialized values can still
        * be read back.
        */
       static final long serialVersionUID = -7714785823036101103L;


//---------------------------------------------------------------------------------------
   /**
   * Returns the value of the specified feature's bit.
   * This refers to the state of this bit in this bitset, not to any other feature.
   * @return <code>false</code> if the specified FeatureId is not of a condition feature.
   */
   public final boolean getState( LxFeatureId fid)
          {
          LxFeatureDefinition fDef ;
          try
                 {
                 // Lookups go through the factory cache. An id with no loaded definition throws
                 // there, and is reported here as a cleared bit rather than an error.
                 fDef = LxFeatureFactory.getFeatureDefinition( fid);
                 }
          catch ( LxFeatureException e)
                 {                 
                 return false; // feature has no loaded definition
                 }
          // Only condition definitions carry a condition id, so every non-condition feature always
          // reads as false.
          if (fDef.isCondition()==false)
             return false;
          else
             {
             LxConditionFeatureDefinition lxFcd = (LxConditionFeatureDefinition)fDef;
             int cid = lxFcd.getConditionId();
             // The condition id is the bit index. A bit never set, or one beyond the highest set
             // bit, reads false. A negative id makes BitSet.get throw IndexOutOfBoundsException.
             return m_bitset.get( cid);
             }
          }


//---------------------------------------------------------------------------------------
   /**
   * Sets the value of the bit of the specified feature to be as specified.
   * @param fid the feature the bit of which is to be set (or cleared if <code>value</code>
   *            is <code>false</code>).
   * @param value the new value to be stored for the respective bit.
   */
   public final void setState( LxFeatureId fid, boolean value)
          throws LxFeatureException
          {
          // The read-only check runs before the lookup, so a read-only value rejects even features
          // that have no definition.
          if (m_readOnly==true)
             throw new LxFeatureException( 5,
                                         "LxBitSetFeatureValue.setState for feature '"+fid.toString()+"'");

          LxFeatureDefinition fDef ;
          try
                 {
                 fDef = LxFeatureFactory.getFeatureDefinition( fid);
                 }
          catch ( LxFeatureException e)
                 {                 
                 // An unknown feature is ignored silently here, unlike the read-only case, which
                 // throws.
                 return; // feature has no loaded definition
                 }

          if (fDef.isCondition()==false)
             return; // only condition features have a bit
          LxConditionFeatureDefinition lxFcd = (LxConditionFeatureDefinition)fDef;
          int cid = lxFcd.getConditionId();
          // BitSet grows as needed, so a large condition id simply extends the set.
          if (value==true)
             m_bitset.set( cid);
          else
             m_bitset.clear( cid);
          }


//---------------------------------------------------------------------------------------
   /**
   * Returns <code>true</code> if this object is read-only.
   */
   public final boolean getReadOnly()         { return m_readOnly;}

//---------------------------------------------------------------------------------------
   /**
   * Makes this object read-only:<br>
   * <ul>
   * <li>This object is read-only after this method is called.</li>
   * <li>The setter methods may have no effect after this method was called.</li>
   * <li>The getter methods will return valid values regardless of read-only status.</li>
   * </ul>
   */
   public final void setReadOnly( )           { m_readOnly = true;}


//---------------------------------------------------------------------------------------
   /**
   * Returns the bitset of the bits representing this object.
   */
   public final BitSet getBitSet()            { return m_bitset;}


//---------------------------------------------------------------------------------------
   /**
   * Sets the bitset from the specified bitset. This method has no effect if
   * this object is read-only.
   */
   public final void setBitSet( final BitSet value)
          {
          // The given BitSet is stored by reference, not copied, and getBitSet hands out the same
          // live set. Later changes made through either reference show up in this object even
          // after setReadOnly, because read-only blocks only these setters.
          if (getReadOnly()==false)
             m_bitset = value;
          }


//---------------------------------------------------------------------------------------
   /**
   * Return <code>true</code> if and only if the contained bitsets have the same bits on
   * in both objects.
   */
   public boolean equals( Object obj)
          {
          // Only the set bits take part in equality. The read-only flag is ignored, so a read-only
          // value equals a writable one with the same bits.
          if (!(obj instanceof LxBitSetFeatureValue))
             return false;
          LxBitSetFeatureValue lxbfs = (LxBitSetFeatureValue)obj;
          return m_bitset.equals( lxbfs.m_bitset);
          }

//---------------------------------------------------------------------------------------
   /**
   * Returns a hash code consistent with <code>equals</code>, based on the set bits only.
   */
   public int hashCode()
          {
          return m_bitset.hashCode();
          }

//---------------------------------------------------------------------------------------

   //
   // Properties:
   //
   private BitSet  m_bitset = new BitSet(); // the map of conditions and statuses
   /**
    * Once set to true nothing here resets it; it is serialized along with the bits.
    */
   private boolean m_readOnly = false;      // used to make object's features immutable


   protected static final String PROPERTY_BITSET          = "bitset";
   protected static final String PROPERTY_READ_ONLY       = "readOnly";

   }// end of LxBitSetFeatureValue class
