-- Stand-in for OceanBase: the MySQL-mode sys tenant's tables and views, as empty MariaDB tables
-- with the columns the cluster and materialized-view operators read, and the OceanBase functions
-- MariaDB lacks. Statements end with a semicolon at the end of a line.
DROP DATABASE IF EXISTS oceanbase;
DROP DATABASE IF EXISTS ocs;
CREATE DATABASE oceanbase;
CREATE DATABASE ocs;
USE oceanbase;

-- the stand-in's own tables: the version it reports, and the commands it recorded
CREATE TABLE stub_version (ob_version VARCHAR(32), version VARCHAR(128));
CREATE TABLE stub_command (id BIGINT AUTO_INCREMENT PRIMARY KEY, stmt TEXT);

CREATE FUNCTION ob_version() RETURNS VARCHAR(32) READS SQL DATA
    RETURN (SELECT ob_version FROM stub_version LIMIT 1);
CREATE FUNCTION time_to_usec(t DATETIME(6)) RETURNS BIGINT DETERMINISTIC
    RETURN ROUND(UNIX_TIMESTAMP(t) * 1000000);
CREATE FUNCTION usec_to_time(u BIGINT) RETURNS DATETIME(6) DETERMINISTIC
    RETURN FROM_UNIXTIME(u / 1000000);
CREATE AGGREGATE FUNCTION any_value(v VARCHAR(1024)) RETURNS VARCHAR(1024)
BEGIN DECLARE picked VARCHAR(1024); DECLARE CONTINUE HANDLER FOR NOT FOUND RETURN picked; LOOP
    FETCH GROUP NEXT ROW; IF picked IS NULL THEN SET picked = v; END IF; END LOOP; END;

-- cluster, zones and servers
CREATE TABLE `v$ob_cluster` (cluster_id BIGINT, cluster_name VARCHAR(128), created DATETIME(6),
    cluster_role VARCHAR(32), cluster_status VARCHAR(32), current_scn BIGINT, standby_became_primary_scn BIGINT,
    primary_cluster_id BIGINT, protection_mode VARCHAR(32), redo_transport_options VARCHAR(128),
    protection_level VARCHAR(32), switchover_status VARCHAR(64), switchover_info VARCHAR(256));
CREATE TABLE `v$ob_cluster_stats` (tenant_id BIGINT, min_sys_table_scn BIGINT, min_user_table_scn BIGINT);
CREATE TABLE `V$OB_STANDBY_STATUS` (cluster_id BIGINT, cluster_name VARCHAR(128), cluster_role VARCHAR(32),
    cluster_status VARCHAR(32), current_scn BIGINT, rootservice_list VARCHAR(256), synchronization_status VARCHAR(64));
CREATE TABLE __all_zone (zone VARCHAR(128), name VARCHAR(128), value BIGINT, info VARCHAR(256));
CREATE TABLE DBA_OB_ZONES (zone VARCHAR(128), status VARCHAR(32), region VARCHAR(128), idc VARCHAR(128));
CREATE TABLE DBA_OB_ZONE_STORAGE (zone VARCHAR(128), state VARCHAR(32));
CREATE TABLE __all_server (id BIGINT, zone VARCHAR(128), svr_ip VARCHAR(46), svr_port INT, inner_port INT,
    with_rootserver INT, status VARCHAR(32), build_version VARCHAR(256), stop_time BIGINT,
    start_service_time BIGINT, block_migrate_in_time BIGINT);
CREATE TABLE DBA_OB_SERVERS (id BIGINT, zone VARCHAR(128), svr_ip VARCHAR(46), svr_port INT, sql_port INT,
    with_rootserver VARCHAR(3), status VARCHAR(32), build_version VARCHAR(256), stop_time DATETIME(6),
    start_service_time DATETIME(6), block_migrate_in_time DATETIME(6));
CREATE TABLE __all_virtual_core_meta_table (svr_ip VARCHAR(46), svr_port INT, zone VARCHAR(128), role INT);
CREATE TABLE CDB_OB_LS_LOCATIONS (tenant_id BIGINT, ls_id BIGINT, svr_ip VARCHAR(46), svr_port INT,
    zone VARCHAR(128), role VARCHAR(32));
CREATE TABLE __all_core_table (table_name VARCHAR(128), column_name VARCHAR(128), column_value VARCHAR(256));
CREATE TABLE __all_root_table (data_version BIGINT, replica_type INT);
CREATE TABLE __all_meta_table (data_version BIGINT, replica_type INT);
CREATE TABLE __all_virtual_tablet_compaction_info (max_received_scn BIGINT, finished_scn BIGINT);

-- upgrade
CREATE TABLE __all_tenant (tenant_id BIGINT, tenant_name VARCHAR(128));
CREATE TABLE __all_virtual_server_schema_info (tenant_id BIGINT, svr_ip VARCHAR(46), svr_port INT,
    refreshed_schema_version BIGINT);
