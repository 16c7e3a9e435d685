/*
 * Object audit settings: the object's owner, name and type, then one ObOracleAuditAction for
 * successful and one for unsuccessful statements of each kind. The fields are public and also get
 * Lombok accessors. No constructor is declared, so the builder is the public way to create an
 * instance.
 */
package com.veldevel.ocp.obsdk.accessor.audit.model;

import lombok.Builder;
import lombok.Data;

/**
 * Audit options of one object, from DBA_OBJ_AUDIT_OPTS, one action for successful and one for
 * unsuccessful statements of each kind.
 */
@Data
@Builder
public class ObOracleObjectAuditOpts {

    public String owner;
    public String objectName;
    public String objectType;

    /**
     * Each pair holds the two halves of one audit column, split by ObOracleAuditAction.extractSuc
     * and extractNotSuc. Example: "A/S" gives BY_ACCESS in the Suc field and BY_SESSION in the
     * NotSuc field. "-/-" gives NONE in both. A null column gives null in both. A column with no
     * slash gives null in the NotSuc field, because the text after the slash is empty and matches
     * no code.
     */
    public ObOracleAuditAction alterSuc;
    public ObOracleAuditAction alterNotSuc;

    public ObOracleAuditAction auditSuc;
    public ObOracleAuditAction auditNotSuc;

    public ObOracleAuditAction commentSuc;
    public ObOracleAuditAction commentNotSuc;

    public ObOracleAuditAction deleteSuc;
    public ObOracleAuditAction deleteNotSuc;

    public ObOracleAuditAction grantSuc;
    public ObOracleAuditAction grantNotSuc;

    public ObOracleAuditAction indexSuc;
    public ObOracleAuditAction indexNotSuc;

    public ObOracleAuditAction insertSuc;
    public ObOracleAuditAction insertNotSuc;

    public ObOracleAuditAction lockSuc;
    public ObOracleAuditAction lockNotSuc;

    public ObOracleAuditAction renameSuc;
    public ObOracleAuditAction renameNotSuc;

    public ObOracleAuditAction selectSuc;
    public ObOracleAuditAction selectNotSuc;

    public ObOracleAuditAction updateSuc;
    public ObOracleAuditAction updateNotSuc;

    public ObOracleAuditAction executeSuc;
    public ObOracleAuditAction executeNotSuc;

    public ObOracleAuditAction createSuc;
    public ObOracleAuditAction createNotSuc;

    public ObOracleAuditAction readSuc;
    public ObOracleAuditAction readNotSuc;

    public ObOracleAuditAction writeSuc;
    public ObOracleAuditAction writeNotSuc;
}
