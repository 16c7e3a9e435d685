package com.veldevel.ocp.obsdk.accessor.audit.model;

import lombok.Builder;
import lombok.Data;

/**
 * Default audit options of an Oracle-mode tenant, one action for successful and one for unsuccessful statements of
 * each kind.
 */
@Data
@Builder
public class ObOracleDefAuditOpts {

    /**
     * ALTER 语句审计
     */
    public ObOracleAuditAction alterSuc;
    /**
     * Failure counterpart of the success field above; each statement kind has such a pair. A field
     * not set on the builder stays null, so readers must treat null as unset.
     */
    public ObOracleAuditAction alterNotSuc;

    /**
     * AUDIT 语句审计
     */
    public ObOracleAuditAction auditSuc;
    /**
     * Lombok's generated all-args constructor takes fields in declaration order, so reordering any
     * pair changes positional arguments; equals and hashCode compare all 30 fields.
     */
    public ObOracleAuditAction auditNotSuc;

    /**
     * COMMENT 语句审计
     */
    public ObOracleAuditAction commentSuc;
    public ObOracleAuditAction commentNotSuc;

    /**
     * DELETE 语句审计
     */
    public ObOracleAuditAction deleteSuc;
    public ObOracleAuditAction deleteNotSuc;

    /**
     * GRANT 语句审计
     */
    public ObOracleAuditAction grantSuc;
    public ObOracleAuditAction grantNotSuc;

    /**
     * INDEX 语句审计
     */
    public ObOracleAuditAction indexSuc;
    public ObOracleAuditAction indexNotSuc;

    /**
     * INSERT 语句审计
     */
    public ObOracleAuditAction insertSuc;
    public ObOracleAuditAction insertNotSuc;

    /**
     * LOCK 语句审计
     */
    public ObOracleAuditAction lockSuc;
    public ObOracleAuditAction lockNotSuc;

    /**
     * RENAME 语句审计
     */
    public ObOracleAuditAction renameSuc;
    public ObOracleAuditAction renameNotSuc;

    /**
     * SELECT 语句审计
     */
    public ObOracleAuditAction selectSuc;
    public ObOracleAuditAction selectNotSuc;

    /**
     * UPDATE 语句审计
     */
    public ObOracleAuditAction updateSuc;
    public ObOracleAuditAction updateNotSuc;

    /**
     * REFERENCES 语句审计
     */
    public ObOracleAuditAction referencesSuc;
    public ObOracleAuditAction referencesNotSuc;

    /**
     * EXECUTE 语句审计
     */
    public ObOracleAuditAction executeSuc;
    public ObOracleAuditAction executeNotSuc;

    /**
     * FLASHBACK 语句审计
     */
    public ObOracleAuditAction flashbackSuc;
    public ObOracleAuditAction flashbackNotSuc;

    /**
     * READ 语句审计
     */
    public ObOracleAuditAction readSuc;
    public ObOracleAuditAction readNotSuc;

}
