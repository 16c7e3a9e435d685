package com.veldevel.ocp.obsdk.enums;

import org.apache.commons.lang3.EnumUtils;

/**
 * Replica role: its name as text in 4.x views, a numeric code in older tables.
 */
public enum PartitionRole {

    LEADER(1),
    FOLLOWER(2),
    UNKNOWN(0);

    private final int code;

    PartitionRole(int code) {
        this.code = code;
    }

    public static PartitionRole fromValue(String value) {
        return EnumUtils.getEnumIgnoreCase(PartitionRole.class, value, UNKNOWN);
    }

    public static PartitionRole fromCode(int code) {
        for (PartitionRole role : PartitionRole.values()) {
            if (role.code == code) {
                return role;
            }
        }
        return UNKNOWN;
    }
}
