package com.veldevel.ocp.obsdk.operator.mview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldevel.ocp.obsdk.StandInTestBase;
import com.veldevel.ocp.obsdk.operator.mview.model.ObMView;
import com.veldevel.ocp.obsdk.operator.mview.model.ObMViewRefreshRecord;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MysqlMViewOperatorTest extends StandInTestBase {

    private MysqlMViewOperator operator;

    @BeforeEach
    void views() {
        rows("__all_virtual_database", row(1002, 500001, "db1"));
        // Tenant 1003 reuses table id 600001 under the name other, so a result that mixed tenants
        // would show it.
        rows("__all_virtual_table", row(1002, 600001, 500001, "mv1", 7, 0, 0, 0, "select 1"),
                row(1002, 600002, 500001, "mv2", 7, 0, 0, 0, "select 2"),
                row(1002, 600003, 500001, "mv3", 7, 0, 0, 0, "select 3"),
                row(1003, 600001, 500001, "other", 7, 0, 0, 0, "select 4"));
        rows("__all_virtual_mview", row(1002, 600001, 1, 2, 0, "2026-01-01 08:00:00", "sysdate() + 1", "job1", 9, 1,
                "2026-01-01 09:00:00", 3, "trace"), row(1002, 600002, 4, 9, 1, null, null, "job2", 0, 5, null, 0, null),
                row(1002, 600003, 1, 1, 0, null, null, "job3", 0, 0, null, 0, null));
        rows("__all_virtual_tenant_scheduler_job", row(1002, 1, "job1", "2026-01-01 10:00:00"),
                row(1002, 2, "job2", "2999-01-01 00:00:00"), row(1002, 0, "job3", "2026-01-01 10:00:00"));
        rows("__all_virtual_mview_refresh_stats", row(1002, 1, 600001, 0, 1, "2026-01-01 09:00:00",
                "2026-01-01 09:01:00", 60, 0, 10, 12, 2, 0), row(1002, 2, 600001, 0, 0, "2026-01-01 09:30:00",
                "2026-01-01 09:31:00", 60, 0, 12, 15, 2, 0), row(1002, 3, 600002, 1, 1, "2026-01-01 09:10:00",
                "2026-01-01 09:11:00", 60, 0, 1, 1, 1, -1), row(1002, 4, 600001, 0, 1, "2026-01-01 12:00:00",
                "2026-01-01 12:01:00", 60, 0, 15, 15, 1, 0));
        rows("__all_virtual_mview_refresh_change_stats", row(1002, 2, 600001, 3, 1, 0), row(1002, 2, 600001, 2, 0, 1),
                row(1002, 1, 600001, 9, 9, 9));
        operator = new MysqlMViewOperator(tenant("4.3.5.0"));
    }

    @Test
    void listMViews() {
        List<ObMView> views = operator.listMViews(1002L);
        // Only mv1 and mv2 are expected, in that order: the other row belongs to tenant 1003, and
        // mv3 is seeded but left out.
        assertEquals(List.of("mv1", "mv2"), views.stream().map(ObMView::getViewName).collect(Collectors.toList()));
        ObMView first = views.get(0);
        assertEquals("DEMAND", first.getRefreshMode());
        assertEquals("FAST", first.getRefreshMethod());
        assertEquals("IMMEDIATE", first.getBuildMode());
        assertEquals("FAST", first.getLastRefreshType());
        assertEquals(3600L, first.getRefreshInterval());
        assertEquals("MAJOR_COMPACTION", views.get(1).getRefreshMode());
        assertEquals(null, views.get(1).getRefreshMethod());
        assertEquals("NA", views.get(1).getLastRefreshType());
    }

    @Test
    void listMViewRefreshRecords() {
        // The window from 09:00:30 to 10:00:30 keeps refresh 2 of mv1 at 09:30 and refresh 3 of
        // mv2 at 09:10. It drops refresh 1 at 09:00, which starts 30 seconds early, and refresh 4
        // at 12:00.
        OffsetDateTime start = OffsetDateTime.of(2026, 1, 1, 9, 0, 30, 0, ZoneOffset.UTC);
        List<ObMViewRefreshRecord> records = operator.listMViewRefreshRecords(1002L, start, start.plusHours(1),
                false);
        assertEquals(List.of("mv1", "mv2"), records.stream().map(ObMViewRefreshRecord::getViewName)
                .collect(Collectors.toList()));
        ObMViewRefreshRecord latest = records.get(0);
        assertEquals(2L, latest.getRefreshId());
        assertEquals("COMPLETE", latest.getRefreshType());
        // Refresh 2 has two change rows, so the counts are sums: inserts 3 + 2 = 5, updates 1 + 0
        // = 1, deletes 0 + 1 = 1. The 9, 9, 9 row belongs to refresh 1 and stays out.
        assertEquals(List.of(5L, 1L, 1L), List.of(latest.getInsertRows(), latest.getUpdateRows(),
                latest.getDeleteRows()));
        // mv2 has no change rows, so its counts are expected as 0 rather than null.
        assertEquals(0L, records.get(1).getInsertRows());
        // The stored 09:30:00 must come back at UTC offset, since OffsetDateTime equality compares
        // the offset too.
        assertEquals(start.withMinute(30).withSecond(0), latest.getStartTime());

        // With the last argument true, only mv1's record is expected.
        records = operator.listMViewRefreshRecords(1002L, start, start.plusHours(1), true);
        assertEquals(List.of("mv1"), records.stream().map(ObMViewRefreshRecord::getViewName)
                .collect(Collectors.toList()));
    }
}
