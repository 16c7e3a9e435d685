/*
 * Lombok data holder tying a tenant ID to one named preference and its string value.
 */
package com.veldevel.ocp.obsdk.operator.statsgather.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TenantPrefs {
    private Long tenantId;
    private String name;
    private String value;
}
