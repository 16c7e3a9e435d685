/*
 * A Lombok @Data bean whose fields are all boxed or object types, so each can be null. Delay is a
 * Double, so it can hold fractional seconds.
 */
package com.veldevel.backup.core.obsdk.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * A running log archive; delay is in seconds.
 */
@Data
public class ObLogBackupTask {
    private Long incarnation;
    private Long logArchiveRound;
    private Long tenantId;
    private String backupDest;
    private OffsetDateTime minFirstTime;
    private OffsetDateTime maxNextTime;
    private String status;
    private Double delay;
    private OffsetDateTime checkTime;
}
