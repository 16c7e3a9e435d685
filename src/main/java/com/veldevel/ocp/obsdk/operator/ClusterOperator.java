/*
 * Declares the operations run on one cluster: standby and switchover control, zone and server
 * membership, compaction, shared storage destinations, upgrade steps, I/O calibration, event and
 * running-task listings, license handling and alarm reads. Servers are named throughout by an IP
 * string and an Integer port passed separately, and zones are named by their name string.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.backup.core.obsdk.model.ObDataBackupTask;
import com.veldevel.backup.core.obsdk.model.ObLogBackupTask;
import com.veldevel.backup.core.obsdk.model.ObRestoreTask;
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

import java.sql.Timestamp;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

public interface ClusterOperator {
    String getObVersion();

    void verifyAllowStandby();

    void switchoverToStandby();

    void switchoverToPrimary();

    void dataLossFailover();

    /**
     * Takes the same three arguments as disconnectStandbyCluster, so one set of values serves both
     * calls.
     */
    void verifyDisconnectStandbyCluster(String clusterName, Long obClusterId, String newClusterName);

    void disconnectStandbyCluster(String clusterName, Long obClusterId, String newClusterName);

    SwitchOverInfo getSwitchOverInfo();

    ObCluster getCluster();

    List<ObTenantMinTableScn> listObTenantTableScn();

    List<ObStandbyStatus> listObStandbyStatus();

    void activateStandby();

    /**
     * Like the other per-server methods, this one takes svrIp and svrPort as two arguments rather
     * than one "ip:port" string.
     */
    void reportReplica(String svrIp, Integer svrPort);

    List<RootService> listRootService();

    /**
     * alterZone takes both a region and an IDC, while addZone below takes only a region.
     */
    void alterZone(String zoneName, String region, String idc);

    void stopZone(String zoneName);

    void startZone(String zoneName);

    List<ObZone> listZones();

    ObClusterCompaction getClusterCompaction();

    void stopServer(String svrIp, Integer svrPort);

    void startServer(String svrIp, Integer svrPort);

    List<ObServer> listServers();

    ObServer getServer(String svrIp, Integer svrPort);

    Long getTmpReplicaCount();

    void triggerCompaction();

    void clearCompactionErrorFlag();

    /**
     * addServer and deleteServer also take the zone, while stopServer and startServer take only
     * the server address.
     */
    void addServer(String zoneName, String svrIp, Integer svrPort);

    void deleteServer(String zoneName, String svrIp, Integer svrPort);

    List<ObCharset> showCharset();

    List<ObCollation> showCollation();

    void addZone(String zoneName, String regionName);

    void deleteZone(String zoneName);

    /**
     * Destinations are keyed by path. Adding and dropping are scoped by zone name, changing access
     * info takes a region instead, and changing the attribute takes neither.
     */
    void addSharedStorageDest(String path, String accessInfo, String attribute, String zoneName);

    void dropSharedStorageDest(String path, String zoneName);

    void changeSharedStorageDestAccessInfo(String path, String accessInfo, String region);

    void changeSharedStorageDestAttribute(String path, String attribute);

    boolean existsZoneStorage(String zoneName);

    List<ObZoneStorage> listZoneStorages();

    /**
     * The upgrade group runs from beginUpgrade to endUpgrade. Its checks return Long counts or
     * lists of String.
     */
    void beginUpgrade();

    void endUpgrade();

    /**
     * This count is per server, while listUnrefreshedTenant covers the cluster and returns text.
     */
    Long getUnrefreshedTenantCount(String svrIp, Integer svrPort);

    List<String> listUnrefreshedTenant();

    Long getUnsyncClogCount();

    void runRootInspect();

    List<String> listUpgradeInspectFailedInfo();

    void upgradeVirtualSchema();

    void addStandbyCluster(String clusterName, Long obClusterId);

    void removeStandbyCluster(String clusterName, Long obClusterId);

    List<ObWaitEvent> listWaitEventInfo(Long clusterId);

    ZoneId getSystemTenantTimeZone();

    List<ObRpcInfoGroupByIpAndPcode> listRpcInfo();

    /**
     * The three running-task listings return the backup module's models, whose fields are all
     * object types that can be null.
     */
    List<ObDataBackupTask> listRunningDataBackupTasks();

    List<ObLogBackupTask> listRunningLogBackupTasks();

    List<ObRestoreTask> listRunningRestoreTasks();

    /**
     * Takes a bare table name with no tenant or database, unlike listTableRowCnt, which takes both
     * ids.
     */
    boolean isTableExists(String tableName);

    List<ObTable> listTableRowCnt(Long tenantId, Long databaseId);

    String selectVersionStr();

    String getEditionName();

    void refreshIoCalibrationJob(String svrIp, Integer svrPort, String calibrationInfo);

    void runIoCalibrationJob(String svrIp, Integer svrPort);

    IoCalibrationInfo getIoCalibrationInfo(String svrIp, Integer svrPort);

    List<IoCalibrationOutput> getIoCalibrationOutput(String svrIp, Integer svrPort);

    /**
     * moduleEvents maps a module name to its event names. This filter shape is shared by
     * listServerEvents and one listRootServiceEvents overload, and paging is by Integer limit and
     * offset.
     */
    List<ServerEvent> listServerEvents(Timestamp startTime, Timestamp endTime,
            Map<String, List<String>> moduleEvents, Integer limit, Integer offset);

    /**
     * This overload has no module filter. listRootServiceEventsLike takes a text pattern and a
     * time range but no paging.
     */
    List<RootServiceEvent> listRootServiceEvents(Timestamp startTime, Timestamp endTime, Integer limit, Integer offset);

    List<RootServiceEvent> listRootServiceEvents(Timestamp startTime, Timestamp endTime,
            Map<String, List<String>> moduleEvents, Integer limit, Integer offset);

    List<RootServiceEvent> listRootServiceEventsLike(String eventLike, Timestamp startTime, Timestamp endTime);

    SnapshotSchemaVersion getSnapshotSchemaVersion();

    List<ObServer> listOcsAgentServers();

    void deleteOcsAgentServerByIp(String svrIp);

    /**
     * Returns a boxed Boolean, so null is a possible result, unlike the primitive boolean checks.
     */
    Boolean isStandalone();

    int getCompactionTabletCount();

    boolean existsEnabledDynamicPartitionTable();

    /**
     * Takes a file path; getLicenseDetails returns an ObLicense.
     */
    void loadObLicenseFile(String filePath);

    ObLicense getLicenseDetails();

    int getDivisionSplitNum();

    /**
     * The three auto-table maps share one shape: String keys with Long values.
     */
    Map<String, Long> getAutoTableTypeMap();

    Map<String, Long> getAutoTableStoreMap();

    Map<String, Long> getAutoTablePartTypeMap();

    List<OcpAlarmMViewRefreshResultDTO> getMViewRefreshResultDtoList();

    List<OcpAlarmMViewRefreshDelayDTO> getMViewRefreshDelayDtoList();

    List<ObCgroupConfig> listCgroupConfig();

    boolean isMysqlPluginEnabled();

    List<OcpAlarmSessionKillResult> getSessionKillResult();
}
