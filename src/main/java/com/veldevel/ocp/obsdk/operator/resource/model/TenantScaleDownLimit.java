/*
 * Holds three memory figures, all named in gigabytes, plus a cause, built via Lombok's builder or
 * constructors.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class TenantScaleDownLimit {

    private Double memstoreMinMemoryGb;
    private Double tabletMinMemoryGb;
    private Double minSafeMemoryGb;
    private ScaleDownLimitCause cause;


}
