package com.veldevel.ocp.obsdk.operator.cluster.dto;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The last refresh of a materialized view that ended with a non-zero result.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OcpAlarmMViewRefreshResultDTO extends OcpAlarmMViewCommonDTO {

    // the end of the last refresh
    private OffsetDateTime endTime;
    // its result code
    private Long result;
}
