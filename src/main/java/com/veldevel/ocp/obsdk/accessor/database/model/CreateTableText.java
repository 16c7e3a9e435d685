/*
 * Pairs a database and table name with that table's CREATE TABLE statement, built empty, with all
 * fields, or by builder.
 */
package com.veldevel.ocp.obsdk.accessor.database.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CreateTableText {

    private String dbName;
    private String tableName;
    private String createTableSql;

}
