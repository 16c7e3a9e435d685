/*
 * Describes one partition or subpartition of an owner's table for statistics gathering: its object
 * type, position, lock state and last analysis time.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.model;

import com.veldevel.ocp.obsdk.accessor.statsgather.enums.StatsGatherObjectType;

import java.time.OffsetDateTime;

import lombok.Data;

@Data
public class StatsGatherPartition {

    private String owner;
    private String tableName;
    private String partitionName;
    private StatsGatherObjectType objectType;
    /**
     * Both flags start as false, not null, for every instance made through the no-argument
     * constructor.
     */
    private Boolean hasSubPartition = false;
    private Boolean locked = false;
    private OffsetDateTime lastAnalyzed;
    private String partitionPosition;
    private String subpartitionPosition;

    public StatsGatherPartition() {
    }
}
