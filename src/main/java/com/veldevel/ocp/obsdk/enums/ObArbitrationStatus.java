package com.veldevel.ocp.obsdk.enums;

/**
 * An enum with no constants, so values() returns an empty array.
 */
public enum ObArbitrationStatus {
}
