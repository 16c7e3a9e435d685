package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

/**
 * Plain Lombok data holder whose fields are all wrappers or strings, so any unset value stays null
 * rather than zero.
 */
@Data
public class ObStandbyStatus {
    /**
     * Standby cluster id.
     */
    private Long clusterId;
    /**
     * Standby cluster name.
     */
    private String clusterName;
    /**
     * Standby cluster role.
     */
    private String clusterRole;
    /**
     * Standby cluster status.
     */
    private String clusterStatus;
    /**
     * Current scn.
     */
    private Long currentScn;
    /**
     * Rootservice list of standby cluster.
     */
    private String rootserviceList;
    /**
     * Synchronization status of standby cluster.
     */
    private String synchronizationStatus;
}
