/*
 * Describes one callable service: a name, the reflected Method, the object to invoke it on, and
 * the method's return and parameter types. The types are read from the Method once in the
 * constructor and kept in serializable fields. They therefore survive serialization, while the
 * transient Method and declarer come back null.
 */
package com.alvibex.dpg.publish;

import java.io.Serializable;
import java.lang.reflect.Method;

public class LxServiceDef implements Cloneable, Serializable {
  static final long serialVersionUID = -7707504972050544579L;

  private String      m_serviceName;
  transient private Method m_method; //We cannot serialize this
  transient private Object m_methodDeclarer; //We cannot serialize this
  private Class       m_returnType;
  private Class[]     m_parameterTypes;

  public LxServiceDef(String serviceName, Method method,
                      Object methodDeclarer) {
    m_serviceName = serviceName;
    m_method = method;
    m_methodDeclarer = methodDeclarer;
    // The types are captured here because m_method does not survive serialization; a null method
    // makes this constructor throw NullPointerException.
    m_returnType = m_method.getReturnType();
    m_parameterTypes = m_method.getParameterTypes();
  }

  public String getServiceName() {return m_serviceName;}
  public Method getMethod() { return m_method;}
  public Object getMethodDeclarer() {return m_methodDeclarer;}
  public Class[] getParameterTypes() {return m_parameterTypes;}
  public Class getReturnType() {return m_returnType;}

  public String toString() {
    Class[] parameterTypes = getParameterTypes();
    StringBuffer strBuf = new StringBuffer("( ");
    for (int i=0; i<parameterTypes.length; i++) {
      if (i>0 ) strBuf.append(", ");
      Class paramClass = parameterTypes[i];
      if (null != paramClass)
        strBuf.append(paramClass.getName() + " ");
      strBuf.append(paramClass);
    }
    strBuf.append(")");

    return super.toString() +
           "},serviceName={" + getServiceName() +
           "},parameters=" + strBuf + ")";
  }

  /**
   * Object.clone makes a shallow copy, so the copy shares the Method, the declarer and the
   * parameter-type array with the original.
   */
  public Object clone() {
    LxServiceDef clonedObj = null;
    try {
      clonedObj = (LxServiceDef)super.clone();
    } catch (CloneNotSupportedException e) {
      //Error handled by returning null
    }
    return clonedObj;
  }
}
