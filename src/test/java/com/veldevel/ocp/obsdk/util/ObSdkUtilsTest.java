/*
 * Checks three things in ObSdkUtils: its version comparisons, the guard that throws on a version
 * older than required, and the mapping of user object ids to sys object ids.
 */
package com.veldevel.ocp.obsdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ObSdkUtilsTest {

    @Test
    void versionComparison() {
        assertTrue(ObSdkUtils.versionAfter("4.0.0.0", "4.0.0.0"));
        assertFalse(ObSdkUtils.versionBefore("4.0.0.0", "4.0.0.0"));
        assertTrue(ObSdkUtils.versionAfter("4.0", "4.0.0.0"));
        assertTrue(ObSdkUtils.versionBefore("2.2.50", "4.0.0.0"));
        assertFalse(ObSdkUtils.versionAfter("2.2.50", "4.0.0.0"));
        assertTrue(ObSdkUtils.versionAfter("2.2.77", "2.2.50"));
        // Parts compare as numbers: 100 beats 77, though "100" sorts before "77" as text.
        assertTrue(ObSdkUtils.versionAfter("2.2.100", "2.2.77"));
        assertTrue(ObSdkUtils.versionAfter("4.3.5.2.1", "4.3.5.2"));
        assertTrue(ObSdkUtils.versionBefore("4.3.5.1", "4.3.5.2"));
    }

    @Test
    void versionShouldAfterRefusesAnOldVersion() {
        // Equal versions pass the guard without throwing.
        ObSdkUtils.versionShouldAfter("2.2.50", "2.2.50");
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> ObSdkUtils.versionShouldAfter("2.2.40", "2.2.50"));
        assertTrue(e.getMessage().contains("2.2.40"));
    }

    @Test
    void userObjectIdToSysObjectId() {
        // The bits from 40 up become 1: tenant 1002's id keeps its low part 200001, and 5, with no
        // high bits, gains 1 << 40.
        assertEquals((1L << 40) | 200001L, ObSdkUtils.userObjectIdToSysObjectId((1002L << 40) | 200001L));
        assertEquals((1L << 40) | 5L, ObSdkUtils.userObjectIdToSysObjectId(5L));
    }
}
