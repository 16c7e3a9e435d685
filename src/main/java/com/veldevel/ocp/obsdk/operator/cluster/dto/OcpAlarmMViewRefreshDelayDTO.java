/*
 * Adds a view's last completed refresh time and next scheduled refresh time to the inherited
 * tenant and view identity.
 */
package com.veldevel.ocp.obsdk.operator.cluster.dto;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With callSuper false, equals and hashCode compare only the two refresh dates, and the all-args
 * constructor takes only those two fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OcpAlarmMViewRefreshDelayDTO extends OcpAlarmMViewCommonDTO {

    // the last completed refresh
    private OffsetDateTime lastRefreshDate;
    // the next scheduled refresh date
    private OffsetDateTime nextDate;
}
