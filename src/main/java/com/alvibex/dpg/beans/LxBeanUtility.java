package com.alvibex.dpg.beans;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Utility functions related to using beans, such as creating a Customizer class.
 */

public final class LxBeanUtility
{
  /**
   * Get Customizer for specified bean
   */
  public static Customizer getCustomizer(Object bean)
    throws LxCustomizerNotFoundException
  {
    return getCustomizer(bean, false);
  }

  /**
   * Get small Customizer for specified bean
   */
  public static Customizer getSmallCustomizer(Object bean)
    throws LxCustomizerNotFoundException
  {
    return getCustomizer(bean, true);
  }

  /**
   * Returns package name of specified class as String.
   *
   * @param tgtClass
   * @return Package Name of specified class (never returns null)
   */
  public static String getPackageName(Class tgtClass) {
    String retval = null;
    final String tgtClassName = tgtClass.getName();
    final int packageEndIdx = tgtClassName.lastIndexOf('.');
    // Covers both a class with no dot, where lastIndexOf gives -1, and a name starting with a dot;
    // both give "". Example: "java.util.Vector" gives "java.util", while a class named "Foo" gives
    // "".
    if ( packageEndIdx < 1 ) {
      retval = "";
    } else {
      retval = tgtClassName.substring( 0, packageEndIdx );
    }
    return retval;
  }

  /**
   * Finds the method with the specified name and compatible parameter list in the target class.
   * The method must be public; it may be inherited.
   *
   * @param targetClass Class where method should be found.
   * @param methodName Name of method see found.
   * @param parameterList Parameter List method must take
   * @return Method object for method that takes the parameter list. Will never be null.
   * @exception java.lang.NoSuchMethodException If method is not found.
   */
  public static Method findMethod(Class targetClass, String methodName, Class[] parameterList )
    throws NoSuchMethodException
  {
    // getMethods returns only public methods, including inherited ones, in no particular order.
    // When several overloads are compatible, which one is returned is not fixed.
    Method[] allMethods = targetClass.getMethods();

    for( int i = 0 ; i < allMethods.length ; i++ ) {
      if( allMethods[i].getName().equals(methodName) ) {
        Class[] paramArray = allMethods[i].getParameterTypes();
        // Matching uses isAssignableFrom only, so there is no boxing or primitive widening. A
        // given int.class matches only an int parameter, not long or Integer.
        if( isParameterListCompatible( paramArray, parameterList ) )
          return allMethods[i];
      }
    }

    throw new NoSuchMethodException("No method \"" + methodName + "\" which takes " + classes2String(parameterList)+
                                    " found in class " + targetClass.getName() );
  }

  /**
   * Returns the value of the specified simple property of the bean.
   *
   * @param bean the bean from which to retreive the property.
   * @param propName Name of property to get.
   * @return null if property is not found or can not be read.
   */
  public static Object getPropertyOrNull(Object bean, String propName) throws NoSuchFieldException {
    // Only NoSuchFieldException is turned into null, and that covers both a missing property and a
    // failed read. A null bean still throws NullPointerException out of getProperty.
    Object retval = bean;
    try {
      retval = getProperty(bean, propName);
    } catch (NoSuchFieldException nsfe) {
      retval =  null;
    }
    return retval;
  }

  /**
   * Returns the value of the specified simple property of the bean.
   *
   * @param bean Bean to get property from.
   * @param propName Name of property to get. May not be null.
   * @return value of property specified.
   */
  public static Object getProperty(Object bean, String propName)
          throws NoSuchFieldException {
    Object retval = bean;
    final PropertyDescriptor propDesc = findPropertyDescriptor(bean.getClass(), propName);
    try {
      // This is inside the try on purpose. A write-only property has a null read method, so the
      // resulting NullPointerException is reported as NoSuchFieldException like any getter
      // failure.
      retval = propDesc.getReadMethod().invoke(bean, EMPTY_ARRAY);
    } catch ( Exception exc ) {
      throw new NoSuchFieldException(bean.getClass().getName() +
        " threw " + exc.toString() +
        " trying to use " + propDesc.getReadMethod() +
        "to read property \"" + propName + "\"");
    }
    return retval;
  }

  /**
   * Returns the property descriptor for the specified property name in the specified class.
   *
   * @param targetClass Class to look through to find the property descriptor.
   * @param propName Name of property to look for.
   * @return Property descriptor for specified property name. Never null.
   * @exception java.lang.NoSuchFieldException If Property not found in target class.
   * @see LxBeanUtility#findPropertyDescriptors
   */

