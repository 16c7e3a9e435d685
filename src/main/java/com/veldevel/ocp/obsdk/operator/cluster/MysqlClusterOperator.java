/*
 * Runs cluster-level administration and monitoring against a database cluster over SQL, with every
 * statement sent through the single ObConnectTemplate passed to the constructor. Most methods
 * first read the server version from the template and use ObSdkUtils version checks to pick
 * between an older internal-table query and a newer DBA_/GV$ view query, or to refuse, skip or
 * return an empty result. Commands such as zone, server, standby, upgrade, calibration and license
 * changes bind caller values into the ? placeholders of fixed statement constants. Read methods
 * map rows with BeanPropertyRowMapper, SingleColumnRowMapper or small lambdas. Event-history
 * queries are assembled in steps: base SELECT, time window, module filter, ordering and paging,
 * then a final substitution of the version-specific time column name.
 */
package com.veldevel.ocp.obsdk.operator.cluster;

import com.veldevel.backup.core.obsdk.model.ObDataBackupTask;
import com.veldevel.backup.core.obsdk.model.ObLogBackupTask;
import com.veldevel.backup.core.obsdk.model.ObRestoreTask;
import com.veldevel.ocp.common.lang.Pair;
import com.veldevel.ocp.common.util.IPUtils;
import com.veldevel.ocp.common.util.StringUtils;
import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;
import com.veldevel.ocp.obsdk.enums.PartitionRole;
import com.veldevel.ocp.obsdk.operator.ClusterOperator;
import com.veldevel.ocp.obsdk.operator.cluster.dto.OcpAlarmMViewRefreshDelayDTO;
import com.veldevel.ocp.obsdk.operator.cluster.dto.OcpAlarmMViewRefreshResultDTO;
import com.veldevel.ocp.obsdk.operator.cluster.dto.OcpAlarmSessionKillResult;
import com.veldevel.ocp.obsdk.operator.cluster.model.IoCalibrationInfo;
import com.veldevel.ocp.obsdk.operator.cluster.model.IoCalibrationOutput;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObCgroupConfig;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObCharset;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObCluster;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObClusterCompaction;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObCollation;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObLicense;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObRpcInfoGroupByIpAndPcode;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObServer;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObStandbyStatus;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObTable;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObTenantMinTableScn;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObWaitEvent;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObZone;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObZoneStorage;
import com.veldevel.ocp.obsdk.operator.cluster.model.RootService;
import com.veldevel.ocp.obsdk.operator.cluster.model.RootServiceEvent;
import com.veldevel.ocp.obsdk.operator.cluster.model.ServerEvent;
import com.veldevel.ocp.obsdk.operator.cluster.model.SnapshotSchemaVersion;
import com.veldevel.ocp.obsdk.operator.cluster.model.SwitchOverInfo;
import com.veldevel.ocp.obsdk.util.ObSdkUtils;

import java.sql.Timestamp;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

@Slf4j
public class MysqlClusterOperator implements ClusterOperator {

    /**
     * Non-greedy match on the whole version() string; group 1 captures the text between the
     * literal prefix ending in an underscore and the first following "-v", and getEditionName
     * reads the edition from that group.
     */
    private final Pattern EDITION_PATTERN = Pattern.compile(".*?OceanBase_(.*?)-v.*");
    /**
     * Fallback for getEditionName: matches a version() string that ends with the literal edition
     * suffix and has no "-v" part for EDITION_PATTERN to use.
     */
    private final Pattern CE_PATTERN = Pattern.compile(".*?OceanBase CE$");
    private static final String MIN_VERSION_FOR_STANDBY = "2.2.50";
    private static final String MIN_VERSION_FOR_DISCONNECT_STANDBY_CLUSTER = "2.2.77";
    private static final String MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW = "4.0.0.0";
    private static final String MIN_VERSION_PHYSICAL_BACKUP = "2.2.76";
    private static final String MIN_VERSION_FOR_TENANT_BACKUP = "4.0.0.0";

    /**
     * Upper bound on the page size in listSystemEventsOrderByCreateTimeAsc; larger requested
     * limits are clamped to this value.
     */
    private static final int QUERY_LIMIT_DEFAULT_SIZE = 10000;

    private static final String SHOW_CHARSET = "SHOW CHARACTER SET";
    private static final String SHOW_COLLATION = "SELECT `collation`, `charset`, `id`, `is_default` "
            + "FROM oceanbase.__all_collation";
    /**
     * Aliases the view's column names to collation and charset so the same ObCollation bean
     * mapping works for both collation queries.
     */
    private static final String SHOW_COLLATION_4 = "SELECT `collation_name` AS collation, `character_set_name` AS charset, "
            + "`id`, `is_default` FROM information_schema.collations";

    private static final String ALTER_SYSTEM_MAJOR_FREEZE = "ALTER SYSTEM MAJOR FREEZE";

    private static final String ALTER_SYSTEM_CLEAR_MERGE_ERROR = "ALTER SYSTEM CLEAR MERGE ERROR";

    private static final String SELECT_VERSION = "select version()";

    /**
     * Read by getClusterCompaction as a second source for the frozen version; the larger of the
     * two readings wins.
     */
    static final String SELECT_FREEZE_VERSION_FROM_ALL_CORE_TABLE =
            "select column_value from oceanbase.__all_core_table "
                    + "where table_name ='__all_global_stat' and column_name = 'frozen_version'";

    /**
     * Pivots the name/value rows that __all_zone stores under the empty zone into one row: each
     * MAX(CASE ...) keeps the value of one name and turns every other row into '' or 0, so a
     * single row comes back with one column per setting.
     */
    private static final String SELECT_CLUSTER_COMPACTION_FROM_ALL_ZONE = "SELECT"
            + "                                      MAX(CASE `name` WHEN 'cluster' THEN `info` ELSE '' END ) "
            + "`cluster`,"
            + "                                    MAX(CASE `name` WHEN 'merge_status' THEN `info` ELSE '' END ) "
            + "`merge_status`,"
            + "                          MAX(CASE `name` WHEN 'global_broadcast_version' THEN `value` ELSE 0 END ) "
            + " `global_broadcast_version`,"
            + " MAX(CASE `name` WHEN 'frozen_version' THEN `value` ELSE 0 END ) `frozen_version`,"
            + "                 MAX(CASE `name` WHEN 'last_merged_version' THEN  `value` ELSE 0 END ) "
            + "`last_merged_version`,"
            + "           MAX(CASE `name` WHEN 'frozen_time' THEN `value` ELSE 0 END ) `frozen_time`,"
            + "                            MAX(CASE `name` WHEN 'is_merge_error' THEN `value` ELSE 0 END ) "
            + "`merge_error`"
            + "                     FROM oceanbase.__all_zone  WHERE `zone` = ''";

    /**
     * Same pivot as above, but per zone: GROUP BY zone folds each non-empty zone's name/value rows
     * into one row for ObZone.
     */
    private static final String SELECT_ZONES_FROM_ALL_ZONE = "SELECT `zone`, "
            + "                                  MAX(CASE `name` WHEN 'region' THEN `info` ELSE '' END ) `region`,"
            + " "
            + "                            MAX(CASE `name` WHEN 'idc' THEN `info` ELSE '' END ) `idc`, "
            + "                                 MAX(CASE `name` WHEN 'status' THEN `info` ELSE '' END ) `status`, "
            + "                            MAX(CASE `name` WHEN 'merge_status' THEN `info` ELSE '' END ) "
            + "`merge_status`,"
            + " "
            + "                MAX(CASE `name` WHEN 'broadcast_version' THEN `value` ELSE 0 END ) "
            + "`broadcast_version`, "
            + "      MAX(CASE `name` WHEN 'all_merged_version' THEN `value` ELSE 0 END ) `all_merged_version`,  "
            + "   MAX(CASE `name` WHEN 'last_merged_version' THEN `value` ELSE 0 END ) `last_merged_version`,  "
            + " MAX(CASE `name` WHEN 'merge_start_time' THEN `value` ELSE 0 END ) `merge_start_time`, "
            + "        MAX(CASE `name` WHEN 'last_merged_time' THEN `value` ELSE 0 END ) `last_merged_time`, "
            + "        MAX(CASE `name` WHEN 'is_merge_timeout' THEN `value` ELSE 0 END ) `merge_timeout` "
            + "           FROM oceanbase.__all_zone WHERE `zone` <> '' GROUP BY `zone` ";

    private static final String SELECT_ZONES_FROM_OB_ZONES_4 = "SELECT `zone`, `status`, `region`, `idc` "
            + "FROM `DBA_OB_ZONES`";

    /**
     * Per-tenant minimum system and user table SCNs, mapped onto ObTenantMinTableScn by
     * listObTenantTableScn.
     */
    private static final String SELECT_VIEW_OB_CLUSTER_STATS = "SELECT `tenant_id`, `min_sys_table_scn`, "
            + "`min_user_table_scn` FROM oceanbase.v$ob_cluster_stats";

    /**
     * Statement templates with positional ? placeholders; the connect template binds the caller's
     * arguments in the order they are passed.
     */
    private static final String ADD_SERVER_TEMPLATE = "alter system add server ? zone ?";

    private static final String DELETE_SERVER_TEMPLATE = "alter system delete server ?";

    private static final String DELETE_SERVER_FROM_ZONE = "alter system delete server ? zone=?";

    private static final String ADD_ZONE_TEMPLATE = "alter system add zone ? region ?";

    private static final String DELETE_ZONE_TEMPLATE = "alter system delete zone ?";

    /**
     * Four placeholders, bound in the order path, access_info, attribute, zone by
     * addSharedStorageDest.
     */
    private static final String ADD_SHARED_STORAGE_DEST = "alter system add shared_storage_dest "
            + "path=? access_info=? attribute=? zone=?";

    private static final String DROP_SHARED_STORAGE_DEST = "alter system drop shared_storage_dest "
            + "path=? for all zone = ?";

    /**
     * The path bound here may carry an "&s3_region=" suffix appended by
     * changeSharedStorageDestAccessInfo.
     */
    private static final String CHANGE_SHARED_STORAGE_DEST_ACCESS_INFO = "alter system change shared_storage_dest "
            + "path=? set access_info=?";

    private static final String CHANGE_SHARED_STORAGE_DEST_ATTRIBUTE = "alter system change shared_storage_dest "
            + "path=? set attribute=?";

    /**
     * Used only as an existence probe: existsZoneStorage checks whether any row comes back.
     */
    private static final String SELECT_ZONE_STORAGE = "SELECT ZONE FROM DBA_OB_ZONE_STORAGE WHERE ZONE = ?";

    private static final String SELECT_ZONE_STORAGES = "SELECT ZONE, STATE FROM DBA_OB_ZONE_STORAGE";

    private static final String STOP_ZONE = "alter system stop zone ?";

    private static final String START_ZONE = "alter system start zone ?";

    private static final String ALTER_ZONE = "alter system alter zone ? set";

    private static final String STOP_SERVER = "alter system stop server ?";

    private static final String START_SERVER = "alter system start server ?";

