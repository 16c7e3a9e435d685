/*
 * Adds tenant id and name to ObParameter; equality and toString also cover inherited fields.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ObTenantParameter extends ObParameter {
    Long tenantId;
    String tenantName;
}
