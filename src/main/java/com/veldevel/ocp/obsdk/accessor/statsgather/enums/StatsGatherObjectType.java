/*
 * Maps each level at which statistics can be gathered, from instance down to column, to a
 * lowercase text label, and turns such a label back into a constant.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum StatsGatherObjectType {

    INSTANCE("instance"),
    SCHEMA("schema"),
    TABLE("table"),
    PARTITION("partition"),
    SUBPARTITION("subpartition"),
    INDEX("index"),
    COLUMN("column");

    private final String value;

    /**
     * Compares labels case-insensitively, so "TABLE" or "Table" both return TABLE; a null or
     * unknown label matches nothing and throws IllegalArgumentException.
     */
    public static StatsGatherObjectType from(String value) {
        for (StatsGatherObjectType statsGatherObjectType : StatsGatherObjectType.values()) {
            if (statsGatherObjectType.getValue().equalsIgnoreCase(value)) {
                return statsGatherObjectType;
            }
        }
        throw new IllegalArgumentException("object type is invalid");
    }
}
