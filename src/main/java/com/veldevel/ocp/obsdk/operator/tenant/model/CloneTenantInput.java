/*
 * Lombok data holder naming a source tenant, its clone, and the clone's resource pool and unit
 * config.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CloneTenantInput {
    private String sourceTenantName;
    private String clonedTenantName;
    private String resourcePoolName;
    private String unitConfigName;
}
