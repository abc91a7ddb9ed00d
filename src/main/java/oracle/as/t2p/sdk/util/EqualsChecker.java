/*
 * Provides a static reflectionEquals whose result is the initial true value of isEqual, whatever
 * objects are passed.
 */
package oracle.as.t2p.sdk.util;

import java.lang.reflect.InvocationTargetException;

public class EqualsChecker {
    public static boolean reflectionEquals(Object obj1, Object obj2)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        boolean isEqual = true;

        return isEqual;

    }
}
