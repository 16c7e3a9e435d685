/*
 * Declares audit control and audit reads for an Oracle-mode tenant. Statement audit targets a list
 * of users and object audit targets one owner and object, and each has a form that takes a list of
 * options and an all-options form. The reads cover the audit trail and the default, statement and
 * object audit option views.
 */
package com.veldevel.ocp.obsdk.accessor;

import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditObjectOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditStatementOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditTrail;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditWhenever;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleDefAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleObjectAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleStmtAuditOpts;

import java.time.OffsetDateTime;
import java.util.List;

public interface ObOracleAuditAccessor {
    /**
     * The two audit overloads differ in option type and in target: a user list here, and an owner
     * plus object name in the overload further down.
     */
    void audit(boolean auditOrNoaudit, List<ObOracleAuditStatementOption> options, List<String> users,
            ObOracleAuditWhenever whenever);

    void auditAll(boolean auditOrNoaudit, List<String> users, ObOracleAuditWhenever whenever);

    void audit(boolean auditOrNoaudit, List<ObOracleAuditObjectOption> options, String owner, String obj,
            ObOracleAuditWhenever whenever);

    void auditAll(boolean auditOrNoaudit, String owner, String obj, ObOracleAuditWhenever whenever);

    /**
     * The trail read takes a time window, a user name and an action name, plus Long limit and
     * offset.
     */
    List<ObOracleAuditTrail> listTrails(OffsetDateTime startTime, OffsetDateTime endTime, String username,
            String actionName, Long limit, Long offset);

    ObOracleDefAuditOpts getDefAuditOpts();

    List<ObOracleStmtAuditOpts> listStmtAuditOpts();

    List<ObOracleObjectAuditOpts> listObjectAuditOpts();
}
