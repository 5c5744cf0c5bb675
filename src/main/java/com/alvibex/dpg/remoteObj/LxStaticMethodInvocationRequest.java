/*
 * A method invocation with no target object; handleRequest passes null as the invoke target for
 * this type.
 */
package com.alvibex.dpg.remoteObj;

import java.io.Serializable;

class LxStaticMethodInvocationRequest
    extends LxMethodInvocationRequest
{
    /**
     * Uses an empty parameter array for calls without arguments.
     */
    LxStaticMethodInvocationRequest(Class objectClass, String methodName)
    {
        super(objectClass, methodName, new Serializable[0]);
    }
    
    LxStaticMethodInvocationRequest(Class objectClass, String methodName,
                                      Serializable[] parameters)
    {
        super(objectClass, methodName, parameters);
    }
}
