/*
 * Tracks one UPS's power state from its alerts and says whether each alert is a real change. Only
 * the return-to-normal, on-battery and low-battery alerts are checked. m_transitions maps each
 * state to the alerts it allows and to the state each of them leads to, starting from UNKNOWN.
 */
package com.alvibex.dpg.event;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Validates UPS alerts against the allowed UPS state transitions.
 */
public class LxCcUpsAlertValidator
{
  public
  LxCcUpsAlertValidator()
  {
    m_alertsOfInterest.addElement( LxFeatureAlertType.UPS_RETURN_TO_NORMAL );
    m_alertsOfInterest.addElement( LxFeatureAlertType.UPS_ON_BATTERY );
    m_alertsOfInterest.addElement( LxFeatureAlertType.UPS_LOW_BATTERY );
    {{
      Hashtable t = new Hashtable();
      t.put( LxFeatureAlertType.UPS_RETURN_TO_NORMAL, LxCcUpsState.NORMAL );
      t.put( LxFeatureAlertType.UPS_ON_BATTERY, LxCcUpsState.ON_BATTERY );
      t.put( LxFeatureAlertType.UPS_LOW_BATTERY, LxCcUpsState.LOW_BATTERY );
      m_transitions.put( LxCcUpsState.UNKNOWN, t );
    }}
    {{
      // There is no entry for return-to-normal here, so a repeated normal alert is rejected.
      Hashtable t = new Hashtable();
      t.put( LxFeatureAlertType.UPS_ON_BATTERY, LxCcUpsState.ON_BATTERY );
      t.put( LxFeatureAlertType.UPS_LOW_BATTERY, LxCcUpsState.LOW_BATTERY );
      m_transitions.put( LxCcUpsState.NORMAL, t );
    }}
    {{
      Hashtable t = new Hashtable();
      t.put( LxFeatureAlertType.UPS_RETURN_TO_NORMAL, LxCcUpsState.NORMAL );
      t.put( LxFeatureAlertType.UPS_LOW_BATTERY, LxCcUpsState.LOW_BATTERY );
      m_transitions.put( LxCcUpsState.ON_BATTERY, t );
    }}
    {{
      Hashtable t = new Hashtable();
      t.put( LxFeatureAlertType.UPS_RETURN_TO_NORMAL, LxCcUpsState.NORMAL );
      m_transitions.put( LxCcUpsState.LOW_BATTERY, t );
    }}
    m_currentState = LxCcUpsState.UNKNOWN;
  }

  public
  boolean
  transition( LxFeatureAlertType type )
  {
    if ( !m_alertsOfInterest.contains( type ) )
    {
      //alerts outside the UPS state model are always accepted
      return true;
    }
    //else
    Hashtable transitionsForState = (Hashtable)m_transitions.get( m_currentState );
    // An accepted alert moves the state, and a rejected one leaves it unchanged. For example, from
    // UNKNOWN an on-battery alert is accepted and gives ON_BATTERY, a second on-battery alert is
    // then rejected, and after low-battery only return-to-normal is accepted.
    if ( transitionsForState.containsKey( type ) )
    {
      m_currentState = (LxCcUpsState)transitionsForState.get( type );
      return true;
    }
    //else
    return false;
  }

  private Vector m_alertsOfInterest = new Vector();
  private Hashtable m_transitions = new Hashtable();
  private LxCcUpsState m_currentState;
}
