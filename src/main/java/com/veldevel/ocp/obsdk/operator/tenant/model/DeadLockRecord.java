/*
 * Mutable Lombok data holder for one reported deadlock entry: where it came from, when, its place
 * in a cycle and its role. It can be built with a builder, either constructor or setters.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class DeadLockRecord {

    private String eventId;

    private String svrIp;

    private Integer svrPort;

    /**
     * The report time is stored twice, as a raw microsecond count and as an OffsetDateTime.
     * Nothing here keeps them in sync, so setting one leaves the other unchanged.
     */
    private Long reportTimeUs;

    private OffsetDateTime reportTime;

    private Integer cycleSize;

    private Integer cycleIndex;

    private String visitor;

    private String queryResource;

    private String extraName1;

    private String extraValue1;

    private String role;
}
