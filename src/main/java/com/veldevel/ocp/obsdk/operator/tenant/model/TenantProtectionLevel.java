/*
 * Four protection levels, with UNKNOWN as a constant alongside the three named levels.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

public enum TenantProtectionLevel {
    MAXIMUM_PERFORMANCE,
    MAXIMUM_PROTECTION,
    MAXIMUM_AVAILABILITY,
    UNKNOWN
}
