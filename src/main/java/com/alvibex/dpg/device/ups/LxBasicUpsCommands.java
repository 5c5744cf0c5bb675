/*
 * Sends UPS device commands through the broker's service execution manager. Each public static
 * method looks up a named service on the given host, packs the device name and any integer
 * arguments into a Serializable array, invokes the first matching service with a 120000 ms
 * timeout, and turns the Integer it returns into a boolean. Only a status of 0 gives true. A null
 * device, no matching service, a null result or return value, or any exception gives false. The
 * methods keep no state of their own and share only the broker's manager.
 */
package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResult;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;

import java.io.Serializable;

public final class LxBasicUpsCommands {
	
	/**
	 * Private, so the class holds only static helpers and is never instantiated.
	 */
	private LxBasicUpsCommands(){

	}

	/**
	 * Invokes devTest with the device followed by the fixed values 1 and 2. doUpsTest calls the
	 * same service with 2 and 2, so the second element is the only difference between the two.
	 * Returns true only for status 0; otherwise it returns false.
	 */
	public static boolean doBatteryTest(String hostName, String pUpsDevice, int address) {
		if(pUpsDevice != null) {
			LxiServiceExecutionMgr mgr = LxBroker.getServiceExecutionMgr();
			// Lookup is by service name and host. A null or empty array means the host offers no
			// such service, which is logged below and gives false.
			LxServiceId serviceIds[] = mgr.findServiceId("devTest", hostName);
			if (serviceIds != null && serviceIds.length > 0) {
				
				// The service receives the device first, then the two integers, as the
				// Serializable array the request constructor takes.
				Serializable compositeParams [] = {pUpsDevice, new Integer(1), new Integer(2) };
				
		        // Only the first matching service ID is used, and any others found on the host are
		        // ignored.
		        LxServiceInvocationRequest invocationRequest = new LxServiceInvocationRequest(serviceIds[0], compositeParams);
		        
		        
		        try{
		        	// Waits up to 120000 ms, two minutes, on the invocation. A null result means
		        	// no answer and gives false; anything thrown here is caught below.
		        	LxServiceInvocationResult response = mgr.invokeService(invocationRequest, 120000L ).getResult();
		        	
		        	if(response == null) {
		        		return false;
		        	}

		        	// The cast expects the service to return an Integer. Any other type throws
		        	// ClassCastException, which the catch turns into false.
		        	Integer retStatus = (Integer)response.getReturnValue();
		        	
		        	// Logged before the null check, so a missing status appears as "null" in this
		        	// line.
		        	LxLogMgr.log("Device command pubdef: " + invocationRequest.toString() + " Result: " + retStatus, "LxBasicUpsCommands.doBatteryTest");
					
		        	if(retStatus == null) {
		        		return false;
		        	}

		        	// Only 0 counts as success. Any other status, for example 1 or -1, gives
		        	// false.
		        	if(retStatus.intValue() == 0) {
			        	return true;
			        } 
			        else {
			        	return false;
			        }
		        }
		        catch (Exception e) {
		        	// Reached when the lookup succeeded but the invocation, result retrieval or
		        	// cast threw. The caller sees false, the same as a non-zero status, and only
		        	// the log tells the two apart.
		        	LxLogMgr.logError("Device command invocation failed.", "LxBasicUpsCommands.doBatteryTest", null, e);
					return false;
				}
			}
			else {
	        	// Logged only when the device was non-null; a null device returns false without
	        	// any log entry.
	        	LxLogMgr.logError("ERROR: Unable to find service ID for service: "+"devTest" + " on host: " + hostName, "LxBasicUpsCommands.doBatteryTest" );
			}
	
		}
		// Reached for a null device or when no service ID was found.
		return false;
	}
	


