package com.veldevel.ocp.obsdk.enums;

import org.apache.commons.lang3.EnumUtils;

/**
 * Type of a root service job, as its job_type column holds it. The constant
 * names are the column text.
 */
public enum RootServiceJobType {

    ALTER_TENANT_LOCALITY,
    ALTER_RESOURCE_TENANT_UNIT_NUM,
    ALTER_TENANT_PRIMARY_ZONE,
    UNKNOWN;

    /**
     * Matching ignores case; null or unrecognized text gives UNKNOWN.
     */
    public static RootServiceJobType fromValue(String value) {
        return EnumUtils.getEnumIgnoreCase(RootServiceJobType.class, value, UNKNOWN);
    }
}
