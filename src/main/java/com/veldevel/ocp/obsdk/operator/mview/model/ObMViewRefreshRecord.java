/*
 * Lombok bean for one materialized-view refresh run, joined with the view's database and view
 * names. Every field is boxed, so any of them can be null. Start and end times keep their UTC
 * offset as OffsetDateTime.
 */
package com.veldevel.ocp.obsdk.operator.mview.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * The latest refresh of one materialized view, with its change counts summed.
 */
@Data
public class ObMViewRefreshRecord {
    private Long obTenantId;
    private Long refreshId;
    private Long viewId;
    private Long retryId;
    private String refreshType;
    private OffsetDateTime startTime;
    private OffsetDateTime endTime;
    private Long elapsedTime;
    private Long logPurgeTime;
    private Long initialNumRows;
    private Long finalNumRows;
    private Long numSteps;
    private Long result;
    private String dbName;
    private String viewName;
    private Long insertRows;
    private Long updateRows;
    private Long deleteRows;
}