	/**
	 * Calls devOutPutOff with the device, delayTime and rebootMode in that order. Returns true only
	 * for status 0. A null device or a missing service gives false.
	 */
	public static boolean doOutputOff(String hostName, String pUpsDevice, int delayTime, int rebootMode) {
		
		if(pUpsDevice != null) {
			LxiServiceExecutionMgr mgr = LxBroker.getServiceExecutionMgr();
			LxServiceId serviceIds[] = mgr.findServiceId("devOutPutOff", hostName);
			if (serviceIds != null && serviceIds.length > 0) {
				
				// For example, delayTime 30 and rebootMode 1 send {device, 30, 1}.
				Serializable compositeParams [] = {pUpsDevice, new Integer( delayTime ), new Integer(rebootMode) };
				
		        LxServiceInvocationRequest invocationRequest = new LxServiceInvocationRequest(serviceIds[0], compositeParams);
		        
		        try{
		        	// Uses the same two-minute wait and the same null and exception handling as
		        	// the other commands.
		        	LxServiceInvocationResult response = mgr.invokeService(invocationRequest, 120000L ).getResult();

		        	if(response == null) {
		        		return false;
		        	}
		        	
		        	Integer retStatus = (Integer)response.getReturnValue();
		        	LxLogMgr.log("Device command pubdef: " + invocationRequest.toString() + " Result: " + retStatus, "LxBasicUpsCommands.doOutputOff");
					
		        	if(retStatus == null) {
		        		return false;
		        	}

		        	if(retStatus.intValue() == 0) {
			        	return true;
			        }
			        else {
			        	return false;
			        }
		        }
		        catch (Exception e) {	
		        	// An exception here is logged under doOutputOff and reported as false.
		        	LxLogMgr.logError("Device command invocation failed.", "LxBasicUpsCommands.doOutputOff", null, e);
					return false;
				}
			}
			else {
	        	LxLogMgr.logError("ERROR: Unable to find service ID for service: "+"devOutPutOff" + " on host: " + hostName, "LxBasicUpsCommands.doOutputOff" );
			}
	
		}
		return false;
	}
	

	/**
	 * Calls devOutPutOn with the device and delayTime. Returns true only for status 0. A null
	 * device or a missing service gives false.
	 */
	public static boolean doOutputOn(String hostName, String pUpsDevice, int delayTime) {

		if(pUpsDevice != null) {
			LxiServiceExecutionMgr mgr = LxBroker.getServiceExecutionMgr();
			LxServiceId serviceIds[] = mgr.findServiceId("devOutPutOn", hostName);
			if (serviceIds != null && serviceIds.length > 0) {
								
				// Only two elements are sent, for example {device, 10} for delayTime 10, with no
				// reboot mode, unlike doOutputOff.
				Serializable compositeParams [] = {pUpsDevice, new Integer( delayTime ) };
				
		        LxServiceInvocationRequest invocationRequest = new LxServiceInvocationRequest(serviceIds[0], compositeParams);
		        
		        try{
		        	// Waits up to 120000 ms; a null result gives false.
		        	LxServiceInvocationResult response = mgr.invokeService(invocationRequest, 120000L ).getResult();
		        	
		        	if(response == null) {
		        		return false;
		        	}
		        	
		        	Integer retStatus = (Integer)response.getReturnValue();
		        	LxLogMgr.log("Device command pubdef: " + invocationRequest.toString() + " Result: " + retStatus, "LxBasicUpsCommands.doOutputOn");
					
		        	if(retStatus == null) {
		        		return false;
		        	}

		        	if(retStatus.intValue() == 0) {
			        	return true;
			        } 
			        else {
			        	return false;
			        }
		        }
		        catch (Exception e) {
		        	LxLogMgr.logError("Device command invocation failed.", "LxBasicUpsCommands.doOutputOn", null, e);
					return false;
				}
			}
			else {
	        	LxLogMgr.logError("ERROR: Unable to find service ID for service: "+"devOutPutOn" + " on host: " + hostName, "LxBasicUpsCommands.doOutputOn" );
			}
	
		}
		return false;
	}

	/**
	 * Invokes devShutdown with the device and delayTime, for example {device, 60}. Returns true
	 * only for status 0, and false for a null device, a missing service, a null result or status,
	 * or an exception.
	 */
	public static boolean doShutdown(String hostName, String pUpsDevice, int delayTime ) {
	
		if(pUpsDevice != null) {
			LxiServiceExecutionMgr mgr = LxBroker.getServiceExecutionMgr();
			LxServiceId serviceIds[] = mgr.findServiceId("devShutdown", hostName);
			if (serviceIds != null && serviceIds.length > 0) {
				
				Serializable compositeParams [] = {pUpsDevice, new Integer(delayTime) };
				
		        LxServiceInvocationRequest invocationRequest = new LxServiceInvocationRequest(serviceIds[0], compositeParams);
		        
		        try{
		        	// A failed or unanswered shutdown gives the same false as a non-zero status,
		        	// so callers cannot tell them apart without the log.
		        	LxServiceInvocationResult response = mgr.invokeService(invocationRequest, 120000L ).getResult();
		        	
		        	if(response == null) {
		        		return false;
		        	}
		        	
		        	Integer retStatus = (Integer)response.getReturnValue();
		        	LxLogMgr.log("Device command pubdef: " + invocationRequest.toString() + " Result: " + retStatus, "LxBasicUpsCommands.doShutdown");
					
		        	if(retStatus == null) {
		        		return false;
		        	}

		        	if(retStatus.intValue() == 0) {
			        	return true;
			        } 
			        else {
			        	return false;
			        }
		        }
		        catch (Exception e) {
		        	// Logged under doShutdown so the failure can be traced to this command.
		        	LxLogMgr.logError("Device command invocation failed.", "LxBasicUpsCommands.doShutdown", null, e);
					return false;
				}
			}
			else {
	        	LxLogMgr.logError("ERROR: Unable to find service ID for service: "+"devShutdown" + " on host: " + hostName, "LxBasicUpsCommands.doShutdown" );
			}
	
		}
		return false;
		
	}

