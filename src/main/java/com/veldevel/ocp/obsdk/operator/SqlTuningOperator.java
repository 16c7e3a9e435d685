/*
 * Declares SQL tuning operations: reading outlines and outline history, listing a table's columns,
 * and flushing a plan cache.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.ocp.obsdk.accessor.database.model.ObOutline;
import com.veldevel.ocp.obsdk.operator.sql.model.ObColumn;

import java.util.List;

public interface SqlTuningOperator {
    @Deprecated
    ObOutline getOutline(Long clusterId, Long tenantId, String querySql);

    List<ObOutline> getAllOutline(Long tenantId);

    List<ObOutline> getAllOutlineHistory(Long tenantId, int limit);

    List<ObColumn> getColumnList(Long clusterId, Long tenantId, String tableName);

    /**
     * Targets a server by IP and a tenant by name, while the other methods here key tenants by
     * numeric id.
     */
    void flushPlanCache(String serverIp, String tenantName);
}
