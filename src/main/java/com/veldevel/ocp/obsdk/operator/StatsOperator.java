/*
 * Declares statistics queries over servers, units, tenants, partitions and compactions, plus
 * row-based table listings for one tenant or the whole cluster. Lookups that can match nothing
 * return Optional, and listings return lists.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.ocp.obsdk.operator.sql.model.ObTable;
import com.veldevel.ocp.obsdk.operator.stats.model.ObServerCompaction;
import com.veldevel.ocp.obsdk.operator.stats.model.ObServerStats;
import com.veldevel.ocp.obsdk.operator.stats.model.ObTenantPartitionStats;
import com.veldevel.ocp.obsdk.operator.stats.model.ObTenantUnitStats;
import com.veldevel.ocp.obsdk.operator.stats.model.ObUnitPartitionStats;
import com.veldevel.ocp.obsdk.operator.stats.model.ObUnitStats;
import com.veldevel.ocp.obsdk.operator.stats.model.PartitionVersionStats;

import java.util.List;
import java.util.Optional;

public interface StatsOperator {
    List<ObServerStats> allServerStats();

    List<ObServerStats> listServerStats();

    List<ObUnitStats> allUnitStats();

    /**
     * A unit is located by the triple of tenant id, server IP and port, and the Optional is empty
     * when none matches.
     */
    Optional<ObUnitStats> getUnitStats(Long tenantId, String serverIp, Integer port);

    List<ObTenantUnitStats> allTenantUnitStats();

    List<ObTenantPartitionStats> allTenantPartitionStats(Long clusterId);

    List<PartitionVersionStats> allClusterPartitionVersionStats();

    List<ObServerCompaction> allServerCompactions();

    /**
     * unitId is a primitive long and cannot be null, while tableId and port-style arguments
     * elsewhere are boxed.
     */
    Optional<Long> getUnitDataSize(long unitId, String serverIp, Integer tableId);

    List<ObUnitPartitionStats> allUnitPartitionStats();

    List<ObTable> getTableForTenantByRows(Long tenantId);

    /**
     * Each row-based table listing has a plain and an AfterV4 form with the same parameters and
     * ObTable results, so callers must pick one.
     */
    List<ObTable> getTableForTenantByRowsAfterV4(Long tenantId);

    List<ObTable> getTableForClusterByRows();

    List<ObTable> getTableForClusterByRowsAfterV4();
}