    /**
     * Counted together with CHECK_TEMP_REPLICA_META; getTmpReplicaCount returns the sum of both
     * counts.
     */
    private static final String CHECK_TEMP_REPLICA_ROOT =
            "select count(*) from oceanbase.__all_root_table "
                    + "where data_version = 0 and replica_type <> 5";

    private static final String CHECK_TEMP_REPLICA_META =
            "select count(*) from oceanbase.__all_meta_table "
                    + "where data_version = 0 and replica_type <> 5";

    /**
     * Older-version server list; rows are ordered by zone and then id so callers see a stable
     * order.
     */
    private static final String SELECT_SERVERS_FROM_ALL_SERVER = "SELECT                                      "
            + "zone, svr_ip, svr_port, inner_port, with_rootserver, "
            + "               UPPER(`status`) as `status`, build_version, stop_time, "
            + "start_service_time,  block_migrate_in_time, id "
            + "                    FROM oceanbase.__all_server ORDER BY zone ASC, id ASC";

    /**
     * View-based server list: sql_port is aliased to inner_port, and each datetime column goes
     * through NVL(..., 0) and UNIX_TIMESTAMP(...)*1000000, so times come back as integers on the
     * same microsecond scale that the other queries' stop_time and start_service_time columns are
     * mapped into.
     */
    private static final String SELECT_SERVERS_FROM_ALL_SERVER_FROM_VIEW = "SELECT zone, svr_ip, svr_port, sql_port as"
            + " inner_port, with_rootserver, "
            + "                UPPER(`status`) as `status`, build_version, "
            + "UNIX_TIMESTAMP(NVL(`stop_time`, 0))*1000000 as stop_time, "
            + "UNIX_TIMESTAMP(NVL(`start_service_time`, 0))*1000000 as start_service_time, "
            + "UNIX_TIMESTAMP(NVL(`block_migrate_in_time`, 0))*1000000 as block_migrate_in_time, id"
            + "                    FROM DBA_OB_SERVERS ORDER BY zone ASC, id ASC";

    private static final String SWITCHOVER_TO_STANDBY = "ALTER SYSTEM COMMIT TO SWITCHOVER TO PHYSICAL STANDBY";

    private static final String SWITCHOVER_TO_PRIMARY = "ALTER SYSTEM COMMIT TO SWITCHOVER TO PRIMARY";

    /**
     * The QUERY_TIMEOUT hint lets this read run up to 60000000 microseconds on the server.
     */
    private static final String SELECT_SWITCH_OVER_INFO = "SELECT /*+ QUERY_TIMEOUT(60000000) */ switchover_status, "
            + "switchover_info FROM oceanbase.v$ob_cluster";

    /**
     * Placeholders are bound as cluster name, cluster id and new cluster name; the VERIFY form is
     * used by verifyDisconnectStandbyCluster before the real disconnect below.
     */
    private static final String VERIFY_DISCONNECT_STANDBY_CLUSTER = "ALTER SYSTEM DISCONNECT STANDBY CLUSTER "
            + "? CLUSTER_ID ? SET CLUSTER_NAME ? VERIFY";

    private static final String DISCONNECT_STANDBY_CLUSTER = "ALTER SYSTEM DISCONNECT STANDBY CLUSTER "
            + "? CLUSTER_ID ? SET CLUSTER_NAME ?";

    /**
     * Column list shared by getCluster, which appends version-dependent columns; delay_time is the
     * gap between now in microseconds and current_scn, divided by 1000000.
     */
    private static final String SELECT_VIEW_OB_CLUSTER_BASE_COLUMNS =
            " cluster_id, cluster_name, created, cluster_role, cluster_status, current_scn, "
                    + " standby_became_primary_scn, primary_cluster_id, (time_to_usec(now(6)) - current_scn)/1000000 "
                    + "as delay_time";

    /**
     * Holds the same statement text as ACTIVATE_STANDBY; dataLossFailover and activateStandby
     * differ only in their version guard and in the update call they use.
     */
    private static final String DATA_LOSS_FAILOVER = "ALTER SYSTEM ACTIVATE PHYSICAL STANDBY CLUSTER";

    /**
     * Base columns for listObStandbyStatus, which may append synchronization_status on newer
     * versions.
     */
    private static final String SELECT_VIEW_OB_STANDBY_STATUS_BASE_COLUMNS =
            " cluster_id, cluster_name, cluster_role, cluster_status, current_scn, rootservice_list ";

    private static final String ACTIVATE_STANDBY = "ALTER SYSTEM ACTIVATE PHYSICAL STANDBY CLUSTER";

    /**
     * The role column from this table holds a numeric code, parsed by buildRootServiceRowMapper
     * with Integer.parseInt.
     */
    private static final String SELECT_ALL_VIRTUAL_CORE_META_TABLE = "SELECT `svr_ip`, `svr_port`, `zone`, `role` "
            + "FROM __all_virtual_core_meta_table";

    /**
     * View-based root service locations; role here is text, handled by PartitionRole.fromValue in
     * buildRootServiceRowMapper.
     */
    private static final String SELECT_ALL_ROOT_SERVICE_4 = "SELECT `svr_ip`, `svr_port`, `zone`, `role` "
            + "FROM `CDB_OB_LS_LOCATIONS` WHERE `tenant_id` = 1 AND `ls_id` = 1";

    /**
     * Bound with ip then port; getServer expects at most one row and uses
     * DataAccessUtils.singleResult.
     */
    private static final String SELECT_SERVER_FROM_ALL_SERVER_TEMPLATE = "SELECT "
            + "                        "
            + " zone, svr_ip, svr_port, inner_port, with_rootserver,  "
            + "         UPPER(`status`) as `status`, build_version, stop_time, "
            + "start_service_time,  block_migrate_in_time "
            + " FROM oceanbase.__all_server where svr_ip = ? and svr_port = ?";

    /**
     * View form of the single-server lookup, with the same column aliases and microsecond
     * conversions as SELECT_SERVERS_FROM_ALL_SERVER_FROM_VIEW.
     */
    private static final String SELECT_SERVER_FROM_ALL_SERVER_TEMPLATE_4 = "SELECT "
            + "zone, svr_ip, svr_port, sql_port AS inner_port, with_rootserver, "
            + "UPPER(`status`) AS `status`, build_version, "
            + "UNIX_TIMESTAMP(NVL(`stop_time`, 0))*1000000 AS stop_time, "
            + "UNIX_TIMESTAMP(NVL(`start_service_time`, 0))*1000000 AS start_service_time, "
            + "UNIX_TIMESTAMP(NVL(`block_migrate_in_time`, 0))*1000000 AS block_migrate_in_time "
            + "FROM DBA_OB_SERVERS WHERE svr_ip = ? AND svr_port = ?";

    private static final String VERIFY_ALLOW_STANDBY = "ALTER SYSTEM ADD CLUSTER VERIFY";

    private static final String ENABLE_UPGRADE_MODE = "alter system set enable_upgrade_mode=true";

    private static final String BEGIN_UPGRADE = "alter system begin upgrade";

    private static final String END_UPGRADE = "alter system end upgrade";

    /**
     * Cross-joins every tenant with every server, left-joins the schema info, then counts distinct
     * tenants on the given server whose refreshed schema version is missing (no matching row) or
     * at most 1.
     */
    private static final String SERVER_UNREFRESHED_SCHEMA_TENANT_CNT =
            "SELECT COUNT(DISTINCT ts.tenant_id) FROM (SELECT tenant_id, "
                    + "svr_ip, svr_port FROM __all_tenant, __all_server) AS ts  LEFT JOIN "
                    + "__all_virtual_server_schema_info AS os ON ts.tenant_id = os.tenant_id "
                    + "AND ts.svr_ip = os.svr_ip AND ts.svr_port = os.svr_port  WHERE ts.svr_ip = ? "
                    + "and ts.svr_port = ? AND (refreshed_schema_version IS NULL OR refreshed_schema_version <= 1)";

    /**
     * Same count as above, with the additional refreshed_schema_version % 8 condition also
     * counting a tenant as unrefreshed.
     */
    private static final String SERVER_UNREFRESHED_SCHEMA_TENANT_CNT_4
            = "SELECT COUNT(DISTINCT ts.tenant_id) FROM (SELECT tenant_id, "
            + "svr_ip, svr_port FROM __all_tenant, __all_server) AS ts  LEFT JOIN "
            + "__all_virtual_server_schema_info AS os ON ts.tenant_id = os.tenant_id "
            + "AND ts.svr_ip = os.svr_ip AND ts.svr_port = os.svr_port  WHERE ts.svr_ip = ? "
            + "and ts.svr_port = ? AND (refreshed_schema_version IS NULL OR refreshed_schema_version <= 1 OR refreshed_schema_version % 8 != 0)";

    /**
     * Cluster-wide variant: lists tenant names unrefreshed on any server, not counts for one
     * server.
     */
    private static final String UNREFRESHED_SCHEMA_TENANT = "SELECT DISTINCT tenant_name FROM "
            + "(SELECT tenant_id, tenant_name, svr_ip, svr_port from __all_tenant, __all_server) AS ts  LEFT JOIN "
            + "__all_virtual_server_schema_info AS os ON ts.tenant_id = os.tenant_id AND ts.svr_ip = os.svr_ip "
            + "AND ts.svr_port = os.svr_port  WHERE refreshed_schema_version IS NULL OR refreshed_schema_version <= 1";

    private static final String UNREFRESHED_SCHEMA_TENANT_4 = "SELECT DISTINCT tenant_name FROM "
            + "(SELECT tenant_id, tenant_name, svr_ip, svr_port FROM __all_tenant, __all_server) AS ts  LEFT JOIN "
            + "__all_virtual_server_schema_info AS os ON ts.tenant_id = os.tenant_id AND ts.svr_ip = os.svr_ip "
            + "AND ts.svr_port = os.svr_port  WHERE refreshed_schema_version IS NULL OR "
            + "refreshed_schema_version <= 1 OR refreshed_schema_version % 8 != 0";

    private static final String UNSYNC_CLOG_COUNT = "select count(*) from oceanbase.__all_virtual_clog_stat "
            + "where is_in_sync=0 and is_offline=0";

    /**
     * Counts log stream replicas reporting in_sync = 'NO', the view-based counterpart of
     * UNSYNC_CLOG_COUNT.
     */
    private static final String UNSYNC_CLOG_COUNT_4 = "select count(1) as unsync_cnt from GV$OB_LOG_STAT "
            + "where in_sync = 'NO'";

    private static final String RUN_ROOT_INSPECT = "alter system run job 'root_inspection'";

    private static final String SELECT_UPGRADE_INSPECTION_FAILED_INFO = "select name from oceanbase.__all_virtual_upgrade_inspection "
            + "where info != 'succeed'";

    private static final String UPGRADE_VIRTUAL_SCHEMA = "alter system upgrade virtual schema";

    private static final String ADD_STANDBY_CLUSTER_TEMPLATE = "alter system add cluster ? cluster_id = ?";

    private static final String REMOVE_STANDBY_CLUSTER_TEMPLATE = "alter system remove cluster ? cluster_id = ?";

