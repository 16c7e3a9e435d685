/*
 * Per tenant, holds the lowest SCN for system and user tables.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObTenantMinTableScn {
    private Long tenantId;
    private Long minSysTableScn;
    private Long minUserTableScn;
}
