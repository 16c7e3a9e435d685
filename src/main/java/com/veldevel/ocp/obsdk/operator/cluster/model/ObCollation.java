/*
 * Lombok data bean pairing a collation with its charset and default marker.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObCollation {

    private Long id;

    private String collation;

    private String charset;

    private String isDefault;

}
