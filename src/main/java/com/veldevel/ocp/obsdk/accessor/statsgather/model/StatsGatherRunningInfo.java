package com.veldevel.ocp.obsdk.accessor.statsgather.model;

import java.time.OffsetDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 统计信息收集信息类
 */
@ToString
@Data
@NoArgsConstructor
public class StatsGatherRunningInfo {
    /**
     * All numeric fields are boxed, so any of them stays null until set. Check before unboxing.
     */
    private Long tenantId;          // 租户 ID
    private String svrIp;          // gather stats task 启动的日志流 ip
    private Long svrPort;         // gather stats task 启动的日志流 port
    private Long sessionId;       // session id
    private String traceId;        // gather stats task 启动日志流的 trace id
    private String taskId;         // gather stats task 的 task id
    private String type;           // 类型
    private OffsetDateTime taskStartTime;   // 开始时间
    private Long taskDurationTime; // 耗时
    private Long taskTableCount;     // 需要收集的表数量
    private Long completedTableCount; // 已完成的表数量
    private String runningTableOwner;  // 正在收集信息的表数据库
    private String runningTableName;   // 正在收集信息的表名
    /**
     * Kept as a String, unlike taskDurationTime, so the value is stored as text and never parsed
     * into a number here.
     */
    private String runningTableDurationTime; // 本轮耗时
    private String runningTableProgress;     // 进度
}
