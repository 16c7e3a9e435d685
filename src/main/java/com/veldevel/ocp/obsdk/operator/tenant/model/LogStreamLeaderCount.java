/*
 * Lombok data holder pairing a tenant and log stream id with a leader count, built only through
 * setters.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import lombok.Data;

@Data
public class LogStreamLeaderCount {

    private Long tenantId;
    private Long lsId;
    private Integer leaderCount;

}
