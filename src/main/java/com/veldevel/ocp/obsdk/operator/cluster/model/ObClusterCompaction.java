/*
 * Lombok bean with one cluster's compaction versions and merge status; isCompactionCompleted
 * combines both into a done flag.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import com.veldevel.ocp.obsdk.operator.compaction.model.ObCompactionStatus;

import jakarta.persistence.Column;

import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class ObClusterCompaction {

    private String cluster;

    private String mergeStatus;

    @Column(name = "global_broadcast_version", nullable = false)
    private Long globalBroadcastVersion;

    @Column(name = "frozen_version", nullable = false)
    private Long frozenVersion;

    @Column(name = "last_merged_version")
    private Long lastMergedVersion;

    @Column(name = "frozen_time")
    private Long frozenTime;

    @Column(name = "merge_error")
    private Boolean mergeError;

    /**
     * Needs last merged version equal to frozen version and status text matching IDLE; frozen 5,
     * merged 4 gives false even when idle.
     */
    public boolean isCompactionCompleted() {
        return Objects.equals(lastMergedVersion, frozenVersion) &&
                StringUtils.equals(mergeStatus, ObCompactionStatus.IDLE.toString());
    }
}
