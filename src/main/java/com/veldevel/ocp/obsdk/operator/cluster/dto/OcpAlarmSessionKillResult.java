package com.veldevel.ocp.obsdk.operator.cluster.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Port and numeric ids are primitives, so unset values read as 0, never null.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OcpAlarmSessionKillResult {

    // 租户 id
    private long tenantId;
    // 租户名
    private String tenant;
    // session 所在 server 的 ip
    private String svrIp;
    // session 所在 server 的 port
    private long svrPort;
    // session的id
    private long sessionId;
    private double time;
}
