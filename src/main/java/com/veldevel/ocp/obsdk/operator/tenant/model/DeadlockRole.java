/*
 * Fixed set of four deadlock roles; valueOf accepts only these exact, case-sensitive names.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

public enum DeadlockRole {
    EXECUTOR,
    WITNESS,
    VICTIM,
    EXECUTOR_VICTIM
}