    private static final String ALL_ROOT_SERVICE_EVENT_HISTORY = "SELECT /*+QUERY_TIMEOUT(60000000) */ * "
            + "FROM oceanbase.__all_rootservice_event_history";

    /**
     * Aliases timestamp as gmt_create so RootServiceEvent maps the same property on both versions;
     * WHERE and ORDER BY still use the raw column name, filled in by replaceCreateTimeColumn.
     */
    private static final String ALL_ROOT_SERVICE_EVENT_HISTORY_4 = "SELECT /*+QUERY_TIMEOUT(60000000) */ "
            + "timestamp as gmt_create, module, event, name1, value1, name2, value2, name3, value3, name4, value4, "
            + "name5, value5, name6, value6, extra_info, rs_svr_ip, rs_svr_port "
            + "FROM DBA_OB_ROOTSERVICE_EVENT_HISTORY";

    private static final String ALL_SERVER_EVENT_HISTORY = "SELECT /*+QUERY_TIMEOUT(60000000) */ * FROM oceanbase."
            + "__all_server_event_history";

    /**
     * Server event counterpart of ALL_ROOT_SERVICE_EVENT_HISTORY_4, with the same gmt_create
     * alias.
     */
    private static final String ALL_SERVER_EVENT_HISTORY_4 = "SELECT /*+QUERY_TIMEOUT(60000000) */ "
            + "timestamp as gmt_create, module, event, name1, value1, name2, value2, name3, value3, name4, value4, "
            + "name5, value5, name6, value6, extra_info, svr_ip, svr_port "
            + "FROM DBA_OB_SERVER_EVENT_HISTORY";

    private static final String ALTER_SYSTEM_REPORT = "alter system report replica server = ?";

    /**
     * The bound table name is a LIKE pattern, so _ and % in it match any one character or any run
     * of characters.
     */
    private static final String SHOW_TABLES_LIKE = "SHOW TABLES LIKE ?";

    /**
     * The inner query picks one sid from v$session_event with LIMIT 1, so the rows returned are
     * the events of that single session.
     */
    private static final String SELECT_WAIT_EVENT =
            "select event_id, wait_class as wait_class_name, "
                    + "wait_class_id, event as event_name "
                    + "from v$session_event where sid = (select sid from v$session_event limit 1)";

    private static final String SHOW_VARIABLE_SYSTEM_TIME_ZONE = "SHOW VARIABLES LIKE 'time_zone'";

    /**
     * Used when the time_zone variable is empty or when reading or parsing it fails.
     */
    private static final String DEFAULT_TENANT_TIME_ZONE = "+08:00";

    /**
     * Joins outgoing and incoming RPC statistics on ip, pcode and tenant, keeping only pairs with
     * a positive count on both sides; used before 4.0.0.0.
     */
    private static final String SELECT_OBRPC_VIEW = "select a.tenant_id as ob_tenant_id, a.ip as server_ip, "
            + "a.pcode as packet_code, a.pcode_name as packet_name, "
            + "a.count as outgoing_count, a.total_size as outgoing_size_byte, "
            + "b.count as incoming_count, b.total_size as incoming_size_byte, "
            + "a.failure as outgoing_fail_count, a.timeout as outgoing_timeout_count "
            + "from gv$obrpc_outgoing a, gv$obrpc_incoming b where a.ip=b.ip and a.pcode=b.pcode and "
            + "a.tenant_id=b.tenant_id and a.count > 0 and b.count>0";

    /**
     * View-based form of the RPC join, keyed on svr_ip instead of ip.
     */
    private static final String SELECT_GV_OB_RPC_VIEW = "select a.tenant_id as ob_tenant_id, "
            + "a.svr_ip as server_ip, "
            + "a.pcode as packet_code, a.pcode_name as packet_name, "
            + "a.count as outgoing_count, a.total_size as outgoing_size_byte, "
            + "b.count as incoming_count, b.total_size as incoming_size_byte, "
            + "a.failure as outgoing_fail_count, a.timeout as outgoing_timeout_count "
            + "from gv$ob_rpc_outgoing a, gv$ob_rpc_incoming b where a.svr_ip=b.svr_ip and "
            + "a.pcode=b.pcode and "
            + "a.tenant_id=b.tenant_id and a.count > 0 and b.count>0";

    /**
     * Unions unfinished backup tasks with finished history rows for tenant 1, derives FAILED or
     * COMPLETED for finished rows from result (nonzero fails), and the outer filter keeps only
     * rows whose status is in the listed running states.
     */
    private static final String SELECT_RUNNING_DATA_BACKUP_TASKS = "SELECT incarnation, tenant_id, backup_set_id, "
            + "backup_type, backup_dest, backup_data_version, usec_to_time(snapshot_version) AS "
            + "snapshot_version_time, start_time, end_time, now(6) as check_time, CASE "
            + "    WHEN status = 'FINISH' AND result != 0 THEN 'FAILED' "
            + "    WHEN status = 'FINISH' AND result = 0  THEN 'COMPLETED' "
            + "    ELSE 'RUNNING' END AS status FROM ( "
            + "    SELECT incarnation, tenant_id, backup_set_id, backup_type, "
            + "backup_dest, backup_data_version, snapshot_version, start_time, end_time, status, result "
            + "    FROM __all_virtual_backup_task "
            + "    WHERE status != 'FINISH' AND tenant_id = 1 "
            + "    UNION "
            + "    SELECT incarnation, tenant_id, backup_set_id, backup_type, "
            + "backup_dest, backup_data_version, snapshot_version, start_time, end_time, status, result "
            + "    FROM __all_backup_task_history "
            + "    WHERE status = 'FINISH' AND tenant_id = 1) "
            + "WHERE status in ('RUNNING', 'INITING', 'BEGINNING')";

    /**
     * Unions current jobs and job history and keeps rows in the listed in-progress states; every
     * row is labelled with backup_level 'CLUSTER'.
     */
    private static final String SELECT_RUNNING_DATA_BACKUP_TASKS_AFTER_V4 = "SELECT incarnation, tenant_id, "
            + "backup_set_id, backup_type, path AS backup_dest, start_timestamp as start_time, "
            + "end_timestamp as end_time, now(6) as check_time, status, comment, description, 'CLUSTER' as backup_level "
            + "FROM ( "
            + "SELECT incarnation, tenant_id, backup_set_id, backup_type, path, start_timestamp, end_timestamp, "
            + "status, comment, description "
            + "FROM CDB_OB_BACKUP_JOBS "
            + "UNION "
            + "SELECT incarnation, tenant_id, backup_set_id, backup_type, path, start_timestamp, end_timestamp, "
            + "status, comment, description "
            + "FROM CDB_OB_BACKUP_JOB_HISTORY ) "
            + "WHERE status in ('DOING', 'INIT', 'BEGINNING', 'CANCELING')";

    /**
     * Empty min_first_time or max_next_time become usec_to_time(0); delay is seconds since
     * max_next_time, or 0 when that time is empty.
     */
    private static final String SELECT_RUNNING_BACKUP_ARCHIVELOG_SUMMARY = "SELECT incarnation, log_archive_round, "
            + "tenant_id, CASE WHEN min_first_time = '' THEN usec_to_time(0) ELSE min_first_time END AS min_first_time, "
            + "CASE WHEN max_next_time = '' THEN usec_to_time(0) ELSE max_next_time END AS max_next_time, "
            + "status, CASE WHEN max_next_time = '' THEN 0 ELSE (time_to_usec(now()) - time_to_usec(max_next_time)) "
            + "/ 1000000 END AS delay, now(6) as check_time "
            + "FROM CDB_OB_BACKUP_ARCHIVELOG_SUMMARY WHERE tenant_id = 1 and status in ('BEGINNING', 'DOING', "
            + "'STOPPING')";

    /**
     * delay divides checkpoint_scn by 1000 before subtracting it from the current time in
     * microseconds, then converts to seconds truncated to 4 decimals.
     */
    private static final String SELECT_RUNNING_BACKUP_ARCHIVELOG_SUMMARY_AFTER_V4 = "SELECT incarnation, "
            + "round_id AS log_archive_round, tenant_id, path AS backup_dest, "
            + "start_scn_display AS min_first_time, checkpoint_scn_display AS max_next_time, status, "
            + "truncate((time_to_usec(now()) - checkpoint_scn / 1000) / 1000000, 4) AS delay, "
            + "now(6) AS check_time "
            + "FROM CDB_OB_ARCHIVELOG_SUMMARY WHERE status in ('BEGINNING', 'DOING', 'STOPPING', 'PREPARE')";

    private static final String RESTORE_TASKS_SELECT_ITEMS = " job_id, external_job_id, "
            + "tenant_id AS restore_tenant_id, tenant_name AS restore_tenant_name, status, start_time, "
            + "completion_time, restore_start_timestamp, restore_finish_timestamp, restore_current_timestamp, "
            + "backup_dest, restore_option, info AS error_msg";

    private static final String RESTORE_PROGRESS_SELECT_ITEMS = " job_id, external_job_id, "
            + "tenant_id, tenant_name, status, start_time, "
            + "completion_time, restore_start_timestamp, restore_finish_timestamp, restore_current_timestamp, "
            + "NULL AS restore_option, info";

    private static final String RESTORE_HISTORY_SELECT_ITEMS = " job_id, external_job_id, "
            + "tenant_id, tenant_name, status, start_time, "
            + "completion_time, restore_start_timestamp, restore_finish_timestamp, restore_current_timestamp, "
            + "restore_option, info";

    /**
     * Progress rows have no backup_dest column, so a correlated subquery reads it from
     * __all_restore_info by job_id; history rows supply it directly, and the union is filtered to
     * rows not yet in a success or fail status.
     */
    private static final String SELECT_RUNNING_RESTORE_TASKS_VERSION_WITH_SOURCE_TENANT =
            "SELECT job_id, external_job_id, "
                    + "tenant_id AS restore_tenant_id, tenant_name AS restore_tenant_name, status, start_time, "
                    + "completion_time, restore_start_timestamp, restore_finish_timestamp, "
                    + "restore_current_timestamp, "
                    + "backup_dest, restore_option, info AS error_msg, "
                    + "backup_cluster_name, backup_cluster_id, backup_tenant_name, backup_tenant_id FROM ( "
                    + "    SELECT  job_id, external_job_id, tenant_id, tenant_name, status, start_time, "
                    + "completion_time, "
                    + "restore_start_timestamp, restore_finish_timestamp, restore_current_timestamp, NULL AS "
                    + "restore_option, info, "
                    + "    (SELECT value FROM __all_restore_info AS restore_info WHERE restore_info.job_id = arp"
                    + ".job_id AND restore_info.name = 'backup_dest') AS backup_dest, "
                    + "    backup_cluster_name, backup_cluster_id, backup_tenant_name, backup_tenant_id "
                    + "    FROM __all_restore_progress AS arp "
                    + "    UNION "
                    + "    SELECT  job_id, external_job_id, tenant_id, tenant_name, status, start_time, "
                    + "completion_time, "
                    + "restore_start_timestamp, restore_finish_timestamp, restore_current_timestamp, restore_option, "
                    + "info, "
                    + "    backup_dest, "
                    + "    backup_cluster_name, backup_cluster_id, backup_tenant_name, backup_tenant_id "
                    + "    FROM __all_restore_history ) "
                    + "WHERE status not in ('RESTORE_SUCCESS', 'RESTORE_FAIL')";

