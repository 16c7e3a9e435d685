/*
 * Lombok data holder for a client IP string with boxed total and active counts, which stay null
 * until set.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;

@Data
public class SessionClientStats {

    private Long totalCount;
    private Long activeCount;
    private String clientIp;
}
