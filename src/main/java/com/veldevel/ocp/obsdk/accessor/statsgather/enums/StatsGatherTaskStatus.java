/*
 * Lists the states a statistics gathering task can be in, each tied to an uppercase text label,
 * and parses labels back into constants.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StatsGatherTaskStatus {

    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    CANCELED("CANCELED"),
    RUNNING("RUNNING");

    private final String status;

    /**
     * Matching ignores case, so "running" returns RUNNING; null or any unlisted label throws a
     * RuntimeException.
     */
    public static StatsGatherTaskStatus from(String status) {
        for (StatsGatherTaskStatus value : values()) {
            if (value.getStatus().equalsIgnoreCase(status)) {
                return value;
            }
        }
        throw new RuntimeException("stats gather task status is invalid");
    }
}
