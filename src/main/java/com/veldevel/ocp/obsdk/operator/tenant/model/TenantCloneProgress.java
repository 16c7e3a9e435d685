/*
 * Holds one tenant clone job's progress, keeping its status as a raw string.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import com.veldevel.ocp.obsdk.enums.TenantCloneJobStatus;

import lombok.Data;

@Data
public class TenantCloneProgress {

    private Long cloneJobId;
    private String traceId;
    private Long sourceTenantId;
    private String sourceTenantName;
    private Long cloneTenantId;
    private String cloneTenantName;
    private String status;
    private Long retCode;
    private String errorMessage;

    /**
     * Lombok skips its own getter here, so callers read the status only as the enum.
     */
    public TenantCloneJobStatus getStatus() {
        return TenantCloneJobStatus.fromValue(status);
    }
}
