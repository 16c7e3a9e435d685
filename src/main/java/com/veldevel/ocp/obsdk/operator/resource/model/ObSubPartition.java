/*
 * Maps a tenant's table and subpartition ID to the subpartition's name.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.Data;

@Data
public class ObSubPartition {

    long tenantId;

    long tableId;

    long subPartId;

    String subPartName;
}
