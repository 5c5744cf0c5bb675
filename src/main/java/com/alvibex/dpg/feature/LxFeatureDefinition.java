/*
 * Holds the immutable metadata for one feature, read once from a property set in the
 * package-private constructor: version, value class name, a set of kind and capability flags, and
 * a configured unit id. Display name and unit text are resolved on demand from resource lookups,
 * keyed by the feature id's resource id and by the unit id mapped through a fixed table; failures
 * are logged and return null. The factory in this package builds one per feature id, and
 * LxConditionFeatureDefinition extends it with a condition id and a severity.
 */
package com.alvibex.dpg.feature;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxFeatureResources;
import com.alvibex.dpg.i18n.LxUnitsResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxProperties;

import java.util.MissingResourceException;

/**
* This class is used to define the meta-information about a feature.  Objects
* of this class are read from property files stored in a zip file.
* This class provides all the necessary information to use a feature.
*
* This object is immutable.
*/
public class LxFeatureDefinition
       {

//---------------------------------------------------------------------------------------
   /**
   * Return the resource id for the feature defined by this definition.
   */
   public final int                               getResource()     { return m_featureId.getResourceId();}


//---------------------------------------------------------------------------------------
   public final String                            getName()             { return m_featureId.getName();}


//---------------------------------------------------------------------------------------
   public final int                               getVersion()       { return m_version;}

//---------------------------------------------------------------------------------------
   /**
   * Return the feature Display Name or null if unable to retrieve.
   */
   public final String                        getDisplayName()
                {
                // The display name is resolved again on every call from the feature resources,
                // using the feature id's resource id; a missing entry is logged and null is
                // returned, so callers must handle null.
                try
                   {
                   return (LxFeatureResources.rb.getString(getResource()));
                   }
                catch( java.util.MissingResourceException mre)
                   {
                   LxLogMgr.logError("WARNING: Display name cannot be retrieved for featureDef'"+this.getName()+"'","LxFeatureDefinition.getDisplayName()",null,mre);
                   }
                return null;
                }

//--------------------------------------------------------------------------------------
   /**
   * Return the Description.
   */
   public final String                        getDescription()
                {
                try
                   {
                   LxDebug.ASSERT(false,"Method NOT Supported");
                   return (LxFeatureResources.rb.getString(0));
                   }
                catch(java.util.MissingResourceException mre)
                   {
                   LxLogMgr.logError("WARNING: Description cannot be retrieved for featureDef'"+this.getName()+"'","LxFeatureDefinition.getDescription()",null,mre);
                   }
                return null;
                }

//---------------------------------------------------------------------------------------
   /**
   * Return the Unit.
   */
   public final String                        getUnit()
                {
                // getUnitId maps the configured unit through s_unitIds and gives 0 unless the
                // value lies between 1 and 27. For example, unitId 5 gives 5, while unitId 30 or
                // -2 gives 0. A result of 0 means no unit and yields an empty string without any
                // lookup.
                if(getUnitId()==0)
                   return ""; // no unit
                // A unit id in range that has no resource entry is logged and yields null, which
                // callers can tell apart from the empty string returned for no unit.
                try
                   {
                   return (LxUnitsResources.rb.getString(getUnitId()));
                   }
                catch(java.util.MissingResourceException mre)
                   {
                   LxLogMgr.logError("WARNING: Unit cannot be retrieved for featureDef'"+this.getName()+"'","LxFeatureDefinition.getDescription()",null,mre);
                   }
                return null;
                }

//---------------------------------------------------------------------------------------
   /**
   * Return the Unit Id.
   */
   public final int                           getUnitId()
                {
                // Verify defined unit is >0 and < our units array -- otherwise return "None" (0)
                return (m_unitId>0 && m_unitId<s_unitIds.length)?s_unitIds[m_unitId]:0;
                } // end getUnitId()


//---------------------------------------------------------------------------------------
   /**
   * Return the feature id for the feature defined by this definition.
   */
   public final LxFeatureId                       getFeatureId()    { return m_featureId;}


//---------------------------------------------------------------------------------------
   public final String                            getDidName()      { return m_didName;}

//---------------------------------------------------------------------------------------
   public final boolean                           isEnumeration()   { return m_enumeration;}

//---------------------------------------------------------------------------------------
   public final boolean                           isCondition()     { return m_condition;}



//---------------------------------------------------------------------------------------
   public final boolean                           isAlert()         { return m_alert;}


//---------------------------------------------------------------------------------------
   public final boolean                           isState()         { return m_state;}


//---------------------------------------------------------------------------------------
   public final boolean                           isCommand()       { return m_command;}


//---------------------------------------------------------------------------------------
   public final boolean                           isEvent()         { return m_event;}


//---------------------------------------------------------------------------------------
   public final boolean                           isGraphable()         { return m_graphable;}


//---------------------------------------------------------------------------------------
   public final boolean                           isParametric()       { return m_parametric;}

//---------------------------------------------------------------------------------------
   public final boolean                           isSchedulable()    { return m_schedulable;}


//---------------------------------------------------------------------------------------
   public final boolean                           isReadable()      { return m_readable;}


//---------------------------------------------------------------------------------------
   public final boolean                           isWritable()      { return m_writable;}


//---------------------------------------------------------------------------------------
   public final boolean                           isOrganizational()      { return m_organizational;}

//---------------------------------------------------------------------------------------
   public final String                             getValueClassname()         { return m_valueClassname;}



//---------------------------------------------------------------------------------------
   public String toString()
          {
          // Emits one line per property, each ended by TO_STRING_END, the last included; the id
          // line shows the feature's resource id, not the feature id object.
          String retStr =  "name='"+getName()+"'"     + TO_STRING_END;
                 retStr += " id="+getResource()              + TO_STRING_END;
                 retStr += " version="+getVersion()           + TO_STRING_END;
                 retStr += " didName='"+getDidName()+"'"     + TO_STRING_END;
                 retStr += " isCondition="+isCondition()    + TO_STRING_END;
                 retStr += " isAlert="+isAlert()            + TO_STRING_END;
                 retStr += " isState="+isState()            + TO_STRING_END;
                 retStr += " isCommand="+isCommand()        + TO_STRING_END;
                 retStr += " isEvent="+isEvent()            + TO_STRING_END;
                 retStr += " isGraphable="+isGraphable()    + TO_STRING_END;
                 retStr += " isEnumeration="+isEnumeration()+ TO_STRING_END;
                 retStr += " isOrganizational="+isOrganizational()+ TO_STRING_END;
                 retStr += " isReadable="+isReadable()+ TO_STRING_END;
                 retStr += " isWritable="+isWritable()+ TO_STRING_END;
                 retStr += " isSchedulable="+isSchedulable()+ TO_STRING_END;
                 retStr += " isParametric="+isParametric()+ TO_STRING_END;
                 retStr += " valueClassname="+getValueClassname() + TO_STRING_END;
          // LxConditionFeatureDefinition puts its condition id and severity lines ahead of this
          // text.
          return retStr;
          }

//---------------------------------------------------------------------------------------

   /**
    * Constructs a LxFeatureDefinition object using the keys of the given LxProperties
    * object to determine what needs to be in this feature definition and extracts the
    * feature definition parameters from the property list.
     */

   LxFeatureDefinition( LxFeatureId featureId, LxProperties props)
          {
          // Every property is read with a default, so a sparse file still yields a full
          // definition: value class LxFeature, version 1, both name fields Unspecified, unit 0,
          // and every flag false except readable.
          m_featureId = featureId;
          // This class name is what LxFeature.getValueClassname returns for features of this id.
          m_valueClassname = props.getProperty( "valueClassname","LxFeature");
          m_version = props.getInteger( "version",1);
          m_didName = props.getProperty("didName","Unspecified");
          m_oidNumberFormat = props.getProperty("oidNumberFormat","Unspecified");
          // Boolean defaults are passed to LxProperties.getBoolean as strings rather than as
          // boolean literals.
          m_condition = props.getBoolean( "condition","false");
          m_alert = props.getBoolean("alert","false");
          m_state = props.getBoolean("state","false");
          m_command = props.getBoolean("command","false");
          m_event = props.getBoolean("event","false");
          m_graphable = props.getBoolean("graphable","false");
          // Readable defaults to true and writable to false, so a file that names neither gives a
          // feature that can be read but not written.
          m_readable = props.getBoolean("readable","true");
          m_writable = props.getBoolean("writable","false");
          m_organizational = props.getBoolean("organizational","false");
          m_schedulable = props.getBoolean("schedulable","false");
          m_parametric = props.getBoolean("parametric","false");
          m_enumeration = props.getBoolean("enumeration","false");
          // This is the raw configured value; it is checked against s_unitIds only when getUnitId
          // reads it, not here.
          m_unitId = props.getInteger("unitId",0);

          // Runs after all flags are read and checks that graphable implies parametric:
          // graphable=true with parametric=false passes false to LxDebug.ASSERT, with the feature
          // id in the message; a feature that is not graphable always passes.
          LxDebug.ASSERT( (m_graphable?m_parametric:true), "ERROR: graphable but not parametric! "+m_featureId.toString());
          }


   //
   // Properties
   //
   private LxFeatureId                          m_featureId;
   /**
    * Class name of the feature value as read from the file; the definition class itself is chosen
    * by the factory from a separate definitionClassname key.
    */
   private String                               m_valueClassname;
   /**
    * Read from the didName key, defaulting to Unspecified, and exposed through getDidName and
    * toString.
    */
   private String                               m_didName;
   private String                               m_oidNumberFormat;
   /**
    * Defaults to 1 when the file has no version key.
    */
   private int                                  m_version;
   /**
    * When this flag is set, LxBitSetFeatureValue treats the feature as owning a bit and casts this
    * definition to LxConditionFeatureDefinition, so a file with condition=true must also name that
    * definition class.
    */
   private boolean                              m_condition;
   private boolean                              m_alert;
   private boolean                              m_state;
   private boolean                              m_command;
   private boolean                              m_event;
   /**
    * Must be true only together with m_parametric, as the constructor asserts.
    */
   private boolean                              m_graphable;
   private boolean                              m_readable;
   private boolean                              m_writable;
   private boolean                              m_organizational;
   private boolean                              m_schedulable;
   private boolean                              m_parametric;
   private boolean                              m_enumeration;
   /**
    * Index into s_unitIds as configured, not a resource id; read it through getUnitId to get the
    * validated value.
    */
   private int                                  m_unitId = 0;

   //
   // Unit resource ids, indexed by the configured unit id
   static final int[]
       s_unitIds={
           0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
           23, 24, 25, 26, 27
              };

   // TO_STRING_END property:
   protected static final String                 TO_STRING_END= ",\n";

   }
