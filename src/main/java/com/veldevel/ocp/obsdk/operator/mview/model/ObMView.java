/*
 * Mutable holder for a view's tenant and identity, build and refresh settings, last-refresh
 * results, next refresh date and definition text.
 */
package com.veldevel.ocp.obsdk.operator.mview.model;

import java.time.OffsetDateTime;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString, so every field takes part
 * in equality.
 */
@Data
public class ObMView {

    private Long obTenantId;

    private Long viewId;

    private String dbName;

    private String viewName;

    private String buildMode;

    private String refreshMode;

    private String refreshMethod;

    private OffsetDateTime refreshStart;

    /**
     * Kept as a String, unlike refreshStart and nextRefreshDate, which are typed timestamps.
     */
    private String refreshNext;

    private String refreshJob;

    private Long lastRefreshScn;

    private String lastRefreshType;

    private OffsetDateTime lastRefreshDate;

    private Long lastRefreshTime;

    private String lastRefreshTraceId;

    private Long refreshDelay;

    private Long refreshInterval;

    private OffsetDateTime nextRefreshDate;

    private String viewDefinition;

}
