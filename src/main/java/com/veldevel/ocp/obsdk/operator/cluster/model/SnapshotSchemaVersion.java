/*
 * Lombok bean holding two nullable Long schema versions from getSnapshotSchemaVersion.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class SnapshotSchemaVersion {
    private Long baselineSchemaVersion;
    private Long standbySnapshotSchemaVersion;
}
