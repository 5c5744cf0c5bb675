/*
 * Reflection and process helpers for the proxy server. getObjectClasses turns argument values into
 * the classes used for lookup: null becomes Object and wrappers become primitives. findConstructor
 * then takes the first public constructor whose parameters accept those classes in order.
 * prepareCommandLine builds, per platform group, the command that starts the proxy server, and
 * caches it once it is known.
 */
package com.alvibex.dpg.remoteObj;

import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.lang.reflect.Constructor;

/*package private*/ final class LxProxyUtility
{
    private static String[] s_startProxyServerCmd = null;

    /**
     * Example: {Integer 5, null, "x"} gives {int, Object, String}.
     */
    static Class[] getObjectClasses(final Object[] _objects)
    {
        Class[] clazz = new Class[_objects.length];
        for (int i = 0; i < _objects.length; i++) {
            Object object = _objects[i];
            if (object == null) {
                clazz[i] = Object.class;
            }
            else {
                clazz[i] = wrapper2Primitive(object.getClass());
            }
        }
        return clazz;
    }

    /**
     * Number subclasses other than the six listed, such as BigInteger, fall through unchanged.
     */
    private static Class wrapper2Primitive(final Class _class)
    {
        if (Number.class.isAssignableFrom(_class)) {
            if (_class == Byte.class) {
                return Byte.TYPE;
            }
            if (_class == Double.class) {
                return Double.TYPE;
            }
            if (_class == Integer.class) {
                return Integer.TYPE;
            }
            if (_class == Float.class) {
                return Float.TYPE;
            }
            if (_class == Long.class) {
                return Long.TYPE;
            }
            if (_class == Short.class) {
                return Short.TYPE;
            }
        }
        else if (Boolean.class.isAssignableFrom(_class)) {
            return Boolean.TYPE;
        }
        else if (Character.class.isAssignableFrom(_class)) {
            return Character.TYPE;
        }

        return _class;
    }

    /**
     * After the first successful build the cached array is returned on every call, whatever the
     * arguments. Unsupported platforms return null, and on Unix a failed helper run or an empty
     * first line leaves the cache null, so the next call tries again.
     */
    static String[] prepareCommandLine(final String _mainClassName, final String[] _args)
    {
        if (s_startProxyServerCmd == null) {
            String cmdLine = _mainClassName;
            for (int i = 0; i < _args.length; i++) {
                String arg = _args[i];
                cmdLine += " " + LxStringUtility.quoteIfNecessary(arg);
            }

            String program = null;
            String programArgs = null;

            // Windows runs java directly with this process's class path; Unix runs the jvmShell
            // helper under the home directory's bin folder, and the command is taken from the
            // helper's first output line.
            boolean dualProcessExec = true;
            String homePath = LxFileUtility.getHomeDir().getPath();

            // GRP_WINDOWS starts java directly; GRP_UNIX runs the jvmShell helper,
            // whose first output line is the command to use
            if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
                dualProcessExec = false;
                program = "java";
                programArgs = "-cp " + LxStringUtility.quoteIfNecessary(LxSystem.JAVA_CLASS_PATH) + " " + cmdLine;
            }
            else if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_UNIX) {
                program = homePath + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR + "jvmShell";
                programArgs = "serviceGui " + LxStringUtility.quoteIfNecessary(homePath) + " " + cmdLine;
            }
            else if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
                return null;
            }
            else {
                return null;
            }

            // The command is quoted because the home path may contain spaces; parseWords then
            // splits on spaces while keeping double-quoted words whole, and drops the quote marks,
            // which exec would otherwise hand on as part of the word.
            program = LxStringUtility.quoteIfNecessary(program);

            final String fullCmdLine = program + " " + programArgs;
            final String cmdArray[] = LxStringUtility.parseWords(fullCmdLine, "\"", false);

            // The helper must finish successfully before its output is read; a read error counts
            // as no line.
            if (dualProcessExec) {
                LxProcess process = new LxProcess();
                if (process.execAndWait(cmdArray)) {
                    String line;
                    try {
                        line = process.readLine();
                    }
                    catch (Exception _e) {
                        line = null;
                    }
                    if (line != null) {
                        s_startProxyServerCmd = LxStringUtility.parseWords(line, "\"", false);
                    }
                }
            }
            else {
                s_startProxyServerCmd = cmdArray;
            }
        }

        return s_startProxyServerCmd;
    }

    /**
     * Constructors are tried in the order getConstructors returns them, which the platform does
     * not define, and the first compatible one wins.
     */
    static Constructor findConstructor(final Class _class, final Class[] _args) throws NoSuchMethodException
    {
        Constructor[] constructors = _class.getConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Constructor constructor = constructors[i];
            if (isParameterListCompatible(constructor.getParameterTypes(), _args)) {
                return constructor;
            }
        }

        throw new NoSuchMethodException("No constructor which takes " +
                                        LxBeanUtility.classes2String(_args) +
                                        " found for class " + _class.getName());
    }

    /**
     * A primitive parameter accepts only that same primitive, so an int argument cannot match an
     * Integer or Object parameter, and a null argument, mapped to Object, matches only Object
     * parameters.
     */
    private static boolean isParameterListCompatible(final Class[] _params, final Class[] _args)
    {
        if (_params.length != _args.length) {
            return false;
        }

        for (int i = 0; i < _params.length; i++) {
            if (!_params[i].isAssignableFrom(_args[i])) {
                return false;
            }
        }

        return true;
    }
}
