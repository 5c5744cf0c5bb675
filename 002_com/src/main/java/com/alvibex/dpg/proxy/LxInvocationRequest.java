package com.alvibex.dpg.proxy;

import java.io.Serializable;

/**
 * This class represents a request for the LxProxyServer to do something for
 * the LxProxyClient that requested it.
 *
 * @see #getParameters
 * @see #getObjectClass
 */
abstract class LxInvocationRequest extends LxObjectRequest
{
   /**
    * An empty array; used to avoid redundant creation of zero-length parameter
    * lists.
    */
   private final static Serializable[] EMPTY_PARAMETER_LIST = new Serializable[0];

   /**
    * The name of the Class of the object this request represents
    */
   private String m_objectClassName;

   /**
    * The parameters to pass to the method that this invocation request will be used for
    */
   private Serializable[] m_parameters = null;

   /**
    * Constructor that should be used by those constructing an invocation
    * request from a known class.
    *
    * @param objectClass Class of the object
    * @param parameters the parameters that are to be used in the invocation request
    */
   LxInvocationRequest(Class objectClass, Serializable[] parameters)
   {
      // The array is kept as given, not copied; a null array reads back as the empty list from
      // getParameters.
      m_parameters = parameters;
      // Only the name is stored; getObjectClass resolves it again with Class.forName each time it
      // is called.
      m_objectClassName = objectClass.getName();
   }

   /**
    * Constructor that should be used by those constructing an invocation
    * request from a known class, without parameters.
    *
    * @param objectClass Class of the object
    */
   LxInvocationRequest(Class objectClass)
   {
      // m_parameters stays null here; getParameters reports it as an empty list.
      m_objectClassName = objectClass.getName();
   }

   /**
    * Constructor that should be used by those constructing an invocation
    * request from a class name.
    *
    * @param objectClassName name of the Class of the object
    * @param parameters the parameters that are to be used in the invocation request
    */
   LxInvocationRequest(String objectClassName, Serializable[] parameters)
   {
      m_parameters = parameters;
      m_objectClassName = objectClassName;
   }

   /**
    * Constructor that should be used by those constructing an invocation
    * request from a class name, without parameters.
    *
    * @param objectClassName name of the Class of the object
    */
   LxInvocationRequest(String objectClassName)
   {
      m_objectClassName = objectClassName;
   }

   /**
    * Get a String representation of this request
    *
    * @return The String representation
    */
   public String toString()
   {
      String result = super.toString();
      // Example: class java.lang.String with parameters 1 and "a" appends
      // ",method=java.lang.String(1,a)".
      result += ",method=" + getObjectClassName() + "(";
      Serializable[] parameters = getParameters();
      for (int i = 0; i < parameters.length; i++)
      {
         // Concatenating with "" prints a null parameter as "null" instead of throwing.
         result += "" + parameters[i];
         // A comma goes only between elements, never after the last one.
         if (i != parameters.length - 1)
         {
            result += ",";
         }
      }
      result += ")";
      return result;
   }

   /**
    * Returns the parameters associated with this request, or an empty array
    * if there are none.
    *
    * @return parameters
    */
   final Serializable[] getParameters()
   {
      // Never returns null, so callers can loop over the result without a check.
      if (m_parameters == null)
         return EMPTY_PARAMETER_LIST;
      else
         return m_parameters;
   }

   /**
    * Gets the Class of the object represented by this request.
    *
    * @exception ClassNotFoundException if the Class cannot be loaded
    *
    * @return The Class for the object this request represents
    */
   final Class getObjectClass() throws ClassNotFoundException
   {
      // Uses the caller's class loader and throws ClassNotFoundException if the name cannot be
      // resolved there.
      return Class.forName(m_objectClassName);
   }

   /**
    * Gets the name of the Class of the object represented by this request.
    *
    * @return The name of the Class for the object this request represents
    */
   final String getObjectClassName()
   {
      return m_objectClassName;
   }
}
