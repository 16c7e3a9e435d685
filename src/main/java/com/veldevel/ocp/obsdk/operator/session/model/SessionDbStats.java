/*
 * Lombok-generated accessors hold session counts for one database name.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;

@Data
public class SessionDbStats {
    private Long totalCount;
    private Long activeCount;
    private String dbName;
}
