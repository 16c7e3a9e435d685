package com.veldevel.ocp.obsdk.accessor.audit.model;

/**
 * Object audit options; each constant is written as its SQL word.
 */
public enum ObOracleAuditObjectOption {
    ALTER,
    AUDIT,
    COMMENT,
    DELETE,
    EXECUTE,
    FLASHBACK,
    GRANT,
    INDEX,
    INSERT,
    LOCK,
    READ,
    RENAME,
    SELECT,
    UPDATE,
    WRITE
}
