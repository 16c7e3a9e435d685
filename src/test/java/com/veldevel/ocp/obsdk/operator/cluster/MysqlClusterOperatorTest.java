/*
 * Drives MysqlClusterOperator over the MySQL-mode StandIn, seeding the system tables it reads and
 * comparing the exact SQL it sends. Each test picks an OceanBase version through the stub_version
 * row. Several tests rewrite that row and build a fresh operator to reach older branches, such as
 * 3.x internal tables in place of 4.x DBA views. Version-gated calls are expected to throw
 * IllegalArgumentException when the version is too old. Some reads give an empty list, false or
 * null when their table is absent.
 */
package com.veldevel.ocp.obsdk.operator.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevel.ocp.obsdk.StandInTestBase;
import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;
import com.veldevel.ocp.obsdk.enums.PartitionRole;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObClusterCompaction;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObServer;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObZone;
import com.veldevel.ocp.obsdk.operator.cluster.model.RootService;
import com.veldevel.ocp.obsdk.operator.cluster.model.RootServiceEvent;
import com.veldevel.ocp.obsdk.operator.cluster.model.ServerEvent;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.RowMapper;

class MysqlClusterOperatorTest extends StandInTestBase {

    private static final String IP = "127.0.0.1";

    /**
     * Inserts the stub_version row for obVersion, then wraps a template over the shared data
     * source.
     */
    private MysqlClusterOperator operator(String obVersion) {
        return new MysqlClusterOperator(tenant(obVersion));
    }

    /**
     * Maps one field of each element, keeping the original order so list assertions also check
     * ordering.
     */
    private static <T> List<Object> map(List<T> list, Function<T, Object> field) {
        return list.stream().map(field).collect(Collectors.toList());
    }

    /**
     * Every time used in these tests falls on one fixed day, and only the clock time varies.
     */
    private static Timestamp at(String time) {
        return Timestamp.valueOf("2026-01-01 " + time);
    }

    @Test
    void versionAndEdition() {
        MysqlClusterOperator operator = operator("4.2.1.0");
        assertEquals("4.2.1.0", operator.getObVersion());
        assertEquals("5.7.25-OceanBase_CE-v4.2.1.0", operator.selectVersionStr());
        assertEquals("ce", operator.getEditionName());
        // The edition comes from the version text. _EE gives ee and _CE_BP gives bp rather than
        // ce. A bare "OceanBase CE" still gives ce, and text without OceanBase gives an empty
        // edition.
        String[][] editions = {{"5.7.25-OceanBase_EE-v4.2.1.0", "ee"}, {"5.7.25-OceanBase_CE_BP-v4.2.1.0", "bp"},
                {"OceanBase CE", "ce"}, {"5.7.25", ""}};
        for (String[] edition : editions) {
            db.update("UPDATE stub_version SET version = ?", edition[0]);
            assertEquals(edition[1], operator.getEditionName());
        }
        // The same operator now reports 3.0.0, so getObVersion does not keep the value it saw at
        // construction.
        db.update("UPDATE stub_version SET ob_version = '3.0.0'");
        assertEquals("3.0.0", operator.getObVersion());
        // The version column still holds "5.7.25" from the last loop pass. At 3.0.0, both the
        // version text and the edition come back empty.
        MysqlClusterOperator old = new MysqlClusterOperator(new ObConnectTemplate(mysql));
        assertEquals("", old.selectVersionStr());
        assertEquals("", old.getEditionName());
    }

