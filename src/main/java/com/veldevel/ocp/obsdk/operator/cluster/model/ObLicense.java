/*
 * Holds one license record as plain mutable fields; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * license info
 */
@Data
public class ObLicense {
    private String endUser;
    private String licenseId;
    private String licenseCode;
    private String licenseType;
    private String productType;
    private OffsetDateTime issuanceDate;
    private OffsetDateTime activationTime;
    private OffsetDateTime expiredTime;
    private String options;
    /**
     * A boxed Integer, so the node count stays null when it is unset.
     */
    private Integer nodeNum;
}
