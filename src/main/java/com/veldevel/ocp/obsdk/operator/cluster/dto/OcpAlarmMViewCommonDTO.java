/*
 * Holds the tenant and materialized-view identity shared by alarm records; tenantId is a primitive
 * long, so an unset instance reads as zero, not null.
 */
package com.veldevel.ocp.obsdk.operator.cluster.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OcpAlarmMViewCommonDTO {

    // 租户 id
    private long tenantId;
    // 租户名
    private String tenantName;
    // database
    private String databaseName;
    // materialized view name
    private String mviewName;
}