    @Test
    void standbyAndSwitchover() {
        // At 2.2.77 every standby call goes through. In the expected list, dataLossFailover and
        // activateStandby send the same ACTIVATE statement, and the verify forms append VERIFY.
        MysqlClusterOperator operator = operator("2.2.77");
        operator.verifyAllowStandby();
        operator.switchoverToStandby();
        operator.switchoverToPrimary();
        operator.dataLossFailover();
        operator.activateStandby();
        operator.verifyDisconnectStandbyCluster("c2", 2L, "c3");
        operator.disconnectStandbyCluster("c2", 2L, "c3");
        // Adding and removing a standby cluster use lower-case SQL with "cluster_id = 2", unlike
        // the upper-case disconnect statements.
        operator.addStandbyCluster("c2", 2L);
        operator.removeStandbyCluster("c2", 2L);
        assertEquals(List.of("ALTER SYSTEM ADD CLUSTER VERIFY",
                "ALTER SYSTEM COMMIT TO SWITCHOVER TO PHYSICAL STANDBY", "ALTER SYSTEM COMMIT TO SWITCHOVER TO PRIMARY",
                "ALTER SYSTEM ACTIVATE PHYSICAL STANDBY CLUSTER", "ALTER SYSTEM ACTIVATE PHYSICAL STANDBY CLUSTER",
                "ALTER SYSTEM DISCONNECT STANDBY CLUSTER 'c2' CLUSTER_ID 2 SET CLUSTER_NAME 'c3' VERIFY",
                "ALTER SYSTEM DISCONNECT STANDBY CLUSTER 'c2' CLUSTER_ID 2 SET CLUSTER_NAME 'c3'",
                "alter system add cluster 'c2' cluster_id = 2", "alter system remove cluster 'c2' cluster_id = 2"),
                commands());

        // The type column reads "PHYSICAL STANDBY" but getType reports STANDBY. Protection level
        // and switchover status come from later columns of the same row.
        rows("`v$ob_cluster`", row(1, "c1", "2026-01-01 00:00:00", "PHYSICAL STANDBY", "VALID", 5, 0, 9,
                "MAXIMUM PERFORMANCE", "ASYNC", "MAXIMUM PROTECTION", "NOT ALLOWED", "none"));
        assertEquals("STANDBY", operator.getCluster().getType());
        assertEquals("MAXIMUM PROTECTION", operator.getCluster().getProtectionLevel());
        assertEquals("NOT ALLOWED", operator.getSwitchOverInfo().getSwitchoverStatus());
        rows("`V$OB_STANDBY_STATUS`", row(2, "c2", "PHYSICAL STANDBY", "VALID", 5, IP + ":2882", "OK"));
        assertEquals("OK", operator.listObStandbyStatus().get(0).getSynchronizationStatus());
        // The third value, 4, is read back as the minimum user table SCN.
        rows("`v$ob_cluster_stats`", row(1001, 3, 4));
        assertEquals(4L, operator.listObTenantTableScn().get(0).getMinUserTableScn());
        // Schema versions are stored as text key/value rows, and the standby value "200" is parsed
        // to 200L.
        rows("__all_core_table", row("__all_global_stat", "baseline_schema_version", "100"),
                row("__all_global_stat", "standby_snapshot_schema_version", "200"));
        assertEquals(200L, operator.getSnapshotSchemaVersion().getStandbySnapshotSchemaVersion());
    }

    @Test
    void standbyVersionBranches() {
        // The cluster and standby rows are seeded before a 2.2.50 operator, so these reads go
        // through the branch for that version.
        rows("`v$ob_cluster`", row(1, "c1", "2026-01-01 00:00:00", "PRIMARY", "VALID", 5, 0, 0,
                "MAXIMUM PERFORMANCE", "ASYNC", "MAXIMUM PERFORMANCE", "NOT ALLOWED", ""));
        rows("`V$OB_STANDBY_STATUS`", row(2, "c2", "PHYSICAL STANDBY", "VALID", 5, IP + ":2882", "OK"));
        MysqlClusterOperator operator = operator("2.2.50");
        // At 2.2.50 this passes without sending any command. At 2.2.77 it sent ADD CLUSTER VERIFY,
        // and at 2.2.40 below it throws.
        operator.verifyAllowStandby();
        assertEquals(List.of(), commands());
        // Protection mode and synchronization status stay null at this version, even though the
        // seeded rows hold values.
        assertNull(operator.getCluster().getProtectionMode());
        assertNull(operator.listObStandbyStatus().get(0).getSynchronizationStatus());
        // Failover and disconnect are refused at 2.2.50, although 2.2.77 allowed them.
        assertThrows(IllegalArgumentException.class, operator::dataLossFailover);
        assertThrows(IllegalArgumentException.class, () -> operator.disconnectStandbyCluster("c2", 2L, "c3"));
        // With the standby status table dropped, the listing gives an empty list instead of
        // failing.
        db.execute("DROP TABLE `V$OB_STANDBY_STATUS`");
        assertEquals(List.of(), operator.listObStandbyStatus());
        db.update("UPDATE stub_version SET ob_version = '2.2.40'");
        // At 2.2.40 both standby verification and the snapshot schema read are refused.
        MysqlClusterOperator tooOld = new MysqlClusterOperator(new ObConnectTemplate(mysql));
        assertThrows(IllegalArgumentException.class, tooOld::verifyAllowStandby);
        assertThrows(IllegalArgumentException.class, tooOld::getSnapshotSchemaVersion);
    }

