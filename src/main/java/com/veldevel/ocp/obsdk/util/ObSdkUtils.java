package com.veldevel.ocp.obsdk.util;

import org.apache.commons.lang3.Validate;

public final class ObSdkUtils {

    private static final int OBJECT_ID_BITS = 40;

    private static final long OBJECT_ID_MASK = (1L << OBJECT_ID_BITS) - 1;

    private static final long SYS_TENANT_ID = 1L;

    private ObSdkUtils() {
    }

    /**
     * True when version is minVersion or later.
     */
    public static boolean versionAfter(String version, String minVersion) {
        return compareVersion(version, minVersion) >= 0;
    }

    /**
     * True when version is earlier than maxVersion, so it never agrees with versionAfter.
     */
    public static boolean versionBefore(String version, String maxVersion) {
        return compareVersion(version, maxVersion) < 0;
    }

    public static void versionShouldAfter(String version, String minVersion) {
        Validate.isTrue(versionAfter(version, minVersion), "OceanBase version %s is before %s", version,
                minVersion);
    }

    /**
     * The id of the same object under the sys tenant, whose id sits above the low 40 bits.
     */
    public static long userObjectIdToSysObjectId(long objectId) {
        return (SYS_TENANT_ID << OBJECT_ID_BITS) | (objectId & OBJECT_ID_MASK);
    }

    /**
     * Compares part by part as numbers; a missing part counts 0, so 4.0 equals 4.0.0.0.
     */
    private static int compareVersion(String left, String right) {
        String[] leftParts = left.split("\\.");
        String[] rightParts = right.split("\\.");
        for (int i = 0; i < Math.max(leftParts.length, rightParts.length); i++) {
            int compared = Long.compare(part(leftParts, i), part(rightParts, i));
            if (compared != 0) {
                return compared;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        return index < parts.length ? Long.parseLong(parts[index].trim()) : 0L;
    }
}
