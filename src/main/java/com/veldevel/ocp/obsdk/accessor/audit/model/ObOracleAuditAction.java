package com.veldevel.ocp.obsdk.accessor.audit.model;

import org.apache.commons.lang3.StringUtils;

/**
 * How a statement kind is audited, as one half of an audit column such as "A/S": success before
 * the slash, failure after it.
 */
public enum ObOracleAuditAction {

    NONE("-"),
    BY_SESSION("S"),
    BY_ACCESS("A");

    private final String code;

    ObOracleAuditAction(String code) {
        this.code = code;
    }

    public static ObOracleAuditAction extractSuc(String value) {
        return fromCode(StringUtils.substringBefore(value, "/"));
    }

    public static ObOracleAuditAction extractNotSuc(String value) {
        return fromCode(StringUtils.substringAfter(value, "/"));
    }

    /**
     * Null or unrecognized text gives null, which readers treat as unset.
     */
    private static ObOracleAuditAction fromCode(String code) {
        for (ObOracleAuditAction action : ObOracleAuditAction.values()) {
            if (action.code.equals(code)) {
                return action;
            }
        }
        return null;
    }
}
