/*
 * Checks compareVersions: a leading v is accepted, parts compare as numbers (2.0.10 is newer than
 * 2.0.0), a shorter but equal version is not newer, and a non-numeric part gives false.
 */
package com.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The update check's rule: is the server's version newer than the installed v2.0.0?
 */
public class CommonUtilTest {

    @Test
    public void compareVersionsAgainstTheInstalledOne() {
        assertTrue(CommonUtil.compareVersions("2.0.1"));
        assertTrue(CommonUtil.compareVersions("v2.0.10"));
        assertTrue(CommonUtil.compareVersions("v2.1"));
        assertFalse(CommonUtil.compareVersions("v2.0.0"));
        assertFalse(CommonUtil.compareVersions("2.0"));
        assertFalse(CommonUtil.compareVersions("1.9.9"));
        assertFalse(CommonUtil.compareVersions("2.0.x"));
    }
}
