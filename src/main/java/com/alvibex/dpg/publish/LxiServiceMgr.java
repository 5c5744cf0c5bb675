package com.alvibex.dpg.publish;

/**
 * A service manager: it registers services with the broker and invokes them
 * for remote callers.
 *
 * @see LxBroker#getServiceMgr()
 */
public interface LxiServiceMgr {

  /**
   * Registers a service.
   * @param serviceDef the definition of the service
   * @return the id of the service
   * @throws IllegalStateException on a bad manager state
   * @throws IllegalArgumentException if the definition is null or has no name
   * @throws LxPSSException if the service is already registered
   */
  public LxServiceId registerService(LxServiceDef serviceDef)
      throws IllegalStateException, IllegalArgumentException, LxPSSException;

  /**
   * Cancels a service.
   * @param serviceId the service
   * @return its definition, or null when unknown
   * @throws IllegalArgumentException on a bad argument
   */
  public LxServiceDef cancelService(LxServiceId serviceId)
      throws IllegalArgumentException;

  /**
   * Gets a copy of the definition of a service.
   * @param serviceId the service
   * @return the definition, or null when unknown
   */
  public LxServiceDef getServiceDef(LxServiceId serviceId);
}
