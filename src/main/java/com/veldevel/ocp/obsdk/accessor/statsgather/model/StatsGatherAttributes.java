/*
 * Carries the settings of a gathering window: its name, start time, repeat interval, duration and
 * whether it is enabled.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.model;

import java.time.OffsetDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class StatsGatherAttributes {

    private String windowName;
    private OffsetDateTime startDate;
    private String repeatInterval;
    private Long duration;
    private Boolean enabled;
}
