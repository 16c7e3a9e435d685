/*
 * Describes one table awaiting statistics collection, as a Lombok data class with generated
 * accessors, equality and toString.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.model;

import java.time.OffsetDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 待收集的表类
 */
@ToString
@Data
@NoArgsConstructor
public class StatsGatherTable {
    private String owner;       // 拥有者名称
    private String tableName;   // 表名
    /**
     * These flags default to false, not null, until set.
     */
    private Boolean hasPartition = false; // 是否是分区表
    private Boolean hasSubPartition = false; // 是否有子分区
    private Boolean locked = false; // 是否被锁定统计信息
    private OffsetDateTime lastAnalyzed; //上次收集信息时间
}
