/*
 * Lombok data holder pairing a tenant ID with a count; both fields are boxed Longs, so unset
 * values are null.
 */
package com.veldevel.ocp.obsdk.operator.statsgather.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NoUpdatedStatsGatherStatistics {
    private Long tenantId;
    private Long noUpdatedCount;
}
