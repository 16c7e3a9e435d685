package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

/**
 * One row of SHOW CHARACTER SET.
 */
@Data
public class ObCharset {
    private String charset;
    private String description;
    private String defaultCollation;
    private Long maxlen;
}