    /**
     * Progress rows supply NULL for finish_timestamp and comment so the union lines up with the
     * history columns; the status filter excludes both the short and the RESTORE_-prefixed final
     * states.
     */
    private static final String SELECT_RUNNING_RESTORE_TASKS_VERSION_WITH_SOURCE_TENANT_AFTER_V4 = "SELECT "
            + "job_id, backup_cluster_name, backup_tenant_name, backup_tenant_id, backup_dest, restore_tenant_name, "
            + "restore_tenant_id, restore_option, restore_scn_display AS restore_finish_timestamp, "
            + "start_timestamp AS start_time, finish_timestamp AS completion_time, status, comment AS error_msg, "
            + "description "
            + "FROM ( "
            + "SELECT job_id, backup_cluster_name, backup_tenant_name, backup_tenant_id, backup_dest, "
            + "restore_tenant_name, restore_tenant_id, restore_option, restore_scn_display, start_timestamp, "
            + "NULL AS finish_timestamp, status, NULL AS comment, description "
            + "FROM CDB_OB_RESTORE_PROGRESS "
            + "UNION "
            + "SELECT job_id, backup_cluster_name, backup_tenant_name, backup_tenant_id, backup_dest, "
            + "restore_tenant_name, restore_tenant_id, restore_option, restore_scn_display, start_timestamp, "
            + "finish_timestamp, "
            + "status, comment, description "
            + "FROM CDB_OB_RESTORE_HISTORY ) "
            + "WHERE status not in ('SUCCESS', 'FAIL', 'RESTORE_SUCCESS', 'RESTORE_FAIL')";

    private static final String RUN_IO_CALIBRATION_JOB = "ALTER SYSTEM RUN JOB 'io_calibration' SERVER = ?";

    private static final String SELECT_IO_CALIBRATION_INFO = "SELECT svr_ip, svr_port, storage_name, status, "
            + "start_time, finish_time FROM GV$OB_IO_CALIBRATION_STATUS WHERE svr_ip = ? AND svr_port = ?";

    /**
     * The %s is filled by String.format in refreshIoCalibrationJob with the caller's calibration
     * info text; only the server is a bound parameter.
     */
    private static final String REFRESH_IO_CALIBRATION_JOB = "ALTER SYSTEM refresh io calibration calibration_info = (%s) server = ?";

    private static final String REFRESH_IO_CALIBRATION = "ALTER SYSTEM refresh io calibration";

    /**
     * Read by getIoCalibrationOutput right after REFRESH_IO_CALIBRATION runs.
     */
    private static final String SELECT_IO_CALIBRATION_OUTPUT = "SELECT storage_name, mode, size, latency, iops "
            + "FROM GV$OB_IO_BENCHMARK WHERE svr_ip = ? AND svr_port = ?";

    /**
     * Joins each table of one tenant and database with its stat rows whose partition id equals the
     * table id or is -1, restricted to index_type 0, to get row counts.
     */
    private static final String SELECT_TABLE_ROW_CNT = "SELECT t.table_id, ts.row_cnt "
            + "FROM oceanbase.__all_virtual_table T "
            + "INNER JOIN oceanbase.__all_virtual_table_stat TS "
            + "ON T.TENANT_ID = TS.TENANT_ID AND T.TABLE_ID = TS.TABLE_ID "
            + "AND (T.TABLE_ID = TS.PARTITION_ID OR TS.PARTITION_ID = -1) "
            + "AND TS.INDEX_TYPE = 0 "
            + "WHERE t.tenant_id = ? and t.database_id = ?";

    /**
     * Pivots two rows of __all_core_table for __all_global_stat into one row with both schema
     * versions, using the same MAX(CASE ...) technique as the zone queries.
     */
    private static final String SELECT_SNAPSHOT_SCHEMA_VERSION = "SELECT "
            + "MAX(CASE `column_name` WHEN 'baseline_schema_version' THEN `column_value` ELSE '' END) baseline_schema_version,"
            + " MAX(CASE `column_name` WHEN 'standby_snapshot_schema_version' THEN `column_value` ELSE '' END) standby_snapshot_schema_version"
            + " FROM __all_core_table WHERE `table_name` = '__all_global_stat'";

    /**
     * Aliases ip and port to svr_ip and svr_port so rows map onto ObServer.
     */
    private static final String SELECT_AGENT_SERVERS_FROM_OCS_ALL_AGENT = "SELECT zone,ip as svr_ip,port as svr_port FROM ocs.all_agent";
    /**
     * Probe used before touching ocs.all_agent, so reads and deletes are only issued when the
     * table exists.
     */
    private static final String CHECK_OCS_ALL_AGENT_EXIST = "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'ocs' AND table_name = 'all_agent'";
    private static final String DELETE_OCS_ALL_AGENT_BY_IP = "DELETE FROM ocs.all_agent WHERE ip = ?";

    private static final String CHECK_ALL_OB_LICENSE_EXIST = "SELECT COUNT(1) FROM information_schema.tables WHERE table_schema = 'oceanbase' AND table_name = '__all_license'";
    /**
     * LIMIT 1 means at most one license row reaches the mappers in isStandalone and
     * getLicenseDetails.
     */
    private static final String GET_LICENSE_DETAILS_FROM_OB_LICENSE ="SELECT PRODUCT_TYPE, END_USER, LICENSE_ID, LICENSE_CODE, LICENSE_TYPE,ISSUANCE_DATE, " +
            " ACTIVATION_TIME, EXPIRED_TIME,OPTIONS,NODE_NUM  FROM oceanbase.__all_license LIMIT 1";
    private static final String ALTER_SYSTEM_LOAD_LICENSE = "ALTER SYSTEM LOAD LICENSE ?";

    /**
     * Counts tablets whose max received SCN is positive and ahead of their finished SCN.
     */
    private static final String GET_COMPACTION_TABLET_COUNT = "select count(1) from __all_virtual_tablet_compaction_info where max_received_scn > finished_scn and max_received_scn > 0";

    private static final String EXISTS_ENABLED_DYNAMIC_PARTITION_TABLE = "SELECT COUNT(1) FROM CDB_OB_DYNAMIC_PARTITION_TABLES WHERE ENABLE = 'TRUE'";

    /**
     * Counts distinct source tablets with reorganize history finished within the last 6 months of
     * the current date.
     */
    private static final String GET_DIVISION_SPLIT_NUM = "SELECT COUNT(DISTINCT(src_tablet_id)) as split_num FROM __all_virtual_tablet_reorganize_history WHERE finish_time > DATE_SUB(CURDATE(), INTERVAL 6 MONTH)";

    /**
     * Groups auto-partitioned tables (auto_part_size > 0) by table_type, naming 3 and 5 and
     * rendering any other type as its number in parentheses.
     */
    private static final String GET_AUTO_TABLE_TYPE_MAP = "select CASE table_type WHEN 3 THEN 'USER_TABLE' WHEN 5 " +
            "THEN 'USER_INDEX' ELSE CONCAT('(', table_type, ')') END AS table_type_name," +
            "count(1) as auto_table_count from __all_virtual_table where auto_part_size > 0 group by table_type";

    /**
     * Produces exactly two rows, COLUMN and ROW, split on max_used_column_group_id at 1002; SUM
     * over no matching rows yields NULL.
     */
    private static final String GET_AUTO_TABLE_STORE_MAP = "SELECT 'COLUMN' AS table_store_type, SUM(IF(max_used_column_group_id >= 1002, 1, 0)) AS auto_table_count FROM __all_virtual_table WHERE auto_part_size > 0 " +
            " UNION ALL SELECT 'ROW', SUM(IF(max_used_column_group_id < 1002, 1, 0)) FROM __all_virtual_table WHERE auto_part_size > 0";

    /**
     * Groups auto-partitioned tables by part_level, naming levels 0 to 2 and rendering any other
     * level in parentheses.
     */
    private static final String GET_AUTO_TABLE_PART_TYPE_MAP = "select CASE part_level WHEN 0 THEN 'NONE_PARTITIONED_TABLE' WHEN 1 " +
            "THEN 'LEVEL_ONE_PARTITIONED_TABLE' WHEN 2 THEN 'LEVEL_TWO_PARTITIONED_TABLE' ELSE CONCAT('(', part_level, ')') END AS table_type_name," +
            "count(1) as auto_table_count  from __all_virtual_table where auto_part_size > 0 group by part_level";

    /**
     * For each tenant and mview, ROW_NUMBER over end_time descending keeps only the latest refresh
     * (rn = 1); rows are kept when that latest result is nonzero, for primary, non-META tenants
     * with a name, and only for table_type 7 entries.
     */
    private static final String MVIEW_RESULT_ERROR_SQL = "SELECT D.tenant_id,D.tenant_name,A.database_name,B.table_name AS mview_name,E.end_time,E.result " +
            "FROM   oceanbase.__all_virtual_database A,       oceanbase.__all_virtual_table B,       oceanbase" +
            ".__all_virtual_mview C,       oceanbase.DBA_OB_TENANTS D,       " +
            "(SELECT tenant_id,               result,               end_time,               mview_id        FROM   " +
            "(SELECT tenant_id,                       result,                       end_time,        " +
            "               mview_id,                       Row_number()                         over(          " +
            "                 PARTITION BY tenant_id, mview_id                           ORDER BY end_time DESC) rn " +
            "               FROM   oceanbase.__all_virtual_mview_refresh_stats A)        WHERE  rn = 1)E " +
            "WHERE  A.tenant_id = B.tenant_id AND B.tenant_id = C.tenant_id AND C.tenant_id = D.tenant_id AND D" +
            ".tenant_id = E.tenant_id AND C.mview_id = E.mview_id AND A.database_id = B.database_id AND B.table_id = " +
            "C.mview_id AND B.table_type = 7  AND E.result != 0 AND D.tenant_type<>'META' AND D.tenant_name IS NOT " +
            "NULL AND D.tenant_role = 'PRIMARY'";

    /**
     * Lists mviews whose refresh job has a next_date already in the past, for primary, non-META
     * tenants with a name.
     */
    private static final String MVIEW_NOT_IN_TIME_SQL = "SELECT E.tenant_id,E.tenant_name,A.database_name," +
            "B.table_name AS mview_name,C.last_refresh_date,D.next_date FROM __all_virtual_database A," +
            "__all_virtual_table B,__all_virtual_mview C, __all_virtual_tenant_scheduler_job D,DBA_OB_TENANTS E " +
            "WHERE A.tenant_id = B.tenant_id AND B.tenant_id = C.tenant_id AND C.tenant_id = D.tenant_id AND " +
            "D.tenant_id = E.tenant_id AND A.database_id = B.database_id AND B.table_id = C.mview_id AND C" +
            ".refresh_job = D.job_name AND C.refresh_job IS NOT NULL AND D.job != 0 AND D.next_date < Now() " +
            " AND E.tenant_type<>'META' AND E.tenant_name IS NOT NULL AND E.tenant_role = 'PRIMARY'";

