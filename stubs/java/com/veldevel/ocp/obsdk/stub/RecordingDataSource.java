package com.veldevel.ocp.obsdk.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DelegatingDataSource;

/**
 * Stand-in for OceanBase: wraps the DataSource of MariaDB or H2, which play its tenants. Statements
 * that command the cluster's servers (ALTER SYSTEM, AUDIT, NOAUDIT) can run on neither, so each is
 * recorded in the stub_command table, with its bound values in place, instead of run. MariaDB's
 * own version() can't be replaced, so "select version()" is answered from the stub_version row.
 * Every other statement passes through unchanged.
 *
 * <p>On MariaDB, a statement with a derived table that has no alias, as in "FROM (...) WHERE", runs
 * with ORACLE added to its connection's sql_mode, the only mode in which MariaDB accepts it. That
 * mode rejects the % operator, so no other statement gets it. Each connection is a new one.
 */
public class RecordingDataSource extends DelegatingDataSource {

    private static final Pattern COMMAND = Pattern.compile("\\s*(alter\\s+system|audit|noaudit)\\s.*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final String SELECT_VERSION = "select version()";

    private static final String SELECT_VERSION_ROW = "SELECT version FROM stub_version";

    private static final Pattern UNALIASED_DERIVED_TABLE = Pattern.compile("\\)\\s+WHERE\\s",
            Pattern.CASE_INSENSITIVE);

    private static final String ADD_ORACLE_SQL_MODE = "SET SESSION sql_mode = CONCAT(@@sql_mode, ',ORACLE')";

    private static final String INSERT_COMMAND = "INSERT INTO stub_command (stmt) VALUES (?)";

    private final boolean mariadb;

    public RecordingDataSource(DataSource target, boolean mariadb) {
        super(target);
        this.mariadb = mariadb;
    }

    @Override
    public Connection getConnection() throws SQLException {
        Connection connection = super.getConnection();
        return proxy(Connection.class, (proxy, method, args) -> {
            if (method.getName().equals("prepareStatement") && COMMAND.matcher((String) args[0]).matches()) {
                return recorder(connection, (String) args[0]);
            }
            Object result = invoke(method, connection, passedOn(connection, args));
            return result instanceof Statement && method.getName().equals("createStatement")
                    ? statement(connection, (Statement) result) : result;
        });
    }

    /**
     * A plain statement: commands given to execute are recorded, everything else runs.
     */
    private Statement statement(Connection connection, Statement target) {
        return proxy(Statement.class, (proxy, method, args) -> {
            if (method.getName().startsWith("execute") && args != null && args[0] instanceof String
                    && COMMAND.matcher((String) args[0]).matches()) {
                record(connection, (String) args[0]);
                return defaultValue(method.getReturnType());
            }
            return invoke(method, target, passedOn(connection, args));
        });
    }

    /**
     * A prepared command: keeps the bound values and records the statement when it is executed.
     */
    private PreparedStatement recorder(Connection connection, String sql) {
        Map<Integer, Object> values = new TreeMap<>();
        return proxy(PreparedStatement.class, (proxy, method, args) -> {
            String name = method.getName();
            if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer) {
                values.put((Integer) args[0], name.equals("setNull") ? null : args[1]);
            } else if (name.startsWith("execute")) {
                record(connection, bind(sql, values));
            }
            return defaultValue(method.getReturnType());
        });
    }

    private static String bind(String sql, Map<Integer, Object> values) {
        Matcher matcher = Pattern.compile("\\?").matcher(sql);
        StringBuilder bound = new StringBuilder();
        int index = 1;
        while (matcher.find()) {
            Object value = values.get(index++);
            String literal = value == null ? "NULL"
                    : value instanceof Number ? value.toString() : "'" + value.toString().replace("'", "''") + "'";
            matcher.appendReplacement(bound, Matcher.quoteReplacement(literal));
        }
        return matcher.appendTail(bound).toString();
    }

    private static void record(Connection connection, String sql) throws SQLException {
        try (PreparedStatement insert = connection.prepareStatement(INSERT_COMMAND)) {
            insert.setString(1, sql);
            insert.executeUpdate();
        }
    }

    private Object[] passedOn(Connection connection, Object[] args) throws SQLException {
        if (args != null && args.length > 0 && args[0] instanceof String) {
            String sql = (String) args[0];
            if (sql.trim().equalsIgnoreCase(SELECT_VERSION)) {
                args[0] = SELECT_VERSION_ROW;
            }
            if (mariadb && UNALIASED_DERIVED_TABLE.matcher(sql).find()) {
                try (Statement statement = connection.createStatement()) {
                    statement.execute(ADD_ORACLE_SQL_MODE);
                }
            }
        }
        return args;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        return type == long.class ? 0L : null;
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
