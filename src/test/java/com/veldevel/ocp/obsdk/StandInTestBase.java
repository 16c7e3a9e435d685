/*
 * Test base that shares one MySQL-mode data source and JdbcTemplate. StandIn is wiped before every
 * test. Seeding goes through parameterised INSERTs, tenant records a version row before it builds
 * a template, and commands reads back the SQL that StandIn recorded for the data source.
 */
package com.veldevel.ocp.obsdk;

import com.veldevel.ocp.obsdk.connector.ObConnectTemplate;
import com.veldevel.ocp.obsdk.stub.StandIn;

import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts each test on an empty stand-in, and puts rows in its tables.
 */
public abstract class StandInTestBase {

    protected final DataSource mysql = StandIn.mysqlDataSource();

    protected final JdbcTemplate db = new JdbcTemplate(mysql);

    @BeforeEach
    void resetStandIn() {
        StandIn.reset();
    }

    /**
     * A template on the MySQL-mode tenant of the given OceanBase version.
     */
    protected ObConnectTemplate tenant(String obVersion) {
        rows("stub_version", row(obVersion, "5.7.25-OceanBase_CE-v" + obVersion));
        return new ObConnectTemplate(mysql);
    }

    protected static Object[] row(Object... values) {
        return values;
    }

    protected void rows(String table, Object[]... rows) {
        rows(db, table, rows);
    }

    protected static void rows(JdbcTemplate template, String table, Object[]... rows) {
        for (Object[] row : rows) {
            // Each row becomes one INSERT with one ? per value. The table text is spliced in as
            // given, so it may carry a column list such as "T (a, b)".
            template.update("INSERT INTO " + table + " VALUES (" + String.join(",", Collections.nCopies(row.length,
                    "?")) + ")", row);
        }
    }

    protected List<String> commands() {
        return StandIn.commands(mysql);
    }
}
