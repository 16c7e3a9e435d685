/*
 * Lombok's @Data gives each field a getter and a setter, plus equals, hashCode and toString. Every
 * field is a boxed or object type, so each one can hold null.
 */
package com.veldevel.backup.core.obsdk.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * A running data backup job; the columns come from either version's query.
 */
@Data
public class ObDataBackupTask {
    private Long incarnation;
    private Long tenantId;
    private Long backupSetId;
    private String backupType;
    private String backupDest;
    private Long backupDataVersion;
    private OffsetDateTime snapshotVersionTime;
    private OffsetDateTime startTime;
    private OffsetDateTime endTime;
    private OffsetDateTime checkTime;
    private String status;
    private String comment;
    private String description;
    private String backupLevel;
}
