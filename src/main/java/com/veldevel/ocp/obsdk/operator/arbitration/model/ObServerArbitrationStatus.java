/*
 * Describes one server's arbitration state: its IP and port, an arbitration service name, and an
 * enum status value.
 */
package com.veldevel.ocp.obsdk.operator.arbitration.model;

import com.veldevel.ocp.obsdk.enums.ObArbitrationStatus;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies accessors, equality, a builder and both constructors.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ObServerArbitrationStatus {

    private String svrIp;
    private Integer svrPort;
    private String arbitrationService;
    private ObArbitrationStatus status;

}
