/*
 * Plain Lombok data holder for one tenant database row, with its recycle-bin flag kept as a byte.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.Data;

@Data
public class ObGvDatabase {
    long tenantId;
    String tenantName;
    long databaseId;
    String databaseName;
    private byte inRecyclebin;
}
