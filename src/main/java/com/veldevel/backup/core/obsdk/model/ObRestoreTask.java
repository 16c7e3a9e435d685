/*
 * A Lombok @Data bean with no primitive fields, so any column can be left null. The ids are Long
 * and every time is an OffsetDateTime.
 */
package com.veldevel.backup.core.obsdk.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * A running restore job; the columns come from either version's query.
 */
@Data
public class ObRestoreTask {
    private Long jobId;
    private String externalJobId;
    private Long restoreTenantId;
    private String restoreTenantName;
    private String status;
    private OffsetDateTime startTime;
    private OffsetDateTime completionTime;
    private OffsetDateTime restoreStartTimestamp;
    private OffsetDateTime restoreFinishTimestamp;
    private OffsetDateTime restoreCurrentTimestamp;
    private String backupDest;
    private String restoreOption;
    private String errorMsg;
    /**
     * The backup cluster and backup tenant each appear twice, once by name and once by numeric id.
     */
    private String backupClusterName;
    private Long backupClusterId;
    private String backupTenantName;
    private Long backupTenantId;
    private String description;
}
