/*
 * Builds a MysqlClusterOperator on one data source and an ObOracleAuditAccessorImpl on another,
 * each over its own ObConnectTemplate. It then prints the command lists that StandIn returns for
 * each data source.
 */
package com.veldevel.ocp.obsdk.example;

import com.veldevel.ocp.obsdk.accessor.audit.ObOracleAuditAccessorImpl;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditStatementOption;
import com.veldevel.ocp.obsdk.accessor.audit.model.ObOracleAuditWhenever;
import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;
import com.veldevel.ocp.obsdk.operator.cluster.MysqlClusterOperator;
import com.veldevel.ocp.obsdk.stub.StandIn;

import java.util.List;

import javax.sql.DataSource;

/**
 * Runs a few jobs on the stand-in's sample cluster, as a user of the library does, and prints
 * what comes back and the commands the stand-in recorded.
 */
public class Example {

    public static void main(String[] args) {
        StandIn.reset();
        DataSource sysTenant = StandIn.mysqlDataSource();
        DataSource oracleTenant = StandIn.oracleDataSource();
        StandIn.run(sysTenant, "sample-cluster.sql");

        // The operator and the audit accessor each get their own ObConnectTemplate, so each
        // template caches its own version and runs only on its own data source.
        MysqlClusterOperator cluster = new MysqlClusterOperator(new ObConnectTemplate(sysTenant));
        System.out.println("version: " + cluster.getObVersion() + ", edition: " + cluster.getEditionName());
        cluster.listZones().forEach(zone -> System.out.println("zone: " + zone));
        cluster.listServers().forEach(server -> System.out.println("server: " + server));
        // These two calls return nothing, so their effect shows only in the command lists printed
        // at the end.
        cluster.triggerCompaction();
        cluster.stopServer("127.0.0.3", 2882);

        // True is passed as auditOrNoaudit, with two statement options, the single user APP and
        // the not-successful WHENEVER choice.
        new ObOracleAuditAccessorImpl(new ObConnectTemplate(oracleTenant)).audit(true,
                List.of(ObOracleAuditStatementOption.SELECT_TABLE, ObOracleAuditStatementOption.DELETE_TABLE),
                List.of("APP"), ObOracleAuditWhenever.NOT_SUCCESSFUL);

        // Each data source's commands are printed under its own label so that the two tenants'
        // statements stay apart.
        StandIn.commands(sysTenant).forEach(command -> System.out.println("sys tenant command: " + command));
        StandIn.commands(oracleTenant).forEach(command -> System.out.println("oracle tenant command: " + command));
    }
}
