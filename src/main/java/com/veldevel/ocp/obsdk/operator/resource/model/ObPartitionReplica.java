/*
 * Holds one partition replica's server, role and size figures, and splits its packed partition ID
 * into partition and subpartition IDs; system tables outside the system tenant map to a
 * system-tenant table ID.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.veldevel.ocp.obsdk.util.ObSdkUtils;

import lombok.Data;

@Data
public class ObPartitionReplica {

    private static final long SYS_TENANT_ID = 1L;

    private static int OB_PART_ID_SHIFT = 32;

    private static int OB_PART_IDS_BITNUM = 28;

    private static long OB_TWO_PART_MASK = 0x0FL << OB_PART_IDS_BITNUM;

    private static long OB_INVALID_SUB_PART_ID = -1;

    long tenantId;

    long tableId;

    long partitionId;

    String svrIp;

    int svrPort;

    byte replicaType;

    byte role;

    long rowCount;

    long dataSize;

    long requiredSize;

    boolean systemTable = false;

    // only support two part
    public long getPartId() {
        return isTwoPart()
                ? partitionId >> OB_PART_ID_SHIFT & 0xFFFFFFF
                : partitionId;
    }

    // only support two part
    public long getSubPartId() {
        return isTwoPart() ? partitionId & 0xFFFFFFF : OB_INVALID_SUB_PART_ID;
    }

    public boolean isTwoPart() {
        // Both 32-bit halves need a nonzero top nibble, bits 28–31 and 60–63; e.g.
        // 0x1000000510000003 qualifies, giving part 5 from bits 32–59 and subpart 3 from the low
        // 28 bits.
        return (partitionId & OB_TWO_PART_MASK) > 0 &&
                ((partitionId >> OB_PART_ID_SHIFT) & OB_TWO_PART_MASK) > 0;
    }

    // get system table id which is real table id in ob
    public @JsonIgnore
    long getAssociatedSystemTableId() {
        // Only system tables of a non-system tenant need translating; otherwise tableId is already
        // the real ID.
        if (!systemTable || SYS_TENANT_ID == tenantId) {
            return tableId;
        }
        return ObSdkUtils.userObjectIdToSysObjectId(tableId);
    }

    public @JsonIgnore
    boolean isSysTenant() {
        return tenantId == SYS_TENANT_ID;
    }
}
