/*
 * For each tenant, server IP and packet code, holds counts and byte sizes in both directions plus
 * outgoing failure and timeout counts.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObRpcInfoGroupByIpAndPcode {
    private Long obTenantId;
    private String serverIp;
    private Long packetCode;
    private String packetName;
    private Long outgoingCount;
    private Long outgoingSizeByte;
    private Long incomingCount;
    private Long incomingSizeByte;
    private Long outgoingFailCount;
    private Long outgoingTimeoutCount;
}
