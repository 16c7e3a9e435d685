/*
 * Holds request parameters in Lombok-generated accessors, built by a builder or either
 * constructor: a start and end bound, SQL, trace and wait filters, a server address, tenant ids
 * and a mode.
 */
package com.veldevel.ocp.obsdk.operator.parameter.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ObAshReport {

    private long startTime;
    private long endTime;
    private String sqlId;
    private String traceId;
    private String waitClass;
    /**
     * With Builder.Default, a builder that never sets reportType still yields "HTML" rather than
     * null.
     */
    @Builder.Default
    private String reportType = "HTML";
    private String svrIp;
    private Integer svrPort;
    private Long tenantId;
    private Long obTenantId;
    private String mode;

}
