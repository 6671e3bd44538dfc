/*
 * Checks ReflectUtil's lookups by name and their two failure types: an unknown class throws
 * SecurityException, an unknown method signature throws SecurityLogException.
 */
package com.cylerel.log.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.cylerel.log.security.exception.SecurityLogException;

import org.junit.Test;

public class ReflectUtilTest {

    @Test
    public void findsClassesAndDeclaredMethodsByName() throws Exception {
        assertEquals(String.class, ReflectUtil.getClazz("java.lang.String"));
        assertEquals("length", ReflectUtil.getMethod(String.class, "length").getName());
        assertThrows(SecurityException.class, () -> ReflectUtil.getClazz("java.lang.NoSuchClass"));
        // String has length() but no length(int), so the parameter types make this lookup fail.
        assertThrows(SecurityLogException.class, () -> ReflectUtil.getMethod(String.class, "length", int.class));
    }
}
