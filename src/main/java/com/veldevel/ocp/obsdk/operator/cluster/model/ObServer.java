/*
 * A Lombok @Data bean for one server: its zone, address and two ports, root-service flag, status
 * and build, and three Long times.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

/**
 * Times are in microseconds since the epoch.
 */
@Data
public class ObServer {
    private Long id;
    private String zone;
    private String svrIp;
    private Integer svrPort;
    private Integer innerPort;
    private Boolean withRootserver;
    private String status;
    private String buildVersion;
    private Long stopTime;
    private Long startServiceTime;
    private Long blockMigrateInTime;
}
