package com.alvibex.dpg.io;

import com.alvibex.dpg.fnd.LxJarPlugInMgr;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectStreamException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 *  An object input stream that also finds the classes of the plug-in jars,
 *  and helpers to apply an object's readResolve() method outside of a stream.
 */
public class LxObjectInputStream extends ObjectInputStream
{
	/**
	 *  Creates an object input stream reading from the given stream.
	 */
	public LxObjectInputStream(InputStream in)
		throws IOException
	{
		super(in);
	}

	/**
	 *  Loads the class of a streamed object, from the plug-in jars if the
	 *  usual lookup does not find it.
	 */
	protected Class resolveClass(ObjectStreamClass desc)
		throws IOException, ClassNotFoundException
	{
		try
		{
			return super.resolveClass(desc);
		}
		catch (ClassNotFoundException e)
		{
			return Class.forName(desc.getName(),false,LxJarPlugInMgr.getLocalPlugInClassLoader());
		}
	}

	/**
	 *  Returns the readResolve() method that serialization would call on an
	 *  object of the given class, or null if there is none.
	 *  
	 *  @param classObj The class of the object.
	 *  @param cache A table of the methods found before, keyed by class.
	 */
	public static Method getReadResolveMethod(Class classObj, Hashtable cache)
	{
		Object cached = cache.get(classObj);
		if (cached == null)
		{
			cached = findReadResolveMethod(classObj);
			if (cached == null)
				cached = NO_METHOD;
			cache.put(classObj,cached);
		}
		return cached == NO_METHOD ? null : (Method) cached;
	}

	/**
	 *  Calls the readResolve() method on the object and returns its result.
	 */
	public static Object invokeReadResolveMethod(Object object, Method readResolve)
		throws ObjectStreamException
	{
		try
		{
			return readResolve.invoke(object);
		}
		catch (InvocationTargetException e)
		{
			if (e.getTargetException() instanceof ObjectStreamException)
				throw (ObjectStreamException) e.getTargetException();
			if (e.getTargetException() instanceof RuntimeException)
				throw (RuntimeException) e.getTargetException();
			throw new InvalidObjectException(object.getClass().getName()+".readResolve: "+e.getTargetException());
		}
		catch (IllegalAccessException e)
		{
			throw new InvalidObjectException(object.getClass().getName()+".readResolve: "+e);
		}
	}

	/**
	 *  Looks for a no-argument readResolve() in the class and its superclasses,
	 *  with the access rules of serialization.
	 */
	private static Method findReadResolveMethod(Class classObj)
	{
		for (Class c = classObj; c != null; c = c.getSuperclass())
		{
			Method method;
			try
			{
				method = c.getDeclaredMethod("readResolve");
			}
			catch (NoSuchMethodException e)
			{
				continue;
			}
			int modifiers = method.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isAbstract(modifiers) ||
				method.getReturnType() != Object.class)
				return null;
			// A private method of a superclass, or a package-private one of another package, does not apply.
			if (c != classObj && (Modifier.isPrivate(modifiers) ||
				(!Modifier.isPublic(modifiers) && !Modifier.isProtected(modifiers) &&
					c.getPackage() != classObj.getPackage())))
				return null;
			method.setAccessible(true);
			return method;
		}
		return null;
	}

	/**
	 *  Marks a class without a readResolve() method in the cache.
	 */
	private static final Object NO_METHOD = new Object();
}
