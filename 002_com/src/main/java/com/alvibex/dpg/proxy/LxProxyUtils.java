package com.alvibex.dpg.proxy;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.product.LxProductEnv;
import com.alvibex.dpg.util.LxStringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

final class LxProxyUtils
{
    private static String[] s_startProxyServerCmd;
    
    /**
     * Transforme le tableau d'objets en parametre en tableau de classes.
     * @param parameters parametres
     * @return le tableau de classes
     */
    static Class[] getObjectClasses(Object[] parameters)
    {
        Class[] parameterTypes = new Class[parameters.length];

        for (int i = 0; i < parameters.length; ++i)
        {
            Object object = parameters[i];

            if (object == null)
            {
                parameterTypes[i] = Object.class;
            }
            else
            {
                parameterTypes[i] = wrapper2Primitive(object.getClass());
            }
        }

        return parameterTypes;
    }

    /**
     * Translate a wrapper type into a primitive type.
     */
    private static Class wrapper2Primitive(Class clazz)
    {
        if (Number.class.isAssignableFrom(clazz))
        {
            if (clazz == Byte.class)
            {
                return Byte.TYPE;
            }
            if (clazz == Double.class)
            {
                return Double.TYPE;
            }
            if (clazz == Integer.class)
            {
                return Integer.TYPE;
            }
            if (clazz == Float.class)
            {
                return Float.TYPE;
            }
            if (clazz == Long.class)
            {
                return Long.TYPE;
            }
            if (clazz == Short.class)
            {
                return Short.TYPE;
            }
        }
        else if (Boolean.class.isAssignableFrom(clazz))
        {
            return boolean.class;
        }
        else if (Character.class.isAssignableFrom(clazz))
        {
            return char.class;
        }

        return clazz;
    }

    static String[] prepareCommandLine(String className, String[] args)
    {
        if (s_startProxyServerCmd == null)
        {
            String parameters = className;

            for (int i = 0; i < args.length; ++i)
            {
                String parameter = args[i];

                parameters += (" " + LxStringUtils.quoteIfNecessary(parameter));
            }

            String[] cmdAndArgs;
            boolean execAndWait = true;
            String jviewCmd;
            String jviewArgs;
            String rootDir = args[0];

            if (LxPlatform.getExecPlatformGroup() == -2)
            {
                execAndWait = false;

                jviewCmd = rootDir + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR + "WJview.exe";

                String classPath = LxStringUtils.quoteIfNecessary("D:\\DevEnvs\\m15\\obj\\Windows_NT;" +
                                                                  rootDir + LxSystem.FILE_SEPARATOR + LxProductEnv.EMJAR);

                if (LxSystem.isMicrosoftJvm())
                {
                    jviewArgs = "/cp:p " + classPath + " " + parameters;
                }
                else
                {
                    jviewCmd = "java";

                    jviewArgs = "-cp " + classPath + " " + parameters;
                }
            }
            else if (LxPlatform.getExecPlatformGroup() == -3)
            {
                jviewCmd = rootDir + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +"jvmShell";

                jviewArgs = "serviceGui " + rootDir + " " + parameters;
            }
            else if (LxPlatform.getExecPlatform() == 6)
            {
                jviewCmd = rootDir + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR +"jvmShell.ncf";

                jviewArgs = "serviceGui " + rootDir + " " + parameters;
            }
            else
            {
                LxDebug.out("Platform is NOT supported");

                return null;
            }

            jviewCmd = LxStringUtils.quoteIfNecessary(jviewCmd);

            cmdAndArgs = LxStringUtils.parseWords(jviewCmd + " " + jviewArgs, "\"");

            if (execAndWait)
            {
                LxProcess process = new LxProcess();

                if (process.execAndWait(cmdAndArgs))
                {
                    String cmd;

                    try
                    {
                        cmd =  process.readLine();
                    }
                    catch (Exception e)
                    {
                        cmd = null;

                        LxDebug.out(e);
                    }

                    LxDebug.out("cmdAndArgs=" + cmd);

                    if (cmd != null)
                    {
                        cmdAndArgs = LxStringUtils.parseWords(cmd, "\"");

                        s_startProxyServerCmd = cmdAndArgs;
                    }
                }
            }
            else
            {
                s_startProxyServerCmd = cmdAndArgs;
            }
        }

        return s_startProxyServerCmd;
    }

