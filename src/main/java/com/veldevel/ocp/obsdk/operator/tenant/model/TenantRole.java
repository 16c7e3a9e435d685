/*
 * Lists tenant roles, each serialized as its value string and parsed back case-insensitively.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum TenantRole {

    PRIMARY("PRIMARY"),
    STANDBY("STANDBY"),
    CLONE("CLONE"),
    RESTORE("RESTORE"),
    UNKNOWN("UNKNOWN");

    private final String value;

    TenantRole(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return String.valueOf(this.value);
    }

    /**
     * Each value matches its constant's name, so "standby" yields STANDBY; null or unmatched text
     * yields UNKNOWN.
     */
    @JsonCreator
    public static TenantRole fromValue(String value) {
        for (TenantRole b : TenantRole.values()) {
            if (String.valueOf(b.value).equalsIgnoreCase(value)) {
                return b;
            }
        }
        return UNKNOWN;
    }
}
