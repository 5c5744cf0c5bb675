/*
 * Carries a service id and its argument array as a request payload; invokeService reads the id to
 * find the service manager, and toString shows neither the id nor the parameters.
 */
package com.alvibex.dpg.publish;

import java.io.Serializable;

public class LxServiceInvocationRequest extends LxBasePSSMessage {
  static final long serialVersionUID = -5691994233881393563L;

    private LxServiceId   m_serviceId;
    private Serializable[] m_parameters;

  public LxServiceInvocationRequest(LxServiceId serviceId, Serializable[] parameters) {
    m_serviceId = serviceId;
    m_parameters = parameters;
  }

  public LxServiceId getServiceId() {return m_serviceId;}
  public Serializable[] getParameters() {return m_parameters;}

  public String toString() {
    return super.toString() + "; " + "serviceRequest:";
  }
}
