/*
 * A Lombok @Data bean for one zone's location, status and merge progress. Versions and times are
 * Long values, and mergeTimeout is a boxed Boolean that can be null.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObZone {
    private String zone;
    private String region;
    private String idc;
    private String status;
    private String mergeStatus;
    private Long broadcastVersion;
    private Long allMergedVersion;
    private Long lastMergedVersion;
    private Long mergeStartTime;
    private Long lastMergedTime;
    private Boolean mergeTimeout;
}
