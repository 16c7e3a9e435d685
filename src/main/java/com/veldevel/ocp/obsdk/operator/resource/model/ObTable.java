/*
 * Describes one table's identity, owning database and tablegroup, and byte codes for its type,
 * partition level and both levels' partitioning functions.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.Data;

@Data
public class ObTable {
    private long tenantId;
    private long tableId;
    private String tableName;
    private long databaseId;
    private long tablegroupId;
    private byte tableType;
    private byte partLevel;
    private byte partFuncType;
    private byte subPartFuncType;
}