CREATE TABLE __all_virtual_clog_stat (is_in_sync INT, is_offline INT);
CREATE TABLE GV$OB_LOG_STAT (in_sync VARCHAR(3));
CREATE TABLE __all_virtual_upgrade_inspection (name VARCHAR(128), info VARCHAR(256));

-- event history
CREATE TABLE __all_rootservice_event_history (gmt_create DATETIME(6), module VARCHAR(64), event VARCHAR(64),
    name1 VARCHAR(256), value1 VARCHAR(256), name2 VARCHAR(256), value2 VARCHAR(256),
    name3 VARCHAR(256), value3 VARCHAR(256), name4 VARCHAR(256), value4 VARCHAR(256),
    name5 VARCHAR(256), value5 VARCHAR(256), name6 VARCHAR(256), value6 VARCHAR(256),
    extra_info VARCHAR(512), rs_svr_ip VARCHAR(46), rs_svr_port INT);
CREATE TABLE DBA_OB_ROOTSERVICE_EVENT_HISTORY AS SELECT * FROM __all_rootservice_event_history;
ALTER TABLE DBA_OB_ROOTSERVICE_EVENT_HISTORY CHANGE gmt_create timestamp DATETIME(6);
CREATE TABLE __all_server_event_history AS SELECT * FROM __all_rootservice_event_history;
ALTER TABLE __all_server_event_history CHANGE rs_svr_ip svr_ip VARCHAR(46), CHANGE rs_svr_port svr_port INT;
CREATE TABLE DBA_OB_SERVER_EVENT_HISTORY AS SELECT * FROM __all_server_event_history;
ALTER TABLE DBA_OB_SERVER_EVENT_HISTORY CHANGE gmt_create timestamp DATETIME(6);

-- diagnostics
CREATE TABLE `v$session_event` (sid BIGINT, event_id BIGINT, wait_class VARCHAR(64), wait_class_id BIGINT,
    event VARCHAR(64));
CREATE TABLE `gv$obrpc_outgoing` (tenant_id BIGINT, ip VARCHAR(46), pcode BIGINT, pcode_name VARCHAR(64),
    count BIGINT, total_size BIGINT, failure BIGINT, timeout BIGINT);
CREATE TABLE `gv$obrpc_incoming` (tenant_id BIGINT, ip VARCHAR(46), pcode BIGINT, count BIGINT, total_size BIGINT);
CREATE TABLE `gv$ob_rpc_outgoing` (tenant_id BIGINT, svr_ip VARCHAR(46), pcode BIGINT, pcode_name VARCHAR(64),
    count BIGINT, total_size BIGINT, failure BIGINT, timeout BIGINT);
CREATE TABLE `gv$ob_rpc_incoming` (tenant_id BIGINT, svr_ip VARCHAR(46), pcode BIGINT, count BIGINT,
    total_size BIGINT);
CREATE TABLE GV$OB_CGROUP_CONFIG (svr_ip VARCHAR(46), svr_port INT, cgroup_path VARCHAR(256));
CREATE TABLE `gv$ob_plugins` (name VARCHAR(64), type VARCHAR(64), status VARCHAR(32));
CREATE TABLE __all_virtual_processlist (tenant_id BIGINT, tenant VARCHAR(128), svr_ip VARCHAR(46), svr_port INT,
    id BIGINT, time DOUBLE, state VARCHAR(64), top_info VARCHAR(256));

-- backup and restore
CREATE TABLE __all_virtual_backup_task (incarnation BIGINT, tenant_id BIGINT, backup_set_id BIGINT,
    backup_type VARCHAR(32), backup_dest VARCHAR(512), backup_data_version BIGINT, snapshot_version BIGINT,
    start_time DATETIME(6), end_time DATETIME(6), status VARCHAR(32), result INT);
CREATE TABLE __all_backup_task_history LIKE __all_virtual_backup_task;
CREATE TABLE CDB_OB_BACKUP_JOBS (incarnation BIGINT, tenant_id BIGINT, backup_set_id BIGINT,
    backup_type VARCHAR(32), path VARCHAR(512), start_timestamp DATETIME(6), end_timestamp DATETIME(6),
    status VARCHAR(32), comment VARCHAR(256), description VARCHAR(256));
CREATE TABLE CDB_OB_BACKUP_JOB_HISTORY LIKE CDB_OB_BACKUP_JOBS;
CREATE TABLE CDB_OB_BACKUP_ARCHIVELOG_SUMMARY (incarnation BIGINT, log_archive_round BIGINT, tenant_id BIGINT,
    min_first_time VARCHAR(32), max_next_time VARCHAR(32), status VARCHAR(32));
CREATE TABLE CDB_OB_ARCHIVELOG_SUMMARY (incarnation BIGINT, round_id BIGINT, tenant_id BIGINT,
    path VARCHAR(512), start_scn_display DATETIME(6), checkpoint_scn_display DATETIME(6), checkpoint_scn BIGINT,
    status VARCHAR(32));
