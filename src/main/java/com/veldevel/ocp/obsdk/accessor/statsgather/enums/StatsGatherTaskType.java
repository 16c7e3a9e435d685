/*
 * Distinguishes manual from automatic statistics gathering tasks by their two-word text labels.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StatsGatherTaskType {

    MANUAL("MANUAL GATHER"),
    AUTO("AUTO GATHER");

    private final String type;

    /**
     * The whole label must match, space included, ignoring case: "auto gather" gives AUTO, while
     * "auto" alone throws.
     */
    public static StatsGatherTaskType from(String type) {
        for (StatsGatherTaskType taskType : values()) {
            if (taskType.getType().equalsIgnoreCase(type)) {
                return taskType;
            }
        }
        throw new RuntimeException("stats gather task type is invalid");
    }
}
