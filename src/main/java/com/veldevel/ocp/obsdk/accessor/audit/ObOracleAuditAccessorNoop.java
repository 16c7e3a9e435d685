/*
 * Implements ObOracleAuditAccessor with every method throwing UnsupportedOperationException. Each
 * call fails immediately, before any argument is looked at, so no SQL is ever built or run.
 */
package com.veldevel.ocp.obsdk.accessor.audit;

import com.veldevel.ocp.obsdk.accessor.ObOracleAuditAccessor;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditObjectOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditStatementOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditTrail;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditWhenever;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleDefAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleObjectAuditOpts;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleStmtAuditOpts;

import java.time.OffsetDateTime;
import java.util.List;

/**
 * Has no fields and no constructor logic, so instances hold no connection and are interchangeable.
 */
public class ObOracleAuditAccessorNoop implements ObOracleAuditAccessor {
    @Override
    public void audit(boolean auditOrNoaudit, List<ObOracleAuditStatementOption> options, List<String> users, ObOracleAuditWhenever whenever) {
        // Thrown with no message for any arguments, null ones included. Callers that may receive
        // this implementation must catch UnsupportedOperationException or avoid the call.
        throw new UnsupportedOperationException();
    }

    @Override
    public void auditAll(boolean auditOrNoaudit, List<String> users, ObOracleAuditWhenever whenever) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void audit(boolean auditOrNoaudit, List<ObOracleAuditObjectOption> options, String owner, String obj, ObOracleAuditWhenever whenever) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void auditAll(boolean auditOrNoaudit, String owner, String obj, ObOracleAuditWhenever whenever) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ObOracleAuditTrail> listTrails(OffsetDateTime startTime, OffsetDateTime endTime, String username, String actionName, Long limit, Long offset) {
        // The read methods throw in the same way instead of returning an empty list or null, so
        // callers never receive a result from this class.
        throw new UnsupportedOperationException();
    }

    @Override
    public ObOracleDefAuditOpts getDefAuditOpts() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ObOracleStmtAuditOpts> listStmtAuditOpts() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<ObOracleObjectAuditOpts> listObjectAuditOpts() {
        throw new UnsupportedOperationException();
    }
}
