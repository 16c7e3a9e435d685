/*
 * Records, for one column of a tenant's table, a sync value alongside a sequence value, created
 * through a Lombok builder.
 */
package com.veldevel.ocp.obsdk.accessor.database.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class MysqlSequenceInfo {

    private Long tableId;
    private String tableName;
    private String tenantName;
    private String columnName;
    private Long syncValue;
    private Long sequenceValue;
    private Long dataType;
    private String databaseName;

}
