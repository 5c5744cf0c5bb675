/*
 * Records one occurrence of a condition feature: the inherited feature id and value, plus when it
 * happened, which device reported it, and the host address and name it came from. The short
 * constructor stamps the current time and resolves the local host itself, while the long one takes
 * both from the caller. Fields are set only in the constructors and read through final getters.
 */
package com.alvibex.dpg.feature;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
* Represents a specific instance of a condition feature.
* This class implements serializable and therefore must be versioned.
*/
public class LxConditionFeature extends LxFeature implements Serializable
           {
          /**
           * Fixed stream version id; changing it makes instances serialized earlier unreadable by
           * this class.
           */
          static final long serialVersionUID = -115081276687086726L;

//---------------------------------------------------------------------------------------
   /**
   * Constructs an instance for this condition, occurring now on the local host.
   */
   public LxConditionFeature( LxFeatureId featureId, String sourceDevice, Serializable featureValue)
          {
          // Call parent constructor:
          super( featureId, featureValue);
          m_sourceDevice = sourceDevice;
          m_timeOfOccurrence = new GregorianCalendar();

          // If the local host cannot be resolved, the exception is swallowed, so address and name
          // stay null while the instance is still built; getHostName may do a reverse name lookup.
          try {m_sourceAddr = InetAddress.getLocalHost(); m_sourceName = m_sourceAddr.getHostName();} catch (UnknownHostException e) {}
          }

//---------------------------------------------------------------------------------------
   /**
   * Constructs an instance for this condition.
   */
   public LxConditionFeature( LxFeatureId featureId, String sourceDevice, Serializable featureValue,
                                  Calendar timeOfOccurrence, InetAddress sourceAddr)
          {
          // Call parent constructor:
          super( featureId, featureValue);
          m_sourceDevice = sourceDevice;
          m_timeOfOccurrence = timeOfOccurrence;
          m_sourceAddr = sourceAddr;
          // The host name is resolved from the given address at construction time, so sourceAddr
          // must be non-null here.
          m_sourceName = m_sourceAddr.getHostName();
          }

//---------------------------------------------------------------------------------------
   public final Calendar                    getTimeOfOccurrence()     { return m_timeOfOccurrence;}
   public final InetAddress                 getSourceAddr()           { return m_sourceAddr;}
   public final String                      getSourceDevice()         { return m_sourceDevice;}
   public final String                      getSourceName()           { return m_sourceName;}

//---------------------------------------------------------------------------------------
   public String toString()
          {
          // Extends the parent text (name and value lines) with the occurrence time, in
          // Calendar.toString form, and the address; device and host name are not printed.
          String retStr = super.toString();
          retStr += "timeOfOccurrence='" + getTimeOfOccurrence() + "'\n";
          retStr += "source='" + getSourceAddr() + "'\n";
          return retStr;
          }

//---------------------------------------------------------------------------------------

   //
   // Properties
   //
   private Calendar                           m_timeOfOccurrence;
   private InetAddress                        m_sourceAddr;
   private String                             m_sourceName;
   private String                             m_sourceDevice;



   }// end of LxConditionFeature class
