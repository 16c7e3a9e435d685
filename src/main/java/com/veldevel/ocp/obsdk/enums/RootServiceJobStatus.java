package com.veldevel.ocp.obsdk.enums;

import org.apache.commons.lang3.EnumUtils;

/**
 * Status of a root service job, as its job_status column holds it. The constant
 * names are the column text.
 */
public enum RootServiceJobStatus {

    INPROGRESS,
    SUCCESS,
    FAILED,
    SKIP_CHECKING_LS_STATUS,
    UNKNOWN;

    /**
     * Matching ignores case; null or unrecognized text gives UNKNOWN.
     */
    public static RootServiceJobStatus fromValue(String value) {
        return EnumUtils.getEnumIgnoreCase(RootServiceJobStatus.class, value, UNKNOWN);
    }
}
