/*
 * Declares the session operations an implementation provides. It lists and counts sessions by a
 * shared SessionQueryCondition, fetches statistics and a ten-second analysis by string id, and
 * reads lock-wait relations and deadlock records. It also reports transaction status for a batch
 * of parameters and offers cloud variants keyed by cluster or execution id. The interface itself
 * holds no state and requires no call order.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.ocp.obsdk.operator.session.model.DeadLockQueryCondition;
import com.veldevel.ocp.obsdk.operator.session.model.ObSession;
import com.veldevel.ocp.obsdk.operator.session.model.ObSessionLockWaitRelation;
import com.veldevel.ocp.obsdk.operator.session.model.SessionAnalysisBasicInfo;
import com.veldevel.ocp.obsdk.operator.session.model.SessionQueryCondition;
import com.veldevel.ocp.obsdk.operator.session.model.SessionStatisticsCommonDo;
import com.veldevel.ocp.obsdk.operator.session.model.SessionStats;
import com.veldevel.ocp.obsdk.operator.session.model.SessionTransaction;
import com.veldevel.ocp.obsdk.operator.session.param.QuerySessionTransactionParam;
import com.veldevel.ocp.obsdk.operator.tenant.model.DeadLockRecord;

import java.util.List;

public interface SessionOperator {
    /**
     * listSession and countSession take the same condition type, so one condition can drive both a
     * result list and its total.
     */
    List<ObSession> listSession(SessionQueryCondition condition);

    long countSession(SessionQueryCondition condition);

    SessionStats getSessionStats(String id);

    List<ObSessionLockWaitRelation> listSessionRelations(Long tenantId);

    ObSession getSession(String serverIp, Long tenantId);

    List<DeadLockRecord> listDeadlocks(DeadLockQueryCondition condition);

    List<SessionTransaction> getTransStat(List<QuerySessionTransactionParam> transParamList);

    List<SessionAnalysisBasicInfo> sessionAnalysisIn10Seconds(String id);

    List<ObSession> listSessionOnCloud(Long clusterId, String queryString);

    List<SessionStatisticsCommonDo> getSessionStatisticsOnCloud(String executionId, List<String> sqlAuditIds);

    /**
     * Unlike listSessionRelations, this narrows the lock-wait relations by a session id and a
     * trigger value as well as the tenant.
     */
    List<ObSessionLockWaitRelation> listLockWaitRelation(Long tenantId, Long sessionId, Long trigger);

}
