/*
 * Checks that each named properties file gives its own values, so one loaded file does not shadow
 * another, and that a missing file throws ConfigerException.
 */
package com.cylerel.log.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.cylerel.log.security.exception.ConfigerException;

import org.junit.Test;

public class ConfigerUtilTest {

    @Test
    public void eachFileGivesItsOwnValuesAndAMissingOneThrows() {
        assertEquals("a", ConfigerUtil.getConfiger("configer-a.properties").get("name"));
        assertEquals("b", ConfigerUtil.getConfiger("configer-b.properties").get("name"));
        assertThrows(ConfigerException.class, () -> ConfigerUtil.getConfiger("no-such.properties"));
    }
}
