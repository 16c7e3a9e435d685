/*
 * Groups a tenant id with start and end times, built through Lombok's builder.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import java.time.OffsetDateTime;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class DeadLockQueryCondition {

    Long obTenantId;
    OffsetDateTime startTime;
    OffsetDateTime endTime;

}
