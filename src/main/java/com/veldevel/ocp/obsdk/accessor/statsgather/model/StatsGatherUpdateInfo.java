/*
 * Records row-change counts for one table at a timestamp; the all-arguments constructor takes the
 * fields in declared order, owner first and timestamp last.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.model;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 表更新信息类
 */
@ToString
@Data
@AllArgsConstructor
@NoArgsConstructor
public class StatsGatherUpdateInfo {
    private String owner;
    private String tableName;
    private Long totalCount;
    private Long insertCount;
    private Long updateCount;
    private Long deleteCount;
    private OffsetDateTime timestamp;
}
