/*
 * Reads materialized views and their refresh records for one tenant. The record listing also takes
 * a time window and an onlyTimeout flag.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.ocp.obsdk.operator.mview.model.ObMView;
import com.veldevel.ocp.obsdk.operator.mview.model.ObMViewRefreshRecord;

import java.time.OffsetDateTime;
import java.util.List;

public interface MViewOperator {
    List<ObMView> listMViews(Long tenantId);

    List<ObMViewRefreshRecord> listMViewRefreshRecords(Long tenantId, OffsetDateTime startTime,
            OffsetDateTime endTime, boolean onlyTimeout);
}
