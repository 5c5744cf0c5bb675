package com.alvibex.dpg.feature;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxProperties;

import java.util.Vector;

/**
* This class is used to define the meta-information about a condition feature.  Objects
* of this class are read from property files stored in a zip file.
* This class provides all the necessary information to use a feature.
*
* This object is immutable.
*/
public final class LxConditionFeatureDefinition extends LxFeatureDefinition
       {

//---------------------------------------------------------------------------------------
   /**
   * Return the condition id.
   */
   public final int                               getConditionId()        { return m_conditionId;}


//---------------------------------------------------------------------------------------
   public final LxConditionSeverity                     getSeverity()           { return m_severityId;}


//---------------------------------------------------------------------------------------
   public String toString()
          {
          String retStr = "conditionId="        + getConditionId() + ",\n";
                 retStr += "severity="           + getSeverity() + ",\n";
                 retStr += super.toString();
          return retStr;
          }


//---------------------------------------------------------------------------------------
   /**
   * Constructs a LxConditionFeatureDefinition object using the given property values.
   */
   LxConditionFeatureDefinition( LxFeatureId featureId, LxProperties props)
          {
          // The base constructor reads the common properties first. The body then appends this
          // object to the static condition list; nothing here removes or de-duplicates entries, so
          // every load of the same feature adds another one.
          super( featureId, props);

          // The condition id defaults to 1. It is used as the bit index in LxBitSetFeatureValue,
          // so two definitions with the same id share one bit.
          m_conditionId    = props.getInteger( "conditionId",1);
          try
             {
             // A missing severity property gives Informational. An unrecognized name is logged and
             // leaves the field default Normal, so the two fallbacks differ.
             m_severityId = LxConditionSeverity.getFromName(props.getProperty( "severity",LxConditionSeverity.INFORMATIONAL.getName()));
             }
          catch( LxFeatureException lxfe )
             {
             LxLogMgr.logError("WARNING: Severity unsupported for feature '"+featureId.getName()+"'","LxConditionFeatureDefinition",null,lxfe);
             }

          // Add to conditions list:
          LxConditionFeatureDefinition.s_conditionDefs.addElement( this);
          }


   //
   // Properties
   //
   private int                            m_conditionId = 1;
   private LxConditionSeverity            m_severityId = LxConditionSeverity.NORMAL;

   //
   // Persistent storage for all known condition definitions - formed on
   // initialization, thread safe.
   //
   private static Vector                  s_conditionDefs = new Vector();


   }
