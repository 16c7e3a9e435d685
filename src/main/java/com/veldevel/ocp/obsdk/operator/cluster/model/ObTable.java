/*
 * Records a table's id and row count; Lombok supplies a builder and constructors.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ObTable {
    private Long tableId;
    private Long rowCnt;
}
