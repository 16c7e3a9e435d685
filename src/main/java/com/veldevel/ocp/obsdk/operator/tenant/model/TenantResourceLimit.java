/*
 * Holds one server's usage, reservation and limit figures for a single named resource of one
 * tenant in one zone.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import lombok.Data;

@Data
public class TenantResourceLimit {
    private String svrIp;
    private Integer svrPort;
    private Long tenantId;
    private String zone;
    private String resourceName;
    private Long currentUtilization;
    private Long maxUtilization;
    private Long reservedValue;
    private Long limitValue;
    private String effectiveLimitType;
}
