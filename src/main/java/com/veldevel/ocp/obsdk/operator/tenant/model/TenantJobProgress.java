/*
 * Holds one root service job's progress for a tenant, with the raw type and status strings exposed
 * as enums and a check for a terminal status.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import com.veldevel.ocp.obsdk.enums.RootServiceJobStatus;
import com.veldevel.ocp.obsdk.enums.RootServiceJobType;

import lombok.Data;

@Data
public class TenantJobProgress {

    private Long tenantId;
    private Long jobId;
    private String jobType;
    private String jobStatus;
    private Long progress;

    public RootServiceJobStatus getStatus() {
        return RootServiceJobStatus.fromValue(jobStatus);
    }

    public RootServiceJobType getType() {
        return RootServiceJobType.fromValue(jobType);
    }

    /**
     * Compares the raw string, case-sensitively, with the toString forms of three terminal
     * statuses; a null or any other status yields false.
     */
    public Boolean finished() {
        return RootServiceJobStatus.SUCCESS.toString().equals(jobStatus)
                || RootServiceJobStatus.FAILED.toString().equals(jobStatus)
                || RootServiceJobStatus.SKIP_CHECKING_LS_STATUS.toString().equals(jobStatus);
    }
}
