/*
 * Maps tenant protection modes to a protection level and two text forms, serializing by constant
 * name and parsing leniently, with UNKNOWN when nothing matches.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

@Getter
public enum TenantProtectionMode {
    MAXIMUM_PERFORMANCE(TenantProtectionLevel.MAXIMUM_PERFORMANCE, "MAXIMIZE PERFORMANCE", "MAXIMUM PERFORMANCE"),
    MAXIMUM_PROTECTION(TenantProtectionLevel.MAXIMUM_PROTECTION, "MAXIMIZE PROTECTION", "MAXIMUM PROTECTION"),
    MAXIMUM_AVAILABILITY(TenantProtectionLevel.MAXIMUM_AVAILABILITY, "MAXIMIZE AVAILABILITY", "MAXIMUM AVAILABILITY"),
    UNKNOWN(TenantProtectionLevel.UNKNOWN, "UNKNOWN", "UNKNOWN");

    private final TenantProtectionLevel level;
    private final String alterValue;
    private final String value;

    TenantProtectionMode(TenantProtectionLevel level, String alterValue, String value) {
        this.level = level;
        this.alterValue = alterValue;
        this.value = value;
    }

    /**
     * Serializes as the constant name, which fromText accepts back, so JSON round-trips.
     */
    @Override
    @JsonValue
    public String toString() {
        return this.name();
    }

    /**
     * Matches text case-insensitively against value or constant name, never alterValue: "maximum
     * protection" gives MAXIMUM_PROTECTION, while "MAXIMIZE PROTECTION" falls through to UNKNOWN,
     * as does null.
     */
    @JsonCreator
    public static TenantProtectionMode fromText(String text) {
        for (TenantProtectionMode b : TenantProtectionMode.values()) {
            if (b.getValue().equalsIgnoreCase(text) || b.name().equalsIgnoreCase(text)) {
                return b;
            }
        }
        return UNKNOWN;
    }

    /**
     * Only the availability and protection modes count as strongly synchronized.
     */
    public boolean isInStrongSync() {
        return this.equals(MAXIMUM_AVAILABILITY) || this.equals(MAXIMUM_PROTECTION);
    }
}
