/*
 * A Lombok @Data bean for one audit trail row; action is a numeric Long kept beside its text form
 * in actionName.
 */
package com.veldevel.ocp.obsdk.accessor.audit.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * One row of DBA_AUDIT_TRAIL.
 */
@Data
public class ObOracleAuditTrail {
    private String username;
    private String userhost;
    private OffsetDateTime timestamp;
    private String owner;
    private String objName;
    private Long action;
    private String actionName;
    private String commentText;
    private String sqlText;
}
