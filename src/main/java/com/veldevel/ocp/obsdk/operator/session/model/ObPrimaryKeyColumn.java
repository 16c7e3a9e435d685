/*
 * Describes one column's name, hidden flag and row key position, with Lombok accessors.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;

@Data
public class ObPrimaryKeyColumn {

    private boolean hidden;
    private String columnName;
    private int rowKeyPosition;

}