    /**
     * Sessions in SESSION_KILLED state; SESSION_KILL_HIGH_SQL adds a top_info IS NULL condition
     * and is chosen by version in getSessionKillResult.
     */
    private static final String SESSION_KILL_DEFAULT_SQL = "select tenant_id, tenant, svr_ip, svr_port, id as session_id, time from oceanbase.__all_virtual_processlist where state='SESSION_KILLED'";

    private static final String SESSION_KILL_HIGH_SQL = "select tenant_id, tenant, svr_ip, svr_port, id as session_id, time from oceanbase.__all_virtual_processlist where state='SESSION_KILLED'and top_info is null";

    private static final String LIST_CGROUP_CONFIG = "SELECT svr_ip,svr_port,cgroup_path FROM oceanbase.GV$OB_CGROUP_CONFIG";

    private static final String SELECT_MYSQL_PLUGIN_NAMES =
            "SELECT name FROM oceanbase.gv$ob_plugins WHERE TYPE = 'EXTERNAL TABLE' AND STATUS = 'READY'";

    /**
     * All three names must appear among the ready plugin names, compared in lower case, for
     * isMysqlPluginEnabled to return true.
     */
    private static final Set<String> REQUIRED_MYSQL_PLUGINS = Set.of("java", "jdbc", "mysql");

    /**
     * The only state of this class; every method reads the version from and sends SQL through this
     * template.
     */
    private ObConnectTemplate connectTemplate;

    public MysqlClusterOperator(ObConnectTemplate connectTemplate) {
        this.connectTemplate = connectTemplate;
    }

    @Override
    public String getObVersion() {
        // Returns the template's current version via getCurrentObVersion, while the other methods
        // use getObVersion.
        return connectTemplate.getCurrentObVersion();
    }

    @Override
    public void verifyAllowStandby() {
        // Requires at least MIN_VERSION_FOR_STANDBY via versionShouldAfter, then issues the verify
        // statement only when the version is past 2.2.75; on versions between the two the method
        // returns without any SQL.
        String version = connectTemplate.getObVersion();
        ObSdkUtils.versionShouldAfter(version, MIN_VERSION_FOR_STANDBY);
        if (ObSdkUtils.versionAfter(version, "2.2.75")) {
            connectTemplate.execute(VERIFY_ALLOW_STANDBY);
        }
    }

