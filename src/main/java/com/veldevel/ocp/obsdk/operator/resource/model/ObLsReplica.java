/*
 * Lombok data holder for one log-stream replica on a server.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.Data;

public @Data class ObLsReplica {
    private Long tenantId;
    private Long lsId;
    private String svrIp;
    private Integer svrPort;
    private String zone;
    private String role;
    private String replicaType;

    /**
     * Compares ignoring case, so a null role returns false instead of throwing.
     */
    public boolean isLeader() {
        return "LEADER".equalsIgnoreCase(role);
    }
}
