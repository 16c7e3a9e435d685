package com.veldevel.ocp.obsdk.operator.compaction.model;

/**
 * Compaction status; toString gives the merge_status text, which is the constant name.
 */
public enum ObCompactionStatus {
    IDLE
}
