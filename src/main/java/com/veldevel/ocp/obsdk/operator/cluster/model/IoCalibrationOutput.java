/*
 * Holds size, latency and iops as Long for one storageName and mode.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class IoCalibrationOutput {
    private String storageName;
    private String mode;
    private Long size;
    private Long latency;
    private Long iops;
}
