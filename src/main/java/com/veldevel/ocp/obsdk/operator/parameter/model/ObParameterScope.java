/*
 * Enum of two scopes whose text values match the constant names, with a text lookup.
 */
package com.veldevel.ocp.obsdk.operator.parameter.model;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

public enum  ObParameterScope {
    
    CLUSTER("CLUSTER"),
    TENANT("TENANT"),

    ;
    @Getter
    private final String value;

    ObParameterScope(String value) {
        this.value = value;
    }

    /**
     * Compares case-insensitively, so "tenant" gives TENANT; null or unmatched text returns null
     * instead of throwing.
     */
    public static ObParameterScope fromValue(String value) {
        for (ObParameterScope b : ObParameterScope.values()) {
            if (StringUtils.equalsIgnoreCase(b.value, value)) {
                return b;
            }
        }
        return null;
    }
}
