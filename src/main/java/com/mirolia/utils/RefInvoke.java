/*
 * Loads a class by name and invokes its public method; any lookup or invocation failure reaches
 * the caller as an exception.
 */
package com.mirolia.utils;

public class RefInvoke {
    public static Object invokeMethod(String className, String methodName, Object obj, Class[] paramType,
            Object[] paramValue) throws Exception {
        return Class.forName(className).getMethod(methodName, paramType).invoke(obj, paramValue);
    }
}