	/**
	 *
	 * connects to UPS and command to silence the alarms
	 *
	 *  @param 	pUpsDevice	the device to silence
	 *
	 *  @return true if the device reported success
	 */
	public static boolean doSilence(String hostName, String pUpsDevice) {
		if(pUpsDevice != null) {
			LxiServiceExecutionMgr mgr = LxBroker.getServiceExecutionMgr();
			LxServiceId serviceIds[] = mgr.findServiceId("devSilence", hostName);
			if (serviceIds != null && serviceIds.length > 0) {
				
				// The device is the only argument, so the array has a single element.
				Serializable compositeParams [] = {pUpsDevice};
				
		        LxServiceInvocationRequest invocationRequest = new LxServiceInvocationRequest(serviceIds[0], compositeParams);
		        
		        try{
		        	LxServiceInvocationResult response = mgr.invokeService(invocationRequest, 120000L ).getResult();
		        	
		        	if(response == null) {
		        		return false;
		        	}

		        	Integer retStatus = (Integer)response.getReturnValue();
		        	LxLogMgr.log("Device command pubdef: " + invocationRequest.toString() + " Result: " + retStatus, "LxBasicUpsCommands.doSilence");
					
		        	if(retStatus == null) {
		        		return false;
		        	}

		        	// Written with the constant first, this is the same test as in the other
		        	// methods: only 0 gives true.
		        	if(0 == retStatus.intValue()) {
			        	return true;
			        } 
			        else {
			        	return false;
			        }
		        }
		        catch (Exception e) {	
		        	LxLogMgr.logError("Device command invocation failed.", "LxBasicUpsCommands.doSilence", null, e);
					return false;
				}
			}
			else {
	        	LxLogMgr.logError("ERROR: Unable to find service ID for service: "+"devSilence" + " on host: " + hostName, "LxBasicUpsCommands.doSilence" );
			}
	
		}
		return false;
	}

	/**
	 *
	 * connects to the ups and performs an ups test
	 *
	 * @param 	pUpsDevice	the UPS device to perform the test
	 * @return	true if the device reported success
	 */
	public static boolean doUpsTest(String hostName, String pUpsDevice, int address) {

		if(pUpsDevice != null) {
			LxiServiceExecutionMgr mgr = LxBroker.getServiceExecutionMgr();
			LxServiceId serviceIds[] = mgr.findServiceId("devTest", hostName);
			if (serviceIds != null && serviceIds.length > 0) {
				// Uses the same devTest service as doBatteryTest but sends 2 and 2 instead of 1
				// and 2.
				Serializable compositeParams [] = {pUpsDevice, new Integer(2), new Integer(2) };
				
		        LxServiceInvocationRequest invocationRequest = new LxServiceInvocationRequest(serviceIds[0], compositeParams);
		        
		        
		        try{
		        	LxServiceInvocationResult response = mgr.invokeService(invocationRequest, 120000L ).getResult();
		        	
		        	if(response == null) {
		        		return false;
		        	}
		        	
		        	Integer retStatus = (Integer)response.getReturnValue();
		        	// The log source name, not the service name, tells this call apart from
		        	// doBatteryTest, since both invoke devTest.
		        	LxLogMgr.log("Device command pubdef: " + invocationRequest.toString() + " Result: " + retStatus, "LxBasicUpsCommands.doUpsTest");
					
		        	if(retStatus == null) {
		        		return false;
		        	}

		        	if(retStatus.intValue() == 0) {
			        	return true;
			        } 
			        else {
			        	return false;
			        }
		        }
		        catch (Exception e) {
		        	LxLogMgr.logError("Device command invocation failed.", "LxBasicUpsCommands.doUpsTest", null, e);
					return false;
				}
			}
			else {
	        	// The message names devTest, as doBatteryTest's does; only the source argument
	        	// differs.
	        	LxLogMgr.logError("ERROR: Unable to find service ID for service: "+"devTest" + " on host: " + hostName, "LxBasicUpsCommands.doUpsTest" );
			}
	
		}
		// Reached for a null device or a missing devTest service on the host.
		return false;
	}
	

	
}
