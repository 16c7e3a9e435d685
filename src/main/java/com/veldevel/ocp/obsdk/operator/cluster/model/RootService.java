/*
 * Locates one root service replica by address and zone; role is held as a PartitionRole enum
 * rather than raw text.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import com.veldevel.ocp.obsdk.enums.PartitionRole;

import lombok.Data;

@Data
public class RootService {
    private String svrIp;
    private Integer svrPort;
    private String zone;
    private PartitionRole role;
}