    @Override
    public void switchoverToStandby() {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_FOR_STANDBY);
        connectTemplate.execute(SWITCHOVER_TO_STANDBY);
    }

    @Override
    public void switchoverToPrimary() {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_FOR_STANDBY);
        // Uses the update overload with a leading 600L value, as dataLossFailover does, rather
        // than execute as switchoverToStandby does.
        connectTemplate.update(600L, SWITCHOVER_TO_PRIMARY);
    }

    @Override
    public void dataLossFailover() {
        // Guarded by the physical backup threshold 2.2.76, not by the standby threshold used by
        // the switchover methods.
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_PHYSICAL_BACKUP);
        connectTemplate.update(600L, DATA_LOSS_FAILOVER);
    }

    @Override
    public void verifyDisconnectStandbyCluster(String clusterName,
            Long obClusterId,
            String newClusterName) {
        // Same guard and bindings as disconnectStandbyCluster, but runs the VERIFY form, so
        // callers can run this first and disconnect only if it succeeds.
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_FOR_DISCONNECT_STANDBY_CLUSTER);
        connectTemplate.update(VERIFY_DISCONNECT_STANDBY_CLUSTER,
                clusterName, obClusterId, newClusterName);
    }

    @Override
    public void disconnectStandbyCluster(String clusterName, Long obClusterId, String newClusterName) {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_FOR_DISCONNECT_STANDBY_CLUSTER);
        connectTemplate.update(120L, DISCONNECT_STANDBY_CLUSTER,
                clusterName, obClusterId, newClusterName);
    }

    @Override
    public SwitchOverInfo getSwitchOverInfo() {
        // Reads a single row from v$ob_cluster; queryForObject expects exactly one row.
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), "2.2.40");
        return connectTemplate.queryForObject(SELECT_SWITCH_OVER_INFO,
                new BeanPropertyRowMapper<>(SwitchOverInfo.class));
    }

    @Override
    public ObCluster getCluster() {
        // The column list grows with the version; for a version past 2.2.72, assuming it is also
        // past 2.2.60, both additions apply and the query ends with ", protection_mode,
        // redo_transport_options, protection_level FROM oceanbase.v$ob_cluster".
        String version = connectTemplate.getObVersion();
        ObSdkUtils.versionShouldAfter(version, "2.2.40");
        String sql = "SELECT " + SELECT_VIEW_OB_CLUSTER_BASE_COLUMNS;
        if (ObSdkUtils.versionAfter(version, "2.2.60")) {
            sql += ", protection_mode, redo_transport_options";
        }
        if (ObSdkUtils.versionAfter(version, "2.2.72")) {
            sql += ", protection_level";
        }
        sql += " FROM oceanbase.v$ob_cluster";
        return connectTemplate.queryForObject(sql, new BeanPropertyRowMapper<>(ObCluster.class));
    }

    @Override
    public List<ObTenantMinTableScn> listObTenantTableScn() {
        return connectTemplate.query(SELECT_VIEW_OB_CLUSTER_STATS,
                new BeanPropertyRowMapper<>(ObTenantMinTableScn.class));
    }

    @Override
    public List<ObStandbyStatus> listObStandbyStatus() {
        // When the view is missing the method returns an empty list instead of failing the query;
        // the existence check goes through isTableExists and its LIKE match.
        if (!isTableExists("V$OB_STANDBY_STATUS")) {
            log.debug("table of ob standby status not exists");
            return new ArrayList<>();
        }
        String sql = "SELECT " + SELECT_VIEW_OB_STANDBY_STATUS_BASE_COLUMNS;
        // synchronization_status is selected only past 2.2.76, so ObStandbyStatus leaves that
        // property unset on older versions.
        if (ObSdkUtils.versionAfter(connectTemplate.getObVersion(), "2.2.76")) {
            sql += ", synchronization_status";
        }
        sql += " FROM V$OB_STANDBY_STATUS";
        return connectTemplate.query(sql, new BeanPropertyRowMapper<>(ObStandbyStatus.class));
    }

    @Override
    public void activateStandby() {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), "2.2.40");
        connectTemplate.execute(ACTIVATE_STANDBY);
    }

    @Override
    public void reportReplica(String svrIp, Integer svrPort) {
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        // IPUtils.serverName joins ip and port into the single server string the statement binds.
        String server = IPUtils.serverName(svrIp, svrPort);
        connectTemplate.update(ALTER_SYSTEM_REPORT, server);
    }

    @Override
    public List<RootService> listRootService() {
        String version = connectTemplate.getObVersion();
        String querySql;
        // Chooses the view query or the core meta table query by version, and passes the same
        // version to the row mapper so role is decoded to match the query used.
        if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            querySql = SELECT_ALL_ROOT_SERVICE_4;
        } else {
            querySql = SELECT_ALL_VIRTUAL_CORE_META_TABLE;
        }
        return connectTemplate.query(querySql, buildRootServiceRowMapper(version));
    }

    @Override
    public void alterZone(String zoneName, String region, String idc) {
        Validate.notEmpty(zoneName, "zoneName is null or empty");
        // Each optional clause is appended together with its parameter, keeping the placeholders
        // and params in the same order; with region and idc both empty only the zone name is
        // bound.
        String cmdStr = ALTER_ZONE;
        List<Object> params = new ArrayList<>();
        params.add(zoneName);
        if (StringUtils.isNotEmpty(region)) {
            cmdStr += ", region = ?";
            params.add(region);
        }
        if (StringUtils.isNotEmpty(idc)) {
            cmdStr += ", idc = ?";
            params.add(idc);
        }
        connectTemplate.update(cmdStr, params.toArray());
    }

    @Override
    public void stopZone(String zoneName) {
        Validate.notEmpty(zoneName, "zoneName is empty");
        // Stopping a zone uses the update overload with a leading 1800L value, the largest such
        // value in this class next to getCompactionTabletCount.
        connectTemplate.update(1800L, STOP_ZONE, zoneName);
    }

    @Override
    public void startZone(String zoneName) {
        Validate.notEmpty(zoneName, "zoneName is empty");
        connectTemplate.update(START_ZONE, zoneName);
    }

    @Override
    public List<ObZone> listZones() {
        String version = connectTemplate.getObVersion();
        String querySql;
        // On the view path only zone, status, region and idc are selected, so the merge-related
        // properties of ObZone stay unset.
        if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            querySql = SELECT_ZONES_FROM_OB_ZONES_4;
        } else {
            querySql = SELECT_ZONES_FROM_ALL_ZONE;
        }
        return connectTemplate.query(querySql, new BeanPropertyRowMapper<>(ObZone.class));
    }

    @Override
    public ObClusterCompaction getClusterCompaction() {
        // The __all_zone pivot and the core table can disagree on the frozen version; the method
        // keeps the larger one, for example 5 from the pivot and 6 from the core table gives 6,
        // and a null core table reading leaves the pivot value.
        ObClusterCompaction compaction = connectTemplate.queryForObject(SELECT_CLUSTER_COMPACTION_FROM_ALL_ZONE,
                new BeanPropertyRowMapper<>(ObClusterCompaction.class));

        Long frozenVersion = connectTemplate.queryForObject(SELECT_FREEZE_VERSION_FROM_ALL_CORE_TABLE, Long.class);
        if (frozenVersion != null && frozenVersion > compaction.getFrozenVersion()) {
            compaction.setFrozenVersion(frozenVersion);
        }
        return compaction;
    }

    @Override
    public void stopServer(String svrIp, Integer svrPort) {
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        String server = IPUtils.serverName(svrIp, svrPort);

        connectTemplate.update(600L, STOP_SERVER, server);
    }

    @Override
    public void startServer(String svrIp, Integer svrPort) {
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        String server = IPUtils.serverName(svrIp, svrPort);
        connectTemplate.update(START_SERVER, server);
    }

    @Override
    public List<ObServer> listServers() {
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            return connectTemplate.query(SELECT_SERVERS_FROM_ALL_SERVER,
                    new BeanPropertyRowMapper<>(ObServer.class));
        } else {
            return connectTemplate.query(SELECT_SERVERS_FROM_ALL_SERVER_FROM_VIEW,
                    new BeanPropertyRowMapper<>(ObServer.class));
        }
    }

    @Override
    public ObServer getServer(String svrIp, Integer svrPort) {
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        String version = connectTemplate.getObVersion();
        String querySql;
        if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            querySql = SELECT_SERVER_FROM_ALL_SERVER_TEMPLATE_4;
        } else {
            querySql = SELECT_SERVER_FROM_ALL_SERVER_TEMPLATE;
        }
        // DataAccessUtils.singleResult returns null for no rows and throws when more than one row
        // matches the ip and port.
        List<ObServer> obServerList = connectTemplate.query(querySql, new Object[] {svrIp, svrPort},
                new BeanPropertyRowMapper<>(ObServer.class));
        return DataAccessUtils.singleResult(obServerList);
    }

    @Override
    public Long getTmpReplicaCount() {
        // Sums the temporary replica counts from the root table and the meta table.
        Long rootTmpReplicaCount = connectTemplate.queryForObject(CHECK_TEMP_REPLICA_ROOT, Long.class);
        Long metaTmpReplicaCount = connectTemplate.queryForObject(CHECK_TEMP_REPLICA_META, Long.class);
        return rootTmpReplicaCount + metaTmpReplicaCount;
    }

    @Override
    public void triggerCompaction() {
        connectTemplate.execute(ALTER_SYSTEM_MAJOR_FREEZE);
    }

    @Override
    public void clearCompactionErrorFlag() {
        connectTemplate.execute(ALTER_SYSTEM_CLEAR_MERGE_ERROR);
    }

    @Override
    public void addServer(String zoneName, String svrIp, Integer svrPort) {
        // Zone, ip and port are all required; the server string is bound first and the zone
        // second, matching the template.
        Validate.notEmpty(zoneName, "zoneName is empty");
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        String server = IPUtils.serverName(svrIp, svrPort);

        connectTemplate.update(600L, ADD_SERVER_TEMPLATE, server, zoneName);
    }

    @Override
    public void deleteServer(String zoneName, String svrIp, Integer svrPort) {
        // zoneName is not validated here because a failure of the zone form falls back to the
        // statement without a zone.
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        String server = IPUtils.serverName(svrIp, svrPort);

        try {
            // if deleting with the zone clause fails, retry without it
            connectTemplate.update(600L, DELETE_SERVER_FROM_ZONE, server, zoneName);
        } catch (Exception e) {
            // Only the message is logged; if the fallback statement also fails, that exception
            // propagates to the caller.
            log.warn("delete server from zone failed, error message: {}", e.getMessage());
            connectTemplate.update(600L, DELETE_SERVER_TEMPLATE, server);
        }
    }

    @Override
    public List<ObCharset> showCharset() {
        return connectTemplate.query(SHOW_CHARSET, new BeanPropertyRowMapper<>(ObCharset.class));
    }

    @Override
    public List<ObCollation> showCollation() {
        // The view query renames columns so both branches map onto ObCollation the same way.
        String version = connectTemplate.getObVersion();
        String querySql;
        if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            querySql = SHOW_COLLATION_4;
        } else {
            querySql = SHOW_COLLATION;
        }
        return connectTemplate.query(querySql, new BeanPropertyRowMapper<>(ObCollation.class));
    }

    @Override
    public void addZone(String zoneName, String regionName) {
        Validate.notEmpty(zoneName, "zoneName is empty");
        Validate.notEmpty(regionName, "regionName is empty");
        connectTemplate.update(ADD_ZONE_TEMPLATE, zoneName, regionName);
    }

    @Override
    public void deleteZone(String zoneName) {
        Validate.notEmpty(zoneName, "zoneName is empty");
        connectTemplate.update(DELETE_ZONE_TEMPLATE, zoneName);
    }

    @Override
    public void addSharedStorageDest(String path, String accessInfo, String attribute, String zoneName) {
        Validate.notEmpty(path, "path is empty");
        Validate.notEmpty(accessInfo, "accessInfo is empty");
        Validate.notEmpty(attribute, "attribute is empty");
        Validate.notEmpty(zoneName, "zoneName is empty");
        connectTemplate.update(ADD_SHARED_STORAGE_DEST, path, accessInfo, attribute, zoneName);
    }

    @Override
    public void dropSharedStorageDest(String path, String zoneName) {
        Validate.notEmpty(path, "path is empty");
        Validate.notEmpty(zoneName, "zoneName is empty");
        connectTemplate.update(DROP_SHARED_STORAGE_DEST, path, zoneName);
    }

    @Override
    public void changeSharedStorageDestAccessInfo(String path, String accessInfo, String region) {
        Validate.notEmpty(path, "path is empty");
        Validate.notEmpty(accessInfo, "accessInfo is empty");
        // A blank region leaves the path unchanged; otherwise for path "p" and region "r" the
        // bound value becomes "p&s3_region=r".
        String pathWithRegion = StringUtils.isBlank(region) ? path : path + "&s3_region=" + region;
        connectTemplate.update(CHANGE_SHARED_STORAGE_DEST_ACCESS_INFO, pathWithRegion, accessInfo);
    }

    @Override
    public void changeSharedStorageDestAttribute(String path, String attribute) {
        Validate.notEmpty(path, "path is empty");
        Validate.notEmpty(attribute, "attribute is empty");
        connectTemplate.update(CHANGE_SHARED_STORAGE_DEST_ATTRIBUTE, path, attribute);
    }

    @Override
    public boolean existsZoneStorage(String zoneName) {
        Validate.notEmpty(zoneName, "zoneName is empty");
        // Returns true when at least one row names the zone; duplicate rows do not change the
        // result.
        List<String> zones = connectTemplate.query(SELECT_ZONE_STORAGE, new Object[] {zoneName},
                new SingleColumnRowMapper<>(String.class));
        return CollectionUtils.isNotEmpty(zones);
    }

    @Override
    public List<ObZoneStorage> listZoneStorages() {
        return connectTemplate.query(SELECT_ZONE_STORAGES, new BeanPropertyRowMapper<>(ObZoneStorage.class));
    }

    @Override
    public void beginUpgrade() {
        connectTemplate.execute(BEGIN_UPGRADE);
    }

    @Override
    public void endUpgrade() {
        connectTemplate.execute(END_UPGRADE);
    }

    @Override
    public Long getUnrefreshedTenantCount(String svrIp, Integer svrPort) {
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        // Stays 0 when the version is not past 2.2.1, so older clusters always report no
        // unrefreshed tenants.
        Long unrefreshedTenantCount = 0L;
        String version = connectTemplate.getObVersion();
        if (ObSdkUtils.versionAfter(version, "2.2.1")) {
            String querySql;
            if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
                querySql = SERVER_UNREFRESHED_SCHEMA_TENANT_CNT_4;
            } else {
                querySql = SERVER_UNREFRESHED_SCHEMA_TENANT_CNT;

            }
            // The ip and port bind to the two placeholders in the inner WHERE, restricting the
            // count to that server.
            unrefreshedTenantCount =
                    connectTemplate.queryForObject(querySql, new Object[] {svrIp, svrPort}, Long.class);
        }
        return unrefreshedTenantCount;
    }

    @Override
    public List<String> listUnrefreshedTenant() {
        String version = connectTemplate.getObVersion();
        // Older versions get an empty list rather than a query.
        if (ObSdkUtils.versionAfter(version, "2.2.1")) {
            String querySql;
            if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
                querySql = UNREFRESHED_SCHEMA_TENANT_4;
            } else {
                querySql = UNREFRESHED_SCHEMA_TENANT;
            }
            return connectTemplate.query(querySql, new SingleColumnRowMapper<>(String.class));
        }
        return new ArrayList<>();
    }

    @Override
    public Long getUnsyncClogCount() {
        String version = connectTemplate.getObVersion();
        // Returns the count from either the view or the older clog table, depending on the version
        // threshold.
        if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            return connectTemplate.queryForObject(UNSYNC_CLOG_COUNT_4, Long.class);
        } else {
            return connectTemplate.queryForObject(UNSYNC_CLOG_COUNT, Long.class);
        }
    }

    @Override
    public void runRootInspect() {
        // Uses the update overload with a leading 100L value.
        connectTemplate.update(100L, RUN_ROOT_INSPECT);
    }

    @Override
    public List<String> listUpgradeInspectFailedInfo() {
        List<String> failInfo = new ArrayList<>();
        // Queries the inspection table only when the version is before 2.1.0; later versions
        // return the empty list created above.
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), "2.1.0")) {
            failInfo = connectTemplate.query(SELECT_UPGRADE_INSPECTION_FAILED_INFO,
                    new SingleColumnRowMapper<>(String.class));
        }
        return failInfo;
    }

    @Override
    public void upgradeVirtualSchema() {
        // Uses the update overload with a leading 300L value.
        connectTemplate.update(300L, UPGRADE_VIRTUAL_SCHEMA);
    }

    @Override
    public void addStandbyCluster(String clusterName, Long obClusterId) {
        Validate.notEmpty(clusterName, "input clusterName is empty");
        Validate.notNull(obClusterId, "input obClusterId is null");
        connectTemplate.update(ADD_STANDBY_CLUSTER_TEMPLATE, clusterName, obClusterId);
    }

    @Override
    public void removeStandbyCluster(String clusterName, Long obClusterId) {
        Validate.notEmpty(clusterName, "input clusterName is empty");
        Validate.notNull(obClusterId, "input obClusterId is null");
        connectTemplate.update(REMOVE_STANDBY_CLUSTER_TEMPLATE, clusterName, obClusterId);
    }

    @Override
    public List<ObWaitEvent> listWaitEventInfo(Long clusterId) {
        // Runs SELECT_WAIT_EVENT as is; the clusterId argument is not bound into it.
        return connectTemplate.query(SELECT_WAIT_EVENT, new BeanPropertyRowMapper<>(ObWaitEvent.class));
    }

    @Override
    public ZoneId getSystemTenantTimeZone() {
        try {
            // SHOW VARIABLES returns Variable_name and Value columns, and only Value is read.
            String timeZoneValue = connectTemplate.queryForObject(SHOW_VARIABLE_SYSTEM_TIME_ZONE,
                    (rs, rowNum) -> rs.getString("Value"));
            if (StringUtils.isNotEmpty(timeZoneValue)) {
                // ZoneId.of does not accept a single-digit hour with minutes, so an offset like
                // "+8:00" (length 5, sign first, colon at index 2) is padded to "+08:00"; named
                // zones and already padded offsets pass through unchanged.
                if (timeZoneValue.length() == 5 && (timeZoneValue.charAt(0) == '+' || timeZoneValue.charAt(0) == '-')
                        && timeZoneValue.charAt(2) == ':') {
                    timeZoneValue = timeZoneValue.charAt(0) + "0" + timeZoneValue.substring(1);
                }
            } else {
                // An empty or null value falls back to "+08:00".
                timeZoneValue = DEFAULT_TENANT_TIME_ZONE;
            }
            return ZoneId.of(timeZoneValue);
        } catch (Exception e) {
            log.error("get system time zone from cluster failed! ", e);
            return ZoneId.of(DEFAULT_TENANT_TIME_ZONE);
        }
    }

    @Override
    public List<ObRpcInfoGroupByIpAndPcode> listRpcInfo() {
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
            return connectTemplate.query(SELECT_OBRPC_VIEW,
                    new BeanPropertyRowMapper<>(ObRpcInfoGroupByIpAndPcode.class));
        }
        return connectTemplate.query(SELECT_GV_OB_RPC_VIEW,
                new BeanPropertyRowMapper<>(ObRpcInfoGroupByIpAndPcode.class));
    }

    @Override
    public List<ObDataBackupTask> listRunningDataBackupTasks() {
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_PHYSICAL_BACKUP)) {
            return Collections.emptyList();
        }
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_FOR_TENANT_BACKUP)) {
            return connectTemplate.query(SELECT_RUNNING_DATA_BACKUP_TASKS,
                    new BeanPropertyRowMapper<>(ObDataBackupTask.class));
        }
        return connectTemplate.query(SELECT_RUNNING_DATA_BACKUP_TASKS_AFTER_V4,
                new BeanPropertyRowMapper<>(ObDataBackupTask.class));
    }

    @Override
    public List<ObLogBackupTask> listRunningLogBackupTasks() {
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_PHYSICAL_BACKUP)) {
            return Collections.emptyList();
        }
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_FOR_TENANT_BACKUP)) {
            return connectTemplate.query(SELECT_RUNNING_BACKUP_ARCHIVELOG_SUMMARY,
                    new BeanPropertyRowMapper<>(ObLogBackupTask.class));
        }
        return connectTemplate.query(SELECT_RUNNING_BACKUP_ARCHIVELOG_SUMMARY_AFTER_V4,
                new BeanPropertyRowMapper<>(ObLogBackupTask.class));
    }

    @Override
    public List<ObRestoreTask> listRunningRestoreTasks() {
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_PHYSICAL_BACKUP)) {
            return Collections.emptyList();
        }
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), MIN_VERSION_FOR_TENANT_BACKUP)) {
            return connectTemplate.query(SELECT_RUNNING_RESTORE_TASKS_VERSION_WITH_SOURCE_TENANT,
                    new BeanPropertyRowMapper<>(ObRestoreTask.class));
        }
        return connectTemplate.query(SELECT_RUNNING_RESTORE_TASKS_VERSION_WITH_SOURCE_TENANT_AFTER_V4,
                new BeanPropertyRowMapper<>(ObRestoreTask.class));
    }

    @Override
    public boolean isTableExists(String tableName) {
        // SHOW TABLES LIKE returns the matching names; one match or more counts as existing.
        List<String> tables =
                connectTemplate.query(SHOW_TABLES_LIKE, new Object[] {tableName},
                        new SingleColumnRowMapper<>(String.class));
        return tables.size() > 0;
    }

    @Override
    public List<ObTable> listTableRowCnt(Long tenantId, Long databaseId) {
        // Tenant id binds before database id, matching the WHERE clause order.
        return connectTemplate.query(SELECT_TABLE_ROW_CNT, new Object[] {tenantId, databaseId},
                new BeanPropertyRowMapper<>(ObTable.class));
    }

    @Override
    public String selectVersionStr() {
        // Versions before 3.1.0 get an empty string without running select version().
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), "3.1.0")) {
            return "";
        }
        return connectTemplate.queryForObject(SELECT_VERSION, String.class);
    }

    @Override
    public String getEditionName() {
        if (ObSdkUtils.versionBefore(connectTemplate.getObVersion(), "3.1.0")) {
            return "";
        }
        // Runs select version() and derives a lower-case edition name from it, or an empty string
        // when neither pattern applies.
        String version = connectTemplate.queryForObject(SELECT_VERSION, String.class);
        Matcher editionMatcher = EDITION_PATTERN.matcher(version);
        // When EDITION_PATTERN finds no "-v" form, a string ending in the CE suffix still yields
        // "ce".
        if (!editionMatcher.find()) {
            return CE_PATTERN.matcher(version).find() ? "ce" : "";
        }
        String edition = editionMatcher.group(1);
        if (edition.equalsIgnoreCase("ce")) {
            return "ce";
        }
        // The captured group is split on underscores: for group "CE_ENT" the first part is ce, so
        // the second part gives "ent"; for "ENT_X" the first part gives "ent".
        String[] editionParts = edition.split("_");
        return StringUtils.lowerCase(editionParts[0].equalsIgnoreCase("ce") ? editionParts[1] : editionParts[0]);
    }

    @Override
    public void refreshIoCalibrationJob(String svrIp, Integer svrPort, String calibrationInfo) {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW);
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        // calibrationInfo becomes part of the statement text through String.format, while the
        // server string is bound to the remaining placeholder.
        connectTemplate.update(String.format(REFRESH_IO_CALIBRATION_JOB, calibrationInfo),
                IPUtils.serverName(svrIp, svrPort));
    }

    @Override
    public void runIoCalibrationJob(String svrIp, Integer svrPort) {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW);
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        connectTemplate.update(RUN_IO_CALIBRATION_JOB, IPUtils.serverName(svrIp, svrPort));
    }

    @Override
    public IoCalibrationInfo getIoCalibrationInfo(String svrIp, Integer svrPort) {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW);
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        // Returns the first status row for the server, or null when the view has none.
        List<IoCalibrationInfo> res = connectTemplate.query(SELECT_IO_CALIBRATION_INFO, new Object[] {svrIp, svrPort},
                new BeanPropertyRowMapper<>(IoCalibrationInfo.class));
        return CollectionUtils.isEmpty(res) ? null : res.get(0);
    }

    @Override
    public List<IoCalibrationOutput> getIoCalibrationOutput(String svrIp, Integer svrPort) {
        ObSdkUtils.versionShouldAfter(connectTemplate.getObVersion(), MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW);
        Validate.notEmpty(svrIp, "svrIp is empty");
        Validate.notNull(svrPort, "svrPort is null");
        // The refresh statement runs before the benchmark read, so the output query sees the
        // refreshed calibration data.
        connectTemplate.execute(REFRESH_IO_CALIBRATION);
        return connectTemplate.query(SELECT_IO_CALIBRATION_OUTPUT, new Object[] {svrIp, svrPort},
                new BeanPropertyRowMapper<>(IoCalibrationOutput.class));
    }

    @Override
    public List<ServerEvent> listServerEvents(Timestamp startTime, Timestamp endTime,
            Map<String, List<String>> moduleEvents, Integer limit, Integer offset) {
        // Server events pass include = true, so moduleEvents selects which modules and events to
        // return.
        return listSystemEventsOrderByCreateTimeAsc(ServerEvent.class, startTime, endTime, true,  moduleEvents,
                limit, offset);
    }

    @Override
    public List<RootServiceEvent> listRootServiceEvents(Timestamp startTime, Timestamp endTime,
            Integer limit, Integer offset) {
        // Passes a null module map, so no module filter is added and only the time window and
        // paging apply.
        return listRootServiceEvents(startTime, endTime, null, limit, offset);
    }

    @Override
    public List<RootServiceEvent> listRootServiceEvents(Timestamp startTime, Timestamp endTime,
            Map<String, List<String>> moduleEvents, Integer limit, Integer offset) {
        // Root service events pass include = false, so each moduleEvents entry becomes an
        // exclusion rather than a selection.
        return listSystemEventsOrderByCreateTimeAsc(RootServiceEvent.class, startTime, endTime, false, moduleEvents,
                limit, offset);
    }

    @Override
    public List<RootServiceEvent> listRootServiceEventsLike(String eventLike, Timestamp startTime, Timestamp endTime) {
        MapSqlParameterSource params = new MapSqlParameterSource();
        // Builds the same base SELECT and time window as the paged queries, but adds only an
        // optional LIKE on event, with no ORDER BY and no LIMIT.
        String sql = selectEventSql(RootServiceEvent.class);
        sql += " WHERE 1=1 ";
        sql = fixEventDuration(sql, params, startTime, endTime);
        if (Objects.nonNull(eventLike)) {
            sql += " AND event LIKE :eventLike";
            params.addValue("eventLike", eventLike);
        }

        // The time column placeholder added by fixEventDuration is substituted only here, after
        // all clauses are appended.
        return connectTemplate.namedQuery(replaceCreateTimeColumn(sql), params, new BeanPropertyRowMapper<>(RootServiceEvent.class));

    }

    @SuppressWarnings("all")
    private <T> List<T> listSystemEventsOrderByCreateTimeAsc(Class<T> responseClass,
            Timestamp startTime, Timestamp endTime, Boolean include,
            Map<String, List<String>> moduleEvents, Integer limit, Integer offset) {
        MapSqlParameterSource params = new MapSqlParameterSource();
        String sql = selectEventSql(responseClass);
        // "WHERE 1=1" lets every later condition start with AND regardless of which optional
        // filters are present.
        sql += " WHERE 1=1 ";
        sql = fixEventDuration(sql, params, startTime, endTime);
        if (moduleEvents != null && !moduleEvents.isEmpty()) {
            sql += " AND " + buildCondition(include, moduleEvents, params);
        }
        // The ORDER BY uses the placeholder too, so it must be added before
        // replaceCreateTimeColumn runs at the end.
        sql += " ORDER BY ${CREATE_TIME_COLUMN} ASC";
        // LIMIT applies only for a positive limit, capped at 10000: a limit of 20000 binds 10000;
        // a null or zero limit adds neither LIMIT nor OFFSET, even when an offset is given.
        if (Objects.nonNull(limit) && limit > 0) {
            sql += " LIMIT :limit";
            params.addValue("limit", limit < QUERY_LIMIT_DEFAULT_SIZE ? limit : QUERY_LIMIT_DEFAULT_SIZE);
            // OFFSET is added only inside the LIMIT branch and only for a positive offset.
            if (Objects.nonNull(offset) && offset > 0) {
                sql += " OFFSET :offset";
                params.addValue("offset", offset);
            }
        }

        return connectTemplate.namedQuery(replaceCreateTimeColumn(sql), params,
                new BeanPropertyRowMapper<>(responseClass));
    }

    private String buildCondition(Boolean include, Map<String, List<String>> moduleEvents,
            MapSqlParameterSource params) {
        // Each module becomes one bracketed condition with its own numbered parameters; for
        // include = true and {"a": [e1, e2], "b": []} the result is " ( (module = :module0 AND
        // event IN (:events0)) OR  (module = :module1)) ".
        List<String> conditions = new ArrayList<>();
        int moduleIndex = 0;
        for (String module : moduleEvents.keySet()) {
            // With include = false each condition is prefixed with not and the conditions are
            // joined with AND, so a row is excluded if it matches any listed module/event pair.
            String prefix = include ? " " : " not ";
            // module and event names are bound as named parameters
            String moduleParam = "module" + moduleIndex;
            params.addValue(moduleParam, module);
            String condition = prefix + "(module = :" + moduleParam;
            List<String> events = moduleEvents.get(module);
            // A null or empty event list filters on the module alone, covering all of its events.
            if (events != null && !events.isEmpty()) {
                String eventsParam = "events" + moduleIndex;
                // The list itself is bound, and the named-parameter query expands IN (:eventsN)
                // into one placeholder per element.
                params.addValue(eventsParam, events);
                condition += " AND event IN (:" + eventsParam + ")";
            }
            condition += ")";
            conditions.add(condition);
            moduleIndex++;
        }
        // The order of the conditions follows the map's key iteration order; it affects only the
        // text, not the result.
        String joinDelimiter = include ? " OR " : " AND ";
        return " (" + String.join(joinDelimiter, conditions) + ") ";
    }

    private String selectEventSql(Class clss) {
        String version = connectTemplate.getObVersion();
        String sql;
        // RootServiceEvent selects the root service history; any other class falls into the server
        // event branch.
        if (clss.equals(RootServiceEvent.class)) {
            if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
                sql = ALL_ROOT_SERVICE_EVENT_HISTORY_4;
            } else {
                sql = ALL_ROOT_SERVICE_EVENT_HISTORY;
            }
        } else {
            if (ObSdkUtils.versionAfter(version, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
                sql = ALL_SERVER_EVENT_HISTORY_4;
            } else {
                sql = ALL_SERVER_EVENT_HISTORY;
            }
        }
        return sql;
    }

    private String fixEventDuration(String sql,
            MapSqlParameterSource params,
            Timestamp startTime, Timestamp endTime) {
        // The start bound is exclusive and the end bound inclusive, so back-to-back windows
        // sharing a boundary do not return the same event twice.
        if (Objects.nonNull(startTime)) {
            sql += " AND ${CREATE_TIME_COLUMN} > :startTime";
            params.addValue("startTime", startTime);
        }
        if (Objects.nonNull(endTime)) {
            sql += " AND ${CREATE_TIME_COLUMN} <= :endTime";
            params.addValue("endTime", endTime);
        }
        return sql;
    }

    private String replaceCreateTimeColumn(String sql) {
        String version = connectTemplate.getObVersion();
        // On the view path the raw column is timestamp (the SELECT aliases it to gmt_create only
        // in its output), and on older versions the column is gmt_create itself.
        String createTimeColumn = ObSdkUtils.versionAfter(version,
                MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW) ? "timestamp" : "gmt_create";
        return sql.replace("${CREATE_TIME_COLUMN}", createTimeColumn);
    }

    private RowMapper<RootService> buildRootServiceRowMapper(String obVersion) {
        // The version is captured once when the mapper is built and reused for every row.
        return (resultSet, rowNum) -> {
            RootService rs = new RootService();
            rs.setSvrIp(resultSet.getString("svr_ip"));
            rs.setSvrPort(resultSet.getInt("svr_port"));
            rs.setZone(resultSet.getString("zone"));
            String role = resultSet.getString("role");
            if (ObSdkUtils.versionAfter(obVersion, MIN_VERSION_QUERY_SERVER_INFO_FROM_VIEW)) {
                rs.setRole(PartitionRole.fromValue(role));
            } else {
                // Older tables store role as a number; a non-numeric value here makes
                // Integer.parseInt throw NumberFormatException.
                rs.setRole(PartitionRole.fromCode(Integer.parseInt(role)));
            }
            return rs;
        };
    }

    @Override
    public SnapshotSchemaVersion getSnapshotSchemaVersion() {
        String version = connectTemplate.getObVersion();
        // Guarded by the standby threshold 2.2.50 before reading the pivoted schema versions.
        ObSdkUtils.versionShouldAfter(version,
                MIN_VERSION_FOR_STANDBY);
        return connectTemplate.queryForObject(SELECT_SNAPSHOT_SCHEMA_VERSION,
                new BeanPropertyRowMapper<>(SnapshotSchemaVersion.class));
    }

    @Override
    public List<ObServer> listOcsAgentServers() {
        // Checks information_schema first so the agent table is queried only when it exists;
        // otherwise an empty list is returned.
        Long count = connectTemplate.queryForObject(CHECK_OCS_ALL_AGENT_EXIST, Long.class);
        if (count != null && count > 0) {
            return connectTemplate.query(SELECT_AGENT_SERVERS_FROM_OCS_ALL_AGENT, new BeanPropertyRowMapper<>(ObServer.class));
        }
        return Collections.emptyList();
    }

    @Override
    public void deleteOcsAgentServerByIp(String svrIp) {
        // Check if the table ocs.all_agent exists
        Long count = connectTemplate.queryForObject(CHECK_OCS_ALL_AGENT_EXIST, Long.class);
        if (count != null && count > 0) {
            // If the table exists, execute the delete operation
            int rowsAffected = connectTemplate.update(DELETE_OCS_ALL_AGENT_BY_IP, svrIp);
            if (rowsAffected > 0) {
                log.info("Successfully deleted OCS agent server record with IP: {}", svrIp);
            } else {
                log.warn("No OCS agent server record found with IP: {}. Unable to delete.", svrIp);
            }
        } else {
            log.warn("The table ocs.all_agent does not exist. Unable to delete record with IP: {}", svrIp);
        }
    }

    @Override
    public Boolean isStandalone() {
        // False when the license table is missing, when it is empty, or when the first row's
        // product type is not "SE" in any letter case.
        Long count = connectTemplate.queryForObject(CHECK_ALL_OB_LICENSE_EXIST, Long.class);
        if (count != null && count > 0) {
            List<ObLicense> licenses = connectTemplate.query(GET_LICENSE_DETAILS_FROM_OB_LICENSE, new BeanPropertyRowMapper<>(ObLicense.class));
            return CollectionUtils.isNotEmpty(licenses) && "SE".equalsIgnoreCase(licenses.get(0).getProductType());
        }
        return false;
    }

    @Override
    public int getCompactionTabletCount() {
        // Uses the queryForObject overload with a leading 1800L value for this count.
        return connectTemplate.queryForObject(1800L, GET_COMPACTION_TABLET_COUNT, Integer.class);
    }

    @Override
    public boolean existsEnabledDynamicPartitionTable() {
        String obVersion = connectTemplate.getObVersion();
        if (ObSdkUtils.versionBefore(obVersion, "4.3.5.2")) {
            return false;
        }
        return connectTemplate.queryForObject(EXISTS_ENABLED_DYNAMIC_PARTITION_TABLE, Integer.class) > 0;
    }

    @Override
    public void loadObLicenseFile(String filePath){
        connectTemplate.update(ALTER_SYSTEM_LOAD_LICENSE, filePath);
    }

    @Override
    public ObLicense getLicenseDetails() {
        // Returns null when the license table is missing or has no rows; LIMIT 1 keeps
        // singleResult from seeing more than one row.
        Long count = connectTemplate.queryForObject(CHECK_ALL_OB_LICENSE_EXIST, Long.class);
        if (count != null && count > 0) {
            List<ObLicense> licenses = connectTemplate.query(GET_LICENSE_DETAILS_FROM_OB_LICENSE, new BeanPropertyRowMapper<>(ObLicense.class));
            if (licenses.isEmpty()){return null;};
            return DataAccessUtils.singleResult(licenses);
        }
        return null;
    }

    @Override
    public int getDivisionSplitNum() {
        // A null count is reported as 0.
        Integer num = connectTemplate.queryForObject(GET_DIVISION_SPLIT_NUM, Integer.class);
        return Optional.ofNullable(num).orElse(0);
    }

    @Override
    public Map<String, Long> getAutoTableTypeMap() {
        // Each row becomes a (type, count) pair; rs.getLong returns 0 for SQL NULL, and pairs are
        // then copied into a HashMap, where a repeated key would keep the last value.
        List<Pair<String, Long>> list = connectTemplate.query(GET_AUTO_TABLE_TYPE_MAP, (rs, rowNum) -> {
            String type = rs.getString(1);
            Long count = rs.getLong(2);
            return Pair.of(type, count);
        });
        Map<String, Long> autoTableTypeMap = new HashMap<>();
        for (Pair<String, Long> pair : list) {
            autoTableTypeMap.put(pair.getLeft(), pair.getRight());
        }
        return autoTableTypeMap;
    }

    @Override
    public Map<String, Long> getAutoTableStoreMap() {
        // Always two rows, COLUMN and ROW; when no auto-partitioned tables exist both SUMs are
        // NULL and getLong maps them to 0, giving {COLUMN=0, ROW=0}.
        List<Pair<String, Long>> list = connectTemplate.query(GET_AUTO_TABLE_STORE_MAP, (rs, rowNum) -> {
            String type = rs.getString(1);
            Long count = rs.getLong(2);
            return Pair.of(type, count);
        });
        Map<String, Long> autoTableStoreMap = new HashMap<>();
        for (Pair<String, Long> pair : list) {
            autoTableStoreMap.put(pair.getLeft(), pair.getRight());
        }
        return autoTableStoreMap;
    }

    @Override
    public Map<String, Long> getAutoTablePartTypeMap() {
        // Same pair-to-map conversion as the table type map, keyed by partition level name.
        List<Pair<String, Long>> list = connectTemplate.query(GET_AUTO_TABLE_PART_TYPE_MAP, (rs, rowNum) -> {
            String type = rs.getString(1);
            Long count = rs.getLong(2);
            return Pair.of(type, count);
        });
        Map<String, Long> autoTablePartTypeMap = new HashMap<>();
        for (Pair<String, Long> pair : list) {
            autoTablePartTypeMap.put(pair.getLeft(), pair.getRight());
        }
        return autoTablePartTypeMap;
    }

    @Override
    public List<OcpAlarmMViewRefreshResultDTO> getMViewRefreshResultDtoList() {
        return connectTemplate.query(MVIEW_RESULT_ERROR_SQL, BeanPropertyRowMapper.newInstance(OcpAlarmMViewRefreshResultDTO.class));
    }

    @Override
    public List<OcpAlarmMViewRefreshDelayDTO> getMViewRefreshDelayDtoList() {
        return connectTemplate.query(MVIEW_NOT_IN_TIME_SQL, BeanPropertyRowMapper.newInstance(OcpAlarmMViewRefreshDelayDTO.class));
    }

    @Override
    public List<ObCgroupConfig> listCgroupConfig() {
        // BeanPropertyRowMapper maps svr_ip, svr_port and cgroup_path onto ObCgroupConfig.
        return connectTemplate.query(LIST_CGROUP_CONFIG, BeanPropertyRowMapper.newInstance(ObCgroupConfig.class));
    }

    @Override
    public boolean isMysqlPluginEnabled() {
        try {
            List<String> pluginNames = connectTemplate.query(SELECT_MYSQL_PLUGIN_NAMES,
                    new SingleColumnRowMapper<>(String.class));
            if (CollectionUtils.isEmpty(pluginNames)) {
                return false;
            }

            // Null names are dropped and the rest lower-cased, so "JAVA", "Jdbc" and "mysql"
            // together satisfy the check; missing any one of the three returns false.
            Set<String> pluginNameSet = pluginNames.stream()
                    .filter(Objects::nonNull)
                    .map(String::toLowerCase)
                    .collect(Collectors.toSet());
            return pluginNameSet.containsAll(REQUIRED_MYSQL_PLUGINS);
        } catch (Exception e) {
            log.warn("Failed to check MySQL plugin, error: {}", e.getMessage(), e);
            return false;
        }
    }

    @Override
    public List<OcpAlarmSessionKillResult> getSessionKillResult() {
        String sql = SESSION_KILL_DEFAULT_SQL;
        String obVersion = connectTemplate.getObVersion();
        if (ObSdkUtils.versionAfter(obVersion, "4.2.5.7") && ObSdkUtils.versionBefore(obVersion, "4.3.0.0") || ObSdkUtils.versionAfter(obVersion, "4.4.1.0")){
            sql = SESSION_KILL_HIGH_SQL;
        }
        return connectTemplate.query(sql, BeanPropertyRowMapper.newInstance(OcpAlarmSessionKillResult.class));
    }
}
