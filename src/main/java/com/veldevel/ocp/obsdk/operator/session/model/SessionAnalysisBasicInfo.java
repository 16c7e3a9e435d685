/*
 * Lombok data holder pairing a string metric value and type with a primitive SQL count that
 * defaults to zero.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;

@Data
public class SessionAnalysisBasicInfo {
    private String metricValue;
    private long sqlCount;
    private String type;
}
