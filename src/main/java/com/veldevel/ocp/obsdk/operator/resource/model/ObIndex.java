/*
 * Describes one table index. It is either filled from JSON through the property names or built by
 * the four-argument constructor, which derives the column list and index type from the raw names.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.veldevel.ocp.common.util.StringUtils;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ObIndex {

    @JsonProperty("DbName")
    private String dbName;

    @JsonProperty("TableName")
    private String tableName;

    @JsonProperty("IndexName")
    private String indexName;

    @JsonProperty("IndexDop")
    private Long indexDop;

    @JsonProperty("ColumnName")
    private String columnName;

    @JsonProperty("ColumnNames")
    private List<String> columnNames;

    /**
     * Stays VALID when the JSON omits it or the no-argument constructor is used.
     */
    @JsonProperty("IndexStatus")
    private IndexStatus indexStatus = IndexStatus.VALID;

    @JsonProperty("IndexType")
    private IndexType indexType;

    private boolean primary;

    private boolean unique;

    private boolean global;

    public ObIndex(String dbName, String tableName, String indexName, String columnName) {
        this.dbName = dbName;
        this.tableName = tableName;
        this.indexName = indexName;
        this.columnName = columnName;
        if (StringUtils.isNotBlank(columnName)) {
            // Splits on commas without trimming, so "a, b" gives "a" and " b". A blank or null
            // name leaves the list null.
            this.columnNames = Arrays.asList(columnName.split(","));
        }
        // indexName must be non-null here. "PRIMARY", in any case, or any name containing
        // "t_pk_obpk" gives PRIMARY; anything else gives OTHER.
        this.indexType = "PRIMARY".equalsIgnoreCase(indexName) || indexName.contains("t_pk_obpk") ? IndexType.PRIMARY : IndexType.OTHER;
        // hidden primary key indexes are reported under the plain PRIMARY name
        if (indexName.startsWith("t_pk_obpk")) {
            this.indexName = IndexType.PRIMARY.name();
        }

    }
}
