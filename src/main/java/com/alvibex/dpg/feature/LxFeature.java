package com.alvibex.dpg.feature;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
* This is the base class for all features.  Features can be
* items like state, commands, events, or conditions.
* This class implements serializable and therefore must be versioned.
*/
public class LxFeature implements Serializable
       {

       /**
        * Fixed serialization version; keep it stable, or previously serialized features will fail
        * to load.
        */
       static final long serialVersionUID = -7442766050707727810L;

//---------------------------------------------------------------------------------------
   /**
   * Constructs an LxFeature instance from the specified values.
   */
   public LxFeature( LxFeatureId featureId, Serializable featureValue)
          {
          m_featureId = featureId;
          // The id is also held as an Integer because m_featureId is transient; only the Integer
          // is written out. featureId must be non-null here.
          m_featureIdInt = new Integer( featureId.getId());
          m_featureValue = featureValue;
          // New features start out not stale. The flag is serialized along with the value.
          m_stale = false;
          }
//---------------------------------------------------------------------------------------
   /**
   * Returns the feature.
   */
   public final LxFeatureId                 getFeatureId()             { return m_featureId;}

//---------------------------------------------------------------------------------------
   /**
   * Returns the value of the feature.
   */
   public final Serializable                getFeatureValue()             { return m_featureValue;}

//---------------------------------------------------------------------------------------
   /**
   * Returns the name of the class where this type is implemented.
   */
   public final String                      getValueClassname() throws LxFeatureException { return LxFeatureFactory.getFeatureDefinition(getFeatureId()).getValueClassname();}

//---------------------------------------------------------------------------------------
   /**
   * Set this LxFeature's stale property.
   */
   public void                               setStale( boolean stale) {m_stale = stale;}

//---------------------------------------------------------------------------------------
   /**
   * Returns true if this LxFeature is stale.
   */
   public boolean                             getStale()   { return m_stale;}

//---------------------------------------------------------------------------------------
   /**
   * Returns true if this LxFeature is stale.
   */
   public boolean                             isStale()   { return getStale();}

//---------------------------------------------------------------------------------------
   /**
   * Returns true if this LxFeature is not stale.
   */
   public boolean                             isNotStale()   { return !isStale();}
//---------------------------------------------------------------------------------------
   /**
   * Overridden method to provide LxFeature data.
   */
   public String toString()
          {
          String retStr = "name='"+getFeatureId().getName()+"'\n";
                 retStr += "value='" + getFeatureValue() + "'\n";
          return retStr;
          }

//---------------------------------------------------------------------------------------
   /**
   * Restores the feature id from its serialized integer. Ids that are no longer known
   * map to LxFeatureId.UNKNOWN instead of failing deserialization.
   */
   private synchronized void readObject(java.io.ObjectInputStream in)
                            throws IOException, ClassNotFoundException     {
                            // This restores m_featureIdInt, m_featureValue and m_stale, and must
                            // run before m_featureIdInt is mapped back to an id.
                            in.defaultReadObject();
                            try {
                               // This rebuilds the transient field from the stored number.
                               m_featureId = LxFeatureId.getFromId( m_featureIdInt);
                               }
                            catch(LxFeatureException fe) {
                               m_featureId = LxFeatureId.UNKNOWN;
                               }
                            }

//---------------------------------------------------------------------------------------

   /**
    * Feature Identifier. This is used to track any given feature.
     */

   private transient LxFeatureId                  m_featureId;

//---------------------------------------------------------------------------------------

   /**
    * Feature Identifier stored for serialization in lieu of the real LxFeatureId class.
     */

   private Integer                            m_featureIdInt;

//---------------------------------------------------------------------------------------

   //
   // Properties
   //
   private Serializable                       m_featureValue;
   /**
    * Serialized, so a stale feature stays stale after it is deserialized.
    */
   private boolean                            m_stale;

   }// end of LxFeature class
