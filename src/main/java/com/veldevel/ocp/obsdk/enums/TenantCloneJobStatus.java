package com.veldevel.ocp.obsdk.enums;

import org.apache.commons.lang3.EnumUtils;

/**
 * Status of a tenant clone job, as its status column holds it. The constant
 * names are the column text.
 */
public enum TenantCloneJobStatus {

    PREPARE,
    CLONE_USER_SUCCESS,
    CLONE_USER_FAIL,
    UNKNOWN;

    /**
     * Matching ignores case; null or unrecognized text gives UNKNOWN.
     */
    public static TenantCloneJobStatus fromValue(String value) {
        return EnumUtils.getEnumIgnoreCase(TenantCloneJobStatus.class, value, UNKNOWN);
    }
}
