/*
 * A Lombok @Data bean for one server's calibration: its address, storage name, status, and start
 * and finish times.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import java.time.OffsetDateTime;

import lombok.Data;

@Data
public class IoCalibrationInfo {
    private String svrIp;
    private Integer svrPort;
    private String storageName;
    private String status;
    private OffsetDateTime startTime;
    private OffsetDateTime finishTime;
}
