/*
 * Carries filter and paging values for a session query and is built through the Lombok builder.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import com.veldevel.ocp.obsdk.model.Sort;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SessionQueryCondition {
    private String tenantName;

    private String dbUser;

    private String dbName;

    private String clientIp;

    /**
     * Server IP takes a list of addresses, while client IP is a single value.
     */
    private List<String> serverIp;

    private Long sessionId;

    private Boolean activeOnly;

    private Integer page;

    private Integer size;

    private Sort sort;
}
