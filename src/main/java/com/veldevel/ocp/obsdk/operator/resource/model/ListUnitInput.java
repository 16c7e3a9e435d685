/*
 * Carries resource pool, tenant and zone identifiers; Lombok generates accessors, equality and a
 * builder.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ListUnitInput {
    private Long resourcePoolId;

    private String resourcePoolName;

    private Long tenantId;

    private String tenantName;

    private String zone;
}
