package com.alvibex.dpg.publish;

/**
 * A service execution manager: it finds the services of the local and
 * remote providers and invokes them.
 *
 * @see LxBroker#getServiceExecutionMgr()
 */
public interface LxiServiceExecutionMgr {

  /**
   * Gets the definition of a service.
   * @param serviceId the service
   * @return the definition, or null when unknown
   */
  public LxServiceDef getServiceDef(LxServiceId serviceId);

  /**
   * Finds the services that match a name and a host.
   * @param serviceName the service name; a '*' in it matches any text
   * @param hostName the host name
   * @return the ids found, or null
   */
  public LxServiceId[] findServiceId(String serviceName, String hostName);

  /**
   * Invokes a service and waits for its response.
   * @param request the service and its parameters
   * @param timeout the time to wait in milliseconds
   * @return the response
   * @throws IllegalArgumentException if the request is null or its provider unknown
   * @throws LxPSSException if the invocation failed
   */
  public LxServiceInvocationResponse invokeService(LxServiceInvocationRequest request,
                                                   long timeout)
      throws IllegalArgumentException, LxPSSException;
}
