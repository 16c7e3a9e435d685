/*
 * Pairs a server, given by svrIp and svrPort, with a cgroup path.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObCgroupConfig {
    private String svrIp;
    private Integer svrPort;
    private String cgroupPath;
}
