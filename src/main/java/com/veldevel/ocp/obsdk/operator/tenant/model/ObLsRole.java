/*
 * Enum with no constants, so a variable of this type can only hold null.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

public enum ObLsRole {
}