    @Test
    void zones() {
        MysqlClusterOperator operator = operator("4.2.1.0");
        rows("DBA_OB_ZONES", row("z1", "ACTIVE", "hz", "idc1"));
        assertEquals("idc1", operator.listZones().get(0).getIdc());
        operator.addZone("z2", "sh");
        // Each non-blank argument adds a ", key = value" part after set. An empty region is left
        // out, and two nulls leave just "set".
        operator.alterZone("z2", "sz", "idc2");
        operator.alterZone("z2", "", "idc3");
        operator.alterZone("z2", null, null);
        operator.stopZone("z2");
        operator.startZone("z2");
        operator.deleteZone("z2");
        assertEquals(List.of("alter system add zone 'z2' region 'sh'",
                "alter system alter zone 'z2' set, region = 'sz', idc = 'idc2'",
                "alter system alter zone 'z2' set, idc = 'idc3'", "alter system alter zone 'z2' set",
                "alter system stop zone 'z2'", "alter system start zone 'z2'", "alter system delete zone 'z2'"),
                commands());
        // A null zone name throws NullPointerException, while an empty region or zone name throws
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> operator.addZone(null, "sh"));
        assertThrows(IllegalArgumentException.class, () -> operator.addZone("z3", ""));
        assertThrows(IllegalArgumentException.class, () -> operator.alterZone("", "sh", null));
    }

    @Test
    void zonesBefore4() {
        // Before 4.x, zones are built from name/value rows. The row with an empty zone name is not
        // listed as a zone, region comes from the fourth column, and last_merged_version comes
        // from the third column (7).
        rows("__all_zone", row("z1", "region", 0, "hz"), row("z1", "status", 0, "ACTIVE"),
                row("z1", "last_merged_version", 7, ""), row("", "merge_status", 0, "IDLE"));
        List<ObZone> zones = operator("3.2.4.0").listZones();
        assertEquals(1, zones.size());
        assertEquals("hz", zones.get(0).getRegion());
        assertEquals(7L, zones.get(0).getLastMergedVersion());
    }

    @Test
    void servers() {
        // Status is stored lower-case but reads back as ACTIVE. The start time comes back as epoch
        // microseconds, that is getTime() times 1000.
        rows("DBA_OB_SERVERS", row(1, "z1", IP, 2882, 2881, "YES", "active", "4.2.1.0", null,
                "2026-01-01 00:00:00", null));
        // Both rows are leaders on log stream 1, yet only one is returned as a root service.
        rows("CDB_OB_LS_LOCATIONS", row(1, 1, IP, 2882, "z1", "LEADER"), row(1001, 1, IP, 2883, "z1", "LEADER"));
        MysqlClusterOperator operator = operator("4.0.0.0");
        ObServer server = operator.getServer(IP, 2882);
        assertEquals("ACTIVE", server.getStatus());
        assertEquals(2881, server.getInnerPort());
        assertEquals(Timestamp.valueOf("2026-01-01 00:00:00").getTime() * 1000, server.getStartServiceTime());
        assertEquals(List.of(IP), map(operator.listServers(), ObServer::getSvrIp));
        // No server row exists for port 2883, so getServer returns null rather than throwing.
        assertNull(operator.getServer(IP, 2883));
        List<RootService> rootServices = operator.listRootService();
        assertEquals(1, rootServices.size());
        assertEquals(PartitionRole.LEADER, rootServices.get(0).getRole());

        operator.addServer("z1", IP, 2884);
        operator.stopServer(IP, 2884);
        operator.startServer(IP, 2884);
        operator.reportReplica(IP, 2884);
        operator.deleteServer("z1", IP, 2884);
        // Servers are addressed as 'ip:port'. Delete writes zone='z1' with no spaces, while add
        // writes zone 'z1'.
        assertEquals(List.of("alter system add server '127.0.0.1:2884' zone 'z1'",
                "alter system stop server '127.0.0.1:2884'", "alter system start server '127.0.0.1:2884'",
                "alter system report replica server = '127.0.0.1:2884'",
                "alter system delete server '127.0.0.1:2884' zone='z1'"), commands());
        // A blank zone or ip throws IllegalArgumentException, and a null port throws
        // NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> operator.addServer("", IP, 2884));
        assertThrows(NullPointerException.class, () -> operator.stopServer(IP, null));
        assertThrows(IllegalArgumentException.class, () -> operator.getServer("", 2882));
    }

    @Test
    void serversBefore4() {
        rows("__all_server", row(2, "z2", "127.0.0.2", 2882, 2881, 0, "inactive", "3.2.4", 5, 6, 0),
                row(1, "z1", IP, 2882, 2881, 1, "active", "3.2.4", 0, 6, 0));
        rows("__all_virtual_core_meta_table", row(IP, 2882, "z1", 1), row("127.0.0.2", 2882, "z2", 2));
        MysqlClusterOperator operator = operator("3.2.4.0");
        assertEquals(List.of(IP, "127.0.0.2"), map(operator.listServers(), ObServer::getSvrIp));
        ObServer server = operator.getServer("127.0.0.2", 2882);
        // Status is upper-cased here too, and the ninth value, 5, is read as the stop time.
        assertEquals("INACTIVE", server.getStatus());
        assertEquals(5L, server.getStopTime());
        // The two core meta rows yield a LEADER followed by a FOLLOWER.
        assertEquals(List.of(PartitionRole.LEADER, PartitionRole.FOLLOWER),
                map(operator.listRootService(), RootService::getRole));
    }

    @Test
    void compaction() {
        // Rows with an empty zone name are cluster-wide. With the core value at "2", the reported
        // frozen version is the zone value 3, which equals last_merged_version 3, so compaction
        // counts as complete. z1's 9 is never reported.
        rows("__all_zone", row("", "merge_status", 0, "IDLE"), row("", "frozen_version", 3, ""),
                row("", "last_merged_version", 3, ""), row("", "global_broadcast_version", 3, ""),
                row("z1", "frozen_version", 9, ""));
        rows("__all_core_table", row("__all_global_stat", "frozen_version", "2"));
        MysqlClusterOperator operator = operator("3.2.4.0");
        ObClusterCompaction compaction = operator.getClusterCompaction();
        assertEquals(3L, compaction.getFrozenVersion());
        assertTrue(compaction.isCompactionCompleted());
        // Raising the core value to "5" reports 5, ahead of the merged 3, so compaction is no
        // longer complete.
        db.update("UPDATE __all_core_table SET column_value = '5'");
        compaction = operator.getClusterCompaction();
        assertEquals(5L, compaction.getFrozenVersion());
        assertFalse(compaction.isCompactionCompleted());

        operator.triggerCompaction();
        operator.clearCompactionErrorFlag();
        assertEquals(List.of("ALTER SYSTEM MAJOR FREEZE", "ALTER SYSTEM CLEAR MERGE ERROR"), commands());
        rows("__all_virtual_tablet_compaction_info", row(5, 3), row(5, 5), row(0, -1));
        assertEquals(1, operator.getCompactionTabletCount());
        rows("__all_root_table", row(0, 0), row(0, 5), row(1, 0));
        rows("__all_meta_table", row(0, 1));
        assertEquals(2L, operator.getTmpReplicaCount());
    }

    @Test
    void upgrade() {
        rows("__all_tenant", row(1, "sys"), row(1001, "t1"));
        rows("__all_server", row(1, "z1", IP, 2882, 2881, 1, "active", "4.2", 0, 0, 0));
        rows("__all_virtual_server_schema_info", row(1, IP, 2882, 12), row(1001, IP, 2882, 1));
        rows("__all_virtual_clog_stat", row(0, 0), row(1, 0), row(0, 1));
        // Two of the three rows here say NO, matching the 4.x count of 2. The 3.x operator below
        // reads __all_virtual_clog_stat instead and counts 1.
        rows("GV$OB_LOG_STAT", row("NO"), row("YES"), row("NO"));
        rows("__all_virtual_upgrade_inspection", row("a", "succeed"), row("b", "failed"));
        MysqlClusterOperator operator = operator("4.2.1.0");
        assertEquals(2L, operator.getUnrefreshedTenantCount(IP, 2882));
        assertEquals(Set.of("sys", "t1"), Set.copyOf(operator.listUnrefreshedTenant()));
        assertEquals(2L, operator.getUnsyncClogCount());
        assertEquals(List.of(), operator.listUpgradeInspectFailedInfo());
        operator.beginUpgrade();
        operator.runRootInspect();
        operator.upgradeVirtualSchema();
        operator.endUpgrade();
        assertEquals(List.of("alter system begin upgrade", "alter system run job 'root_inspection'",
                "alter system upgrade virtual schema", "alter system end upgrade"), commands());

        db.update("UPDATE stub_version SET ob_version = '3.2.4.0'");
        MysqlClusterOperator old = new MysqlClusterOperator(new ObConnectTemplate(mysql));
        assertEquals(1L, old.getUnrefreshedTenantCount(IP, 2882));
        assertEquals(List.of("t1"), old.listUnrefreshedTenant());
        assertEquals(1L, old.getUnsyncClogCount());
        db.update("UPDATE stub_version SET ob_version = '2.0.0'");
        MysqlClusterOperator oldest = new MysqlClusterOperator(new ObConnectTemplate(mysql));
        assertEquals(List.of("b"), oldest.listUpgradeInspectFailedInfo());
        // At 2.0.0 the unrefreshed checks give 0 and an empty list.
        assertEquals(0L, oldest.getUnrefreshedTenantCount(IP, 2882));
        assertEquals(List.of(), oldest.listUnrefreshedTenant());
    }

    @Test
    void sharedStorage() {
        MysqlClusterOperator operator = operator("4.3.3.0");
        // A non-blank region is appended to the path as "&s3_region=cn". The blank region " "
        // leaves the path unchanged.
        operator.addSharedStorageDest("s3://b", "ak", "attr", "z1");
        operator.changeSharedStorageDestAccessInfo("s3://b", "ak2", "cn");
        operator.changeSharedStorageDestAccessInfo("s3://b", "ak3", " ");
        operator.changeSharedStorageDestAttribute("s3://b", "attr2");
        operator.dropSharedStorageDest("s3://b", "z1");
        assertEquals(List.of(
                "alter system add shared_storage_dest path='s3://b' access_info='ak' attribute='attr' zone='z1'",
                "alter system change shared_storage_dest path='s3://b&s3_region=cn' set access_info='ak2'",
                "alter system change shared_storage_dest path='s3://b' set access_info='ak3'",
                "alter system change shared_storage_dest path='s3://b' set attribute='attr2'",
                "alter system drop shared_storage_dest path='s3://b' for all zone = 'z1'"), commands());
        rows("DBA_OB_ZONE_STORAGE", row("z1", "ADDED"));
        // A zone counts as having storage only when DBA_OB_ZONE_STORAGE has a row for it.
        assertTrue(operator.existsZoneStorage("z1"));
        assertFalse(operator.existsZoneStorage("z2"));
        assertEquals("ADDED", operator.listZoneStorages().get(0).getState());
        // An empty access info is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> operator.addSharedStorageDest("s3://b", "", "a", "z1"));
    }

    @Test
    void events() {
        // Only the time, module, event and ip columns are seeded, through an explicit column list.
        String columns = " (timestamp, module, event, svr_ip) ";
        rows("DBA_OB_SERVER_EVENT_HISTORY" + columns, row(at("10:00:00"), "m1", "e1", IP),
                row(at("10:01:00"), "m1", "e2", IP), row(at("10:02:00"), "m2", "e3", IP),
                row(at("10:03:00"), "m3", "e4", IP));
        MysqlClusterOperator operator = operator("4.2.1.0");
        // Module m1 keeps only event e1, and the empty list for m2 keeps every m2 event. m3 is not
        // in the map, so e4 is dropped.
        Map<String, List<String>> include = Map.of("m1", List.of("e1"), "m2", List.of());
        assertEquals(List.of("e1", "e3"), map(operator.listServerEvents(at("09:00:00"), at("11:00:00"), include,
                10, 0), ServerEvent::getEvent));
        // Null times leave both ends open. Results run oldest first, so limit 1 with offset 1
        // gives e3.
        assertEquals(List.of("e3"), map(operator.listServerEvents(null, null, include, 1, 1), ServerEvent::getEvent));
        // The start is exclusive and the end inclusive, so 10:00 to 10:02 gives e2 and e3. With a
        // null limit, the offset of 5 skips nothing.
        assertEquals(List.of("e2", "e3"), map(operator.listServerEvents(at("10:00:00"), at("10:02:00"), null,
                null, 5), ServerEvent::getEvent));
        // The first event strictly after 10:00 is e2, and its time comes back as gmtCreate.
        assertEquals(LocalDateTime.parse("2026-01-01T10:01:00"),
                operator.listServerEvents(at("10:00:00"), null, null, 1, 0).get(0).getGmtCreate().toLocalDateTime());

        // The 3.x root service events are seeded into gmt_create and rs_svr_ip.
        rows("__all_rootservice_event_history (gmt_create, module, event, rs_svr_ip)",
                row(at("10:00:00"), "m1", "e1", IP), row(at("10:01:00"), "m1", "e2", IP),
                row(at("10:02:00"), "m2", "e3", IP));
        MysqlClusterOperator old = new MysqlClusterOperator(tenantAgain("3.2.4.0"));
        // This map works the other way from the server events: listed events are dropped. e1 goes,
        // while e2 from m1 and e3 from m2 stay.
        assertEquals(List.of("e2", "e3"), map(old.listRootServiceEvents(null, null,
                Map.of("m1", List.of("e1")), 10, 0), RootServiceEvent::getEvent));
        // An empty list for m1 drops every m1 event, and a limit of 0 does not cut the result.
        assertEquals(List.of("e3"), map(old.listRootServiceEvents(null, null, Map.of("m1", List.of()), 0, 0),
                RootServiceEvent::getEvent));
        // The four-argument form keeps the same exclusive start and inclusive end, so 10:00 to
        // 10:01 gives e2 alone.
        assertEquals(List.of("e2"), map(old.listRootServiceEvents(at("10:00:00"), at("10:01:00"), 10, null),
                RootServiceEvent::getEvent));
        // SQL LIKE pattern in which _ matches one character, with the end at 10:01. A Set is used,
        // so order is not checked.
        assertEquals(Set.of("e1", "e2"), Set.copyOf(map(old.listRootServiceEventsLike("e_", null, at("10:01:00")),
                RootServiceEvent::getEvent)));
    }

    /**
     * Updates only the version of the existing stub_version row, where tenant() would insert a
     * second row.
     */
    private ObConnectTemplate tenantAgain(String obVersion) {
        db.update("UPDATE stub_version SET ob_version = ?", obVersion);
        return new ObConnectTemplate(mysql);
    }

    @Test
    void ioCalibration() {
        MysqlClusterOperator operator = operator("4.2.1.0");
        operator.runIoCalibrationJob(IP, 2882);
        // This one call sends two statements, first the refresh with calibration_info and server,
        // then a bare refresh.
        operator.refreshIoCalibrationJob(IP, 2882, "'read:4096:10ms:1000', 'write:2097152:880ms:3100'");
        rows("GV$OB_IO_CALIBRATION_STATUS", row(IP, 2882, "DATA", "READY", at("10:00:00"), at("10:05:00")));
        rows("GV$OB_IO_BENCHMARK", row(IP, 2882, "DATA", "READ", 4096, 10, 1000), row(IP, 2883, "DATA", "READ",
                4096, 10, 1));
        assertEquals("READY", operator.getIoCalibrationInfo(IP, 2882).getStatus());
        // Port 2883 has a benchmark row but no status row, so the info is null.
        assertNull(operator.getIoCalibrationInfo(IP, 2883));
        // Only rows for the requested server count, so the 2883 row with IOPS 1 is excluded.
        assertEquals(List.of(1000L), map(operator.getIoCalibrationOutput(IP, 2882), o -> o.getIops()));
        assertEquals(List.of("ALTER SYSTEM RUN JOB 'io_calibration' SERVER = '127.0.0.1:2882'",
                "ALTER SYSTEM refresh io calibration calibration_info = ('read:4096:10ms:1000', "
                        + "'write:2097152:880ms:3100') "
                        + "server = '127.0.0.1:2882'", "ALTER SYSTEM refresh io calibration"), commands());
        MysqlClusterOperator old = new MysqlClusterOperator(tenantAgain("3.2.4.0"));
        // IO calibration is refused at 3.2.4.0.
        assertThrows(IllegalArgumentException.class, () -> old.runIoCalibrationJob(IP, 2882));
        assertThrows(IllegalArgumentException.class, () -> old.getIoCalibrationInfo(IP, 2882));
    }

    @Test
    void charsetCollationAndTimeZone() {
        MysqlClusterOperator operator = operator("4.2.1.0");
        assertTrue(map(operator.showCharset(), c -> c.getDefaultCollation()).contains("utf8mb4_general_ci"));
        assertTrue(operator.showCollation().stream().anyMatch(c -> c.getCollation().equals("utf8mb4_bin")
                && c.getCharset().equals("utf8mb4")));
        rows("__all_collation", row("utf8mb4_bin", "utf8mb4", 46, ""));
        assertEquals(1, new MysqlClusterOperator(tenantAgain("3.2.4.0")).showCollation().size());
        // MariaDB's own time_zone is SYSTEM, which is no zone id
        assertEquals(ZoneId.of("+08:00"), operator.getSystemTenantTimeZone());
        // The raw values are normalised: unpadded "-5:00" becomes -05:00, a region id is kept, and
        // empty text falls back to +08:00.
        assertEquals(ZoneId.of("-05:00"), timeZoneOf("-5:00"));
        assertEquals(ZoneId.of("+05:30"), timeZoneOf("+05:30"));
        assertEquals(ZoneId.of("Asia/Tokyo"), timeZoneOf("Asia/Tokyo"));
        assertEquals(ZoneId.of("+08:00"), timeZoneOf(""));
    }

    /**
     * The time zone read from a template whose SHOW VARIABLES answers the given value.
     */
    private ZoneId timeZoneOf(String value) {
        // Any queryForObject call on this template returns value, whatever the SQL or mapper, so
        // only the operator's own handling of the text decides the zone.
        return new MysqlClusterOperator(new ObConnectTemplate(mysql) {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T queryForObject(String sql, RowMapper<T> rowMapper) {
                return (T) value;
            }
        }).getSystemTenantTimeZone();
    }

    @Test
    void licence() {
        MysqlClusterOperator operator = operator("4.2.5.0");
        // With no license row, the operator is not standalone and has no details.
        assertFalse(operator.isStandalone());
        assertNull(operator.getLicenseDetails());
        rows("__all_license", row("SE", "u1", "L1", "code", "TRIAL", at("00:00:00"), at("00:00:00"),
                "2027-01-01 00:00:00", "", 1));
        // After the row is added, standalone is true and the license id and node count come from
        // it.
        assertTrue(operator.isStandalone());
        assertEquals("L1", operator.getLicenseDetails().getLicenseId());
        assertEquals(1, operator.getLicenseDetails().getNodeNum());
        operator.loadObLicenseFile("/tmp/ob.lic");
        assertEquals(List.of("ALTER SYSTEM LOAD LICENSE '/tmp/ob.lic'"), commands());
        // Dropping the license table turns both checks back to false and null instead of failing.
        db.execute("DROP TABLE __all_license");
        assertFalse(operator.isStandalone());
        assertNull(operator.getLicenseDetails());
    }

    @Test
    void runningBackupAndRestore() {
        // At 4.x only the DOING backup job 7 is listed, not the COMPLETED history job 6. Only the
        // DOING archive round 3 is listed, not the stopped round 2.
        rows("CDB_OB_BACKUP_JOBS", row(1, 1002, 7, "FULL", "file:///b", at("10:00:00"), null, "DOING", "", ""));
        rows("CDB_OB_BACKUP_JOB_HISTORY", row(1, 1002, 6, "FULL", "file:///b", at("09:00:00"), at("09:30:00"),
                "COMPLETED", "", ""));
        rows("CDB_OB_ARCHIVELOG_SUMMARY", row(1, 3, 1002, "file:///a", at("09:00:00"), at("10:00:00"), 1, "DOING"),
                row(1, 2, 1003, "file:///a", at("09:00:00"), at("10:00:00"), 1, "STOP"));
        rows("CDB_OB_RESTORE_PROGRESS", row(5, "c1", "t1", 1002, "file:///b", "t2", 1004, "", at("10:00:00"),
                at("09:00:00"), "RESTORE_DOING", ""));
        rows("CDB_OB_RESTORE_HISTORY (job_id, status)", row(4, "SUCCESS"));
        MysqlClusterOperator operator = operator("4.2.1.0");
        assertEquals(List.of(7L), map(operator.listRunningDataBackupTasks(), t -> t.getBackupSetId()));
        assertEquals(List.of(3L), map(operator.listRunningLogBackupTasks(), t -> t.getLogArchiveRound()));
        assertEquals(List.of("t2"), map(operator.listRunningRestoreTasks(), t -> t.getRestoreTenantName()));

        // Of the two RUNNING rows, only backup set 8 for tenant 1 is listed, and set 9 for tenant
        // 1002 is not.
        rows("__all_virtual_backup_task", row(1, 1, 8, "FULL", "file:///b", 1, 1767225600000000L, at("10:00:00"),
                null, "RUNNING", 0), row(1, 1002, 9, "FULL", "file:///b", 1, 0, null, null, "RUNNING", 0));
        rows("__all_backup_task_history", row(1, 1, 7, "FULL", "file:///b", 1, 0, null, null, "FINISH", 0));
        rows("CDB_OB_BACKUP_ARCHIVELOG_SUMMARY", row(1, 4, 1, at("09:00:00"), at("10:00:00"), "DOING"));
        rows("__all_restore_progress (job_id, tenant_name, status)", row(6, "t3", "RESTORE_DOING"));
        rows("__all_restore_info", row(6, "backup_dest", "file:///r"));
        MysqlClusterOperator old = new MysqlClusterOperator(tenantAgain("3.2.4.0"));
        assertEquals(List.of(8L), map(old.listRunningDataBackupTasks(), t -> t.getBackupSetId()));
        // The microsecond value in the seventh column reads back as midnight UTC of the test day.
        assertEquals(LocalDateTime.parse("2026-01-01T00:00:00"), old.listRunningDataBackupTasks().get(0)
                .getSnapshotVersionTime().atZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime());
        assertEquals(List.of(4L), map(old.listRunningLogBackupTasks(), t -> t.getLogArchiveRound()));
        // The 3.x restore listing takes the backup destination from the key/value row of the same
        // job 6.
        assertEquals(List.of("file:///r"), map(old.listRunningRestoreTasks(), t -> t.getBackupDest()));
        MysqlClusterOperator oldest = new MysqlClusterOperator(tenantAgain("2.2.75"));
        // At 2.2.75 all three listings return empty lists, even though rows are seeded.
        assertEquals(List.of(), oldest.listRunningDataBackupTasks());
        assertEquals(List.of(), oldest.listRunningLogBackupTasks());
        assertEquals(List.of(), oldest.listRunningRestoreTasks());
    }

    @Test
    void tablesAndPartitions() {
        // Tables t1 and i1 share database 500001, and only t1's row count of 42 comes back for it.
        rows("__all_virtual_table", row(1002, 1, 500001, "t1", 3, 0, 128, 1002, null),
                row(1002, 2, 500001, "i1", 5, 1, 128, 1, null), row(1002, 3, 500002, "t3", 3, 2, 0, 1, null));
        rows("__all_virtual_table_stat", row(1002, 1, -1, 0, 42), row(1002, 2, 9, 0, 7));
        // Two rows stamped with the current time share id 1, and one older row has id 2. Together
        // they give a split count of 1.
        rows("__all_virtual_tablet_reorganize_history", row(1, Timestamp.valueOf(LocalDateTime.now())),
                row(1, Timestamp.valueOf(LocalDateTime.now())), row(2, "2020-01-01 00:00:00"));
        rows("CDB_OB_DYNAMIC_PARTITION_TABLES", row("TRUE"));
        MysqlClusterOperator operator = operator("4.3.5.2");
        assertTrue(operator.isTableExists("__all_zone"));
        assertFalse(operator.isTableExists("__all_nothing"));
        assertEquals(List.of(42L), map(operator.listTableRowCnt(1002L, 500001L), t -> t.getRowCnt()));
        assertEquals(1, operator.getDivisionSplitNum());
        // Each map sums to 2 over three table rows, so one row is not counted in any of them.
        assertEquals(Map.of("USER_TABLE", 1L, "USER_INDEX", 1L), operator.getAutoTableTypeMap());
        assertEquals(Map.of("COLUMN", 1L, "ROW", 1L), operator.getAutoTableStoreMap());
        assertEquals(Map.of("NONE_PARTITIONED_TABLE", 1L, "LEVEL_ONE_PARTITIONED_TABLE", 1L),
                operator.getAutoTablePartTypeMap());
        assertTrue(operator.existsEnabledDynamicPartitionTable());
        assertFalse(new MysqlClusterOperator(tenantAgain("4.3.5.1")).existsEnabledDynamicPartitionTable());
    }

    @Test
    void alarms() {
        rows("__all_virtual_database", row(1002, 500001, "db1"));
        rows("__all_virtual_table", row(1002, 600001, 500001, "mv1", 7, 0, 0, 0, "select 1"),
                row(1002, 600002, 500001, "mv2", 7, 0, 0, 0, "select 2"));
        rows("__all_virtual_mview (tenant_id, mview_id, refresh_job, last_refresh_date)",
                row(1002, 600001, "job1", at("09:00:00")), row(1002, 600002, "job2", at("09:00:00")));
        rows("DBA_OB_TENANTS", row(1002, "t1", "USER", "PRIMARY"));
        // Only each view's latest refresh matters. mv1 last ended with -2 and is reported, while
        // mv2's latest result is 0, so its earlier -1 is ignored.
        rows("__all_virtual_mview_refresh_stats (tenant_id, mview_id, end_time, result)",
                row(1002, 600001, at("09:00:00"), -1), row(1002, 600001, at("10:00:00"), -2),
                row(1002, 600002, at("09:00:00"), -1), row(1002, 600002, at("10:00:00"), 0));
        // mv1's job is due at 10:00, after its 09:00 refresh, while job2's next date lies far
        // ahead. Only mv1 is reported as delayed.
        rows("__all_virtual_tenant_scheduler_job", row(1002, 1, "job1", at("10:00:00")),
                row(1002, 2, "job2", "2999-01-01 00:00:00"));
        rows("__all_virtual_processlist", row(1, "sys", IP, 2882, 7, 1.5, "SESSION_KILLED", null),
                row(1, "sys", IP, 2882, 8, 2.0, "SESSION_KILLED", "top"), row(1, "sys", IP, 2882, 9, 1, "ACTIVE", null));
        MysqlClusterOperator operator = operator("4.2.1.0");
        assertEquals(List.of(-2L), map(operator.getMViewRefreshResultDtoList(), d -> d.getResult()));
        assertEquals(List.of("mv1"), map(operator.getMViewRefreshDelayDtoList(), d -> d.getMviewName()));
        assertEquals(Set.of(7L, 8L), Set.copyOf(map(operator.getSessionKillResult(), k -> k.getSessionId())));
        for (String version : List.of("4.2.5.7", "4.4.1.0")) {
            assertEquals(List.of(7L), map(new MysqlClusterOperator(tenantAgain(version)).getSessionKillResult(),
                    k -> k.getSessionId()));
        }
        assertEquals(2, new MysqlClusterOperator(tenantAgain("4.3.0.0")).getSessionKillResult().size());
    }

    @Test
    void diagnostics() {
        // Only events of session 1 are listed, so "other" from session 2 is excluded.
        rows("`v$session_event`", row(1, 10, "IO", 100, "db file read"), row(2, 11, "IO", 100, "other"));
        // Two outgoing/incoming pairs are seeded, but only the ping entry, with incoming size 30,
        // comes back.
        rows("`gv$ob_rpc_outgoing`", row(1, IP, 1, "ping", 5, 50, 0, 0), row(1, IP, 2, "idle", 0, 0, 0, 0));
        rows("`gv$ob_rpc_incoming`", row(1, IP, 1, 3, 30), row(1, IP, 2, 3, 30));
        rows("`gv$obrpc_outgoing`", row(1, IP, 3, "old", 5, 50, 0, 0));
        rows("`gv$obrpc_incoming`", row(1, IP, 3, 3, 30));
        rows("GV$OB_CGROUP_CONFIG", row(IP, 2882, "/cgroup"));
        rows("`gv$ob_plugins`", row("java", "EXTERNAL TABLE", "READY"), row("JDBC", "EXTERNAL TABLE", "READY"),
                row("mysql", "EXTERNAL TABLE", "LOADING"));
        MysqlClusterOperator operator = operator("4.2.1.0");
        assertEquals(List.of("db file read"), map(operator.listWaitEventInfo(1L), e -> e.getEventName()));
        assertEquals(List.of(30L), map(operator.listRpcInfo(), r -> r.getIncomingSizeByte()));
        assertEquals("ping", operator.listRpcInfo().get(0).getPacketName());
        assertEquals("/cgroup", operator.listCgroupConfig().get(0).getCgroupPath());
        // The mysql plugin alone decides the result. It is LOADING, so the READY java and JDBC
        // rows do not make it true.
        assertFalse(operator.isMysqlPluginEnabled());
        db.update("UPDATE `gv$ob_plugins` SET status = 'READY'");
        assertTrue(operator.isMysqlPluginEnabled());
        db.execute("DROP TABLE `gv$ob_plugins`");
        assertFalse(operator.isMysqlPluginEnabled());
        assertEquals(List.of("old"), map(new MysqlClusterOperator(tenantAgain("3.2.4.0")).listRpcInfo(),
                r -> r.getPacketName()));
    }

    @Test
    void ocsAgents() {
        rows("ocs.all_agent", row("z1", IP, 2886), row("z2", "127.0.0.2", 2886));
        MysqlClusterOperator operator = operator("4.2.1.0");
        // Agents come back in zone order, z1 before z2.
        assertEquals(List.of("z1", "z2"), map(operator.listOcsAgentServers(), ObServer::getZone));
        operator.deleteOcsAgentServerByIp(IP);
        assertEquals(List.of("127.0.0.2"), map(operator.listOcsAgentServers(), ObServer::getSvrIp));
        // Once the table is dropped, listing gives an empty list and a delete does not throw.
        db.execute("DROP TABLE ocs.all_agent");
        assertEquals(List.of(), operator.listOcsAgentServers());
        operator.deleteOcsAgentServerByIp(IP);
    }
}