 public static PropertyDescriptor findPropertyDescriptor(Class targetClass, String propName)
   throws NoSuchFieldException
 {
      // Any introspection failure is swallowed and reported as "No property" below. Only the
      // descriptors of the returned BeanInfo are searched, not getAdditionalBeanInfo as in
      // findPropertyDescriptors.
      try {
        final PropertyDescriptor [] props = Introspector.getBeanInfo( targetClass ).getPropertyDescriptors();

        for( int i = 0 ; i < props.length ; i++ ) {
          // The match is exact and case-sensitive. A null propName never matches and ends in
          // NoSuchFieldException.
          if( props[i].getName().equals(propName) )
            return props[i];
        }
      } catch ( Exception ignore ) {}

    throw new NoSuchFieldException("No property \"" + propName + "\" found in class " + targetClass.getName() );
  }
  /**
   * Returns all of the property descriptors for the specified class.
   * Unlike the descriptors of a single BeanInfo, the result also includes the property
   * descriptors of any additional BeanInfo objects.
   *
   * @param targetClass Class to look through to find the property descriptors.
   * @return All of the property descriptors for the target class. Will return null if an error occurs.
   * @see LxBeanUtility#findPropertyDescriptor
   */
  public static PropertyDescriptor[] findPropertyDescriptors( Class targetClass ) {
    // Stays null on any failure. A class with no properties gives an empty array instead.
    PropertyDescriptor[] retval = null;
    try {
      final BeanInfo beanInfo = Introspector.getBeanInfo( targetClass );
      Vector propertyDescriptors = new Vector();
      // Descriptors are not de-duplicated, so a property listed by more than one BeanInfo appears
      // more than once.
      buildPropertyDescriptorList( beanInfo, propertyDescriptors );
      retval = new PropertyDescriptor[propertyDescriptors.size()];
      synchronized (propertyDescriptors) {
        for ( int i = 0; i < propertyDescriptors.size(); i++ ) {
          retval[i] = (PropertyDescriptor) propertyDescriptors.elementAt( i );
        }
      }
    } catch ( Exception ignore ) {}
    
    return retval;
  }

  /**
   * Recursive method used by findPropertyDescriptors
   */
  private static void buildPropertyDescriptorList( BeanInfo beanInfo, Vector toAddTo ) {
    // Each level swallows its own failure, so the descriptors added before an error are kept.
    try {
      final PropertyDescriptor[] descriptors  = beanInfo.getPropertyDescriptors();
      for ( int i = 0; i < descriptors.length; i++ ) {
        toAddTo.addElement( descriptors[i] );
      }
      final BeanInfo[] additionalBeanInfo =  beanInfo.getAdditionalBeanInfo();
      // Each BeanInfo's own descriptors come first. Its additional BeanInfos are then walked
      // depth-first from last to first, so the last additional one's descriptors precede the
      // earlier ones'.
      if( additionalBeanInfo != null )
        for( int i = additionalBeanInfo.length-1 ; i >=0 ; i-- )
          buildPropertyDescriptorList( additionalBeanInfo[i], toAddTo );
    } catch ( Exception ignore ) {}
  }

    /**
     * Convert classes to a String.
     */
    public static String classes2String( Class[] paramList ) {
        // Example: {String.class, int.class} gives "( java.lang.String, int)", and an empty array
        // gives "( )".
        String retval = "( ";
        for( int i = 0 ; i < paramList.length ; i++ ) {
            if( i > 0 )
              retval += ", ";
            retval += paramList[i].getName();
        }
        return retval + ")";
    }
    
  /**
   * Convert values in a parameter list to a String.
   */
  public static String parameterList2String(Object[] parms) {
    // Example: {"a", null} gives "( java.lang.String a, null)". A null element gets no type name,
    // and append writes "null".
    final StringBuffer buf = new StringBuffer("( ");
    for( int i = 0 ; i < parms.length ; i++ ) {
      if( i > 0 )
        buf.append(", ");
      final Object p = parms[i];
      if( null != p) {
        buf.append(p.getClass().getName());
        buf.append(" ");
      }
      buf.append(p);
    }
    buf.append(")");
    return buf.toString();
  }

