/*
 * Holds active and total session counts for one typed metric value.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;

@Data
public class SessionStatisticsCommonDo {
    private String metricValue;
    /**
     * These primitive counts default to zero rather than null.
     */
    private long activeCount;
    private long totalCount;
    private String type;
}