CREATE TABLE __all_restore_info (job_id BIGINT, name VARCHAR(128), value VARCHAR(512));
CREATE TABLE __all_restore_progress (job_id BIGINT, external_job_id VARCHAR(64), tenant_id BIGINT,
    tenant_name VARCHAR(128), status VARCHAR(64), start_time DATETIME(6), completion_time DATETIME(6),
    restore_start_timestamp DATETIME(6), restore_finish_timestamp DATETIME(6),
    restore_current_timestamp DATETIME(6), info VARCHAR(512), backup_cluster_name VARCHAR(128),
    backup_cluster_id BIGINT, backup_tenant_name VARCHAR(128), backup_tenant_id BIGINT);
CREATE TABLE __all_restore_history LIKE __all_restore_progress;
ALTER TABLE __all_restore_history ADD restore_option VARCHAR(512), ADD backup_dest VARCHAR(512);
CREATE TABLE CDB_OB_RESTORE_PROGRESS (job_id BIGINT, backup_cluster_name VARCHAR(128),
    backup_tenant_name VARCHAR(128), backup_tenant_id BIGINT, backup_dest VARCHAR(512),
    restore_tenant_name VARCHAR(128), restore_tenant_id BIGINT, restore_option VARCHAR(512),
    restore_scn_display DATETIME(6), start_timestamp DATETIME(6), status VARCHAR(64), description VARCHAR(256));
CREATE TABLE CDB_OB_RESTORE_HISTORY LIKE CDB_OB_RESTORE_PROGRESS;
ALTER TABLE CDB_OB_RESTORE_HISTORY ADD finish_timestamp DATETIME(6), ADD comment VARCHAR(512);

-- IO calibration, shared storage, licence, charset
CREATE TABLE GV$OB_IO_CALIBRATION_STATUS (svr_ip VARCHAR(46), svr_port INT, storage_name VARCHAR(128),
    status VARCHAR(32), start_time DATETIME(6), finish_time DATETIME(6));
CREATE TABLE GV$OB_IO_BENCHMARK (svr_ip VARCHAR(46), svr_port INT, storage_name VARCHAR(128), mode VARCHAR(32),
    size BIGINT, latency BIGINT, iops BIGINT);
CREATE TABLE __all_license (product_type VARCHAR(32), end_user VARCHAR(128), license_id VARCHAR(64),
    license_code VARCHAR(256), license_type VARCHAR(32), issuance_date DATETIME(6), activation_time DATETIME(6),
    expired_time DATETIME(6), options VARCHAR(256), node_num INT);
CREATE TABLE __all_collation (collation VARCHAR(128), charset VARCHAR(128), id BIGINT, is_default VARCHAR(3));

-- tables, partitions and materialized views
CREATE TABLE __all_virtual_database (tenant_id BIGINT, database_id BIGINT, database_name VARCHAR(128));
CREATE TABLE __all_virtual_table (tenant_id BIGINT, table_id BIGINT, database_id BIGINT, table_name VARCHAR(256),
    table_type INT, part_level INT, auto_part_size BIGINT, max_used_column_group_id BIGINT, view_definition TEXT);
CREATE TABLE __all_virtual_table_stat (tenant_id BIGINT, table_id BIGINT, partition_id BIGINT, index_type INT,
    row_cnt BIGINT);
CREATE TABLE __all_virtual_tablet_reorganize_history (src_tablet_id BIGINT, finish_time DATETIME(6));
CREATE TABLE CDB_OB_DYNAMIC_PARTITION_TABLES (enable VARCHAR(5));
CREATE TABLE DBA_OB_TENANTS (tenant_id BIGINT, tenant_name VARCHAR(128), tenant_type VARCHAR(16),
    tenant_role VARCHAR(32));
CREATE TABLE __all_virtual_mview (tenant_id BIGINT, mview_id BIGINT, refresh_mode INT, refresh_method INT,
    build_mode INT, refresh_start DATETIME(6), refresh_next VARCHAR(256), refresh_job VARCHAR(128),
    last_refresh_scn BIGINT, last_refresh_type INT, last_refresh_date DATETIME(6), last_refresh_time BIGINT,
    last_refresh_trace_id VARCHAR(128));
CREATE TABLE __all_virtual_tenant_scheduler_job (tenant_id BIGINT, job BIGINT, job_name VARCHAR(128),
    next_date DATETIME(6));
CREATE TABLE __all_virtual_mview_refresh_stats (tenant_id BIGINT, refresh_id BIGINT, mview_id BIGINT,
    retry_id BIGINT, refresh_type INT, start_time DATETIME(6), end_time DATETIME(6), elapsed_time BIGINT,
    log_purge_time BIGINT, initial_num_rows BIGINT, final_num_rows BIGINT, num_steps BIGINT, result BIGINT);
CREATE TABLE __all_virtual_mview_refresh_change_stats (tenant_id BIGINT, refresh_id BIGINT, mview_id BIGINT,
    num_rows_ins BIGINT, num_rows_upd BIGINT, num_rows_del BIGINT);

CREATE TABLE ocs.all_agent (zone VARCHAR(128), ip VARCHAR(46), port INT);
