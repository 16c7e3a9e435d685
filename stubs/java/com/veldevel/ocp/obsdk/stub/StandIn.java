package com.veldevel.ocp.obsdk.stub;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Stand-in for OceanBase, which can't be had here: MariaDB plays the MySQL-mode sys tenant and an
 * in-memory H2 database in Oracle mode plays an Oracle-mode tenant. Hands out both DataSources,
 * wrapped in RecordingDataSource, and drops and recreates their stand-in schemas.
 *
 * <p>The MariaDB server is set by the system properties stub.mysql.url, stub.mysql.user and
 * stub.mysql.password, or the environment variables STUB_MYSQL_URL, STUB_MYSQL_USER and
 * STUB_MYSQL_PASSWORD, and defaults to jdbc:mysql://localhost:3306, root and no password.
 */
public final class StandIn {

    private static final String H2_URL = "jdbc:h2:mem:oracle_tenant;MODE=Oracle;DB_CLOSE_DELAY=-1";

    private StandIn() {
    }

    public static DataSource mysqlDataSource() {
        return new RecordingDataSource(mysql("/oceanbase"), true);
    }

    public static DataSource oracleDataSource() {
        return new RecordingDataSource(new DriverManagerDataSource(H2_URL), false);
    }

    /**
     * Drops and recreates both stand-in schemas, with no rows.
     */
    public static void reset() {
        run(mysql("/"), "oceanbase-mysql.sql");
        run(new DriverManagerDataSource(H2_URL), "oceanbase-oracle.sql");
    }

    /**
     * Runs a SQL script from the stand-in's folder; its statements end with a semicolon at the end
     * of a line.
     */
    public static void run(DataSource dataSource, String script) {
        ResourceDatabasePopulator populator = new ResourceDatabasePopulator(new ClassPathResource(script));
        populator.setSeparator(";\n");
        populator.execute(dataSource);
    }

    /**
     * The statements recorded instead of run, oldest first.
     */
    public static List<String> commands(DataSource dataSource) {
        return new JdbcTemplate(dataSource).queryForList("SELECT stmt FROM stub_command ORDER BY id", String.class);
    }

    private static DriverManagerDataSource mysql(String path) {
        return new DriverManagerDataSource(setting("stub.mysql.url", "jdbc:mysql://localhost:3306") + path,
                setting("stub.mysql.user", "root"), setting("stub.mysql.password", ""));
    }

    private static String setting(String property, String defaultValue) {
        String value = System.getProperty(property, System.getenv(property.toUpperCase().replace('.', '_')));
        return value != null ? value : defaultValue;
    }
}
