/*
 * Lombok data bean holding a cluster's identity, role, replication position and protection
 * settings; getType derives an enum-based role name from the raw role text.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import com.veldevel.ocp.obsdk.enums.ClusterRole;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class ObCluster {

    private Long clusterId;

    private String clusterName;

    private Timestamp created;

    private String clusterRole;

    private String clusterStatus;

    private Long currentScn;

    private Double delayTime;

    private Long standbyBecamePrimaryScn;

    private Long primaryClusterId;

    private String protectionMode;

    private String protectionLevel;

    private String redoTransportOptions;

    /**
     * Maps the stored role string through ClusterRole and returns the constant's name.
     */
    public String getType() {
        return ClusterRole.fromValue(this.clusterRole).name();
    }
}
