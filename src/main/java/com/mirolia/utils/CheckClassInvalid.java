/*
 * Checks by reflection that a class loads and has a public method with the given parameter types.
 */
package com.mirolia.utils;

public class CheckClassInvalid {
    // 类和方法都存在时为true
    public static boolean checkMethod(String className, String methodName, Class[] paramType) {
        if (methodName == null) {
            return false;
        }
        try {
            // Any failure, whether the class or the method is not found, gives false.
            Class.forName(className).getMethod(methodName, paramType);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