  /**
     * Find the constructor with the specified parameter list in the the target class.
     * @exception java.lang.NoSuchMethodException If the constructor could not be found.
     */
  public static Constructor findConstructor(Class targetClass, Class[] parameterList )
    throws NoSuchMethodException
  {
    // Only public constructors are considered, and the first compatible one in array order wins.
    Constructor[] allConstructors = targetClass.getConstructors();

    for( int i = 0 ; i < allConstructors.length ; i++ ) {
      Class[] paramArray = allConstructors[i].getParameterTypes();
      if( isParameterListCompatible( paramArray, parameterList ) )
        return allConstructors[i];
    }

    throw new NoSuchMethodException("No constructor which takes " + classes2String(parameterList) +
                                    " found for class " + targetClass.getName() );
  }

    /**
     * Check if the passed types could be used to invoke a method or constructor.
     * @param methodParams The formal parameters of the method or constructor.
     * @param givenParams The parameter types to be used to invoke the method or constructor.
     */
  public  static boolean isParameterListCompatible( Class[] methodParams, Class[] givenParams )
  {
    // givenParams must not be null, and a null element in it makes isAssignableFrom throw
    // NullPointerException.
    if( methodParams.length != givenParams.length )
      return false;  // The lengths do not match.

    for( int i = 0 ; i < methodParams.length ; i++ ) {
      if( !methodParams[i].isAssignableFrom( givenParams[i] ) )
        return false; // i-th argument is not of the required type.
    }

    return true;
  }

  /**
   * Gets the customizer for the specified bean.
   * Will always return non-null if successful, otherwise will throw a LxCustomizerNotFoundException.
   * @param bean Bean to get the customizer for.
   * @param small true if a small customizer is desired.
   * @exception LxCustomizerNotFoundException
   * @return Customizer for specified bean.
   */
  private static Customizer getCustomizer( Object bean, boolean small )
    throws LxCustomizerNotFoundException
  {
    LxDebug.ASSERT( bean != null );

    // bean.getClass() dereferences bean here, so a null bean is not supported.
    final String err_append = " for bean class " + bean.getClass().getName();
    String err_msg = null;
    Exception err_obj = null;
    try {

      Customizer retval;
      // This runs even when the bean supplies its own descriptor, so an introspection failure
      // still ends in "Could not Introspect".
      final BeanInfo beanInfo = Introspector.getBeanInfo( bean.getClass() );

      try {

          final BeanDescriptor bd;
          // A descriptor supplied by the bean itself takes precedence over the introspected one.
          if( bean instanceof LxiBeanDescriptor )
          {
              bd = ((LxiBeanDescriptor)bean).getBeanDescriptor();
          } else {
              bd = beanInfo.getBeanDescriptor();
          }

          try {
              Class customizerClass = null;
              // When no small customizer is available, or it is null, the regular customizer class
              // is used.
              if( small && (bd instanceof LxMultipleCustomizerBeanDescriptor ) )
              {
                customizerClass = ((LxMultipleCustomizerBeanDescriptor)bd).getSmallCustomizerClass();                  
              }
              if( null == customizerClass )
              {
                // A null descriptor fails here with NullPointerException and is reported as "No
                // BeanDescriptor found".
                customizerClass = bd.getCustomizerClass();
              }

              if( customizerClass == null) {
                  err_msg = "No Customizer class found" + err_append;

              } else {   // Try to create it.
                  try {
                      // This needs an accessible no-argument constructor. A class that is not a
                      // Customizer fails the cast and is reported the same way.
                      retval = (Customizer) customizerClass.newInstance();

                      try {
                          // When setObject fails, the new instance is discarded and no customizer
                          // is returned.
                          retval.setObject( bean );
                          return retval;   // SUCCESS!!!
                      } catch( Exception e ) {
                          err_obj = e;
                          err_msg = "Error invoking " + customizerClass.getName() + ".setObject( " + bean.getClass().getName() + " " + bean + " )";
                      }
                  } catch ( Exception e ) {
                      err_obj = e;
                      err_msg = "Could not in instantiate Customizer class " + customizerClass.getName() + err_append;
                  }
              }
          } catch( Exception e ) {
              err_obj = e;
              err_msg = "No BeanDescriptor found" + err_append;
          }
      } catch( Exception e ) {
        err_obj = e;
        err_msg = "No BeanInfo found" + err_append;
      }
    } catch( Exception e ) {
      err_obj = e;
      err_msg = "Could not Introspect" + err_append;
    }

      // We we get here, we were unsuccesful. 
    LxLogMgr.logError(err_msg, "LxBeanUtility.getCustomizer", null, err_obj);
    throw new LxCustomizerNotFoundException( err_msg, bean.getClass() );
  }

  /**
   * Shared argument array for no-argument getters. Its length is zero, so sharing it exposes
   * nothing to change.
   */
  final static Object [] EMPTY_ARRAY = new Object[0];


}