    /**
     * Recherche une methode (methodes heritees incluses) qui "match" avec la methode
     * et le tableau de classes donnes.
     * <p>
     * <b>Exemple:</b>
     * <table>
     * <tr><td>findMethod( ArrayList.class, "add", <b>{ Integer.TYPE, Object.class }</b> )</td><td>est compatible avec</td><td><code>void add( int index, Object elem )</code></td></tr>
     * <tr><td>findMethod( ArrayList.class, "add", <b>{ Object.class, Integer.TYPE }</b> )</td><td>n'est pas compatible avec</td><td><code>void add( int index, Object elem )</code></td></tr>
     * <tr><td>findMethod( ArrayList.class, "indexOf", <b>{ Object.class }</b> )</td><td>n'est pas compatible avec</td><td><code>int indexOf( Object elem, int index )</code></td></tr>
     * <tr><td>findMethod( ArrayList.class, "indexOf", <b>{ Object.class, Integer.TYPE }</b> )</td><td>n'est pas compatible avec</td><td><code>int indexOf( Object elem )</code></td></tr>
     * <tr><td>findMethod( ArrayList.class, "remove", <b>{ Integer.TYPE }</b> )</td><td>n'est pas compatible avec</td><td><code>boolean remove( Object elem )</code></td></tr>
     * </table>
     *
     * @param theClass classe dans laquelle chercher la methode
     * @param methodName nom de la methode
     * @param parameterClasses classes des parametres
     * @return une methode compatible (jamais nul, exception si absent)
     * @throws NoSuchMethodException si la methode n'existe pas
     *
     */
    static Method findMethod(Class theClass, String methodName, Class[] parameterClasses)
        throws NoSuchMethodException
    {
        // Etudier toutes les methodes de la classe
        Method[] methods = theClass.getMethods();

        for (int i = 0; i < methods.length; ++i)
        {
            // Tester si le nom et la signature sont compatibles
            Method method = methods[i];

            if (method.getName().equals(methodName) &&
                isParameterListCompatible(method.getParameterTypes(), parameterClasses))
            {
                return method;
            }
        }

        throw new NoSuchMethodException("No method \"" + methodName + "\" which takes " + classes2String(parameterClasses) + " found in class " + theClass.getName());
    }

    /**
     * Recherche un constructeur qui "match" avec le tableau de classes donne.
     * <p>
     * <b>Exemple:</b>
     * <table>
     * <tr><td>findConstructor( Double.class, <b>{ Float.TYPE }</b> )</td><td>n'est pas compatible avec</td><td><code>Double( double value )</code></td></tr>
     * <tr><td>findConstructor( Double.class, <b>{ Double.class }</b> )</td><td>n'est pas compatible avec</td><td><code>Double( double value )</code></td></tr>
     * <tr><td>findConstructor( Double.class, <b>{   }</b> )</td><td>n'est pas compatible avec</td><td><code>Double( double value )</code></td></tr>
     * </table>
     *
     * @param theClass classe dont on recherche le constructeur
     * @param parameterClasses classes des parametres
     * @return un constructeur compatible
     * @throws NoSuchMethodException si le constructeur n'existe pas
     */
    static Constructor findConstructor(Class theClass, Class[] parameterClasses)
        throws NoSuchMethodException
    {
        // Etudier tous les constructeurs de la classe
        Constructor[] constructors = theClass.getConstructors();

        for (int i = 0; i < constructors.length; ++i)
        {
            Constructor constructor = constructors[i];

            if (isParameterListCompatible(constructor.getParameterTypes(), parameterClasses))
            {
                return constructor;
            }
        }

        throw new NoSuchMethodException("No constructor which takes " + classes2String(parameterClasses) + " found for class " + theClass.getName());
    }

    static String classes2String(Class[] theClasses)
    {
        String result = "( ";

        for (int i = 0; i < theClasses.length; ++i)
        {
            if (i > 0)
            {
                result += ", ";
            }

            result += theClasses[i].getName();
        }

        return result + ")";
    }

    static String parameterList2String(Object[] theParameters)
    {
        StringBuffer result = new StringBuffer("( ");

        for (int i = 0; i < theParameters.length; ++i)
        {
            if (i > 0)
            {
                result.append(", ");
            }

            Object parameter = theParameters[i];
            Class parameterClass;

            if (parameter == null)
            {
                parameterClass = Object.class;
            }
            else
            {
                parameterClass = parameter.getClass();
            }

            result.append(parameterClass.getName());

            result.append(" " + parameter);
        }

        result.append(")");

        return result.toString();
    }

    /**
     * Determine si les deux listes de parametre (sous forme de tableaux de classes qui
     * representent les types des parametres) sont compatibles: meme longueur, et chaque
     * type reel est assignable au type formel correspondant.
     *
     * @param formal parametres formels de la methode
     * @param actual parametres reels
     * @return vrai si les deux listes sont compatibles (faux sinon)
     */
    private static boolean isParameterListCompatible(Class[] formal, Class[] actual)
    {
        if (formal.length != actual.length)
        {
            return false;
        }

        for (int i = 0; i < formal.length; ++i)
        {
            if (!formal[i].isAssignableFrom(actual[i]))
            {
                return false;
            }
        }

        return true;
    }
}
