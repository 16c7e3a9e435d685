/*
 * Declares per-tenant statistics-gathering queries: total counts with and without inner tables,
 * not-updated statistics filtered by a minute argument, and tenant preferences.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.ocp.obsdk.operator.statsgather.model.NoUpdatedStatsGatherStatistics;
import com.veldevel.ocp.obsdk.operator.statsgather.model.TenantPrefs;

import java.util.List;

public interface StatsGatherOperator {
    Long getStatsGatherTotalCountWithInnerTable(Long tenantId);

    Long getStatsGatherTotalCountWithoutInnerTable(Long tenantId);

    List<NoUpdatedStatsGatherStatistics> getNoUpdatedStatsGatherStatistics(Integer minute, Long tenantId);

    List<TenantPrefs> getTenantPrefs(Long tenantId);
}
