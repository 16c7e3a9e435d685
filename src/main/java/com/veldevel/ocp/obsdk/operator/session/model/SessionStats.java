/*
 * Aggregates overall session counts with per-database, per-user and per-client breakdown lists.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import java.util.List;

import lombok.Data;

@Data
public class SessionStats {
    /**
     * These boxed counts stay null until set.
     */
    private Long totalCount;
    private Long activeCount;
    private Long maxActiveTime;
    private List<SessionDbStats> dbStats;
    private List<SessionUserStats> userStats;
    private List<SessionClientStats> clientStats;
}
