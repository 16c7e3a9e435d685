/*
 * Turns a Sort into ORDER BY clause text for MySQL or Oracle session queries. Both public methods
 * share one builder and differ only in column map and fallback ordering. Only the properties id
 * and time map to columns, backquoted for MySQL.
 */
package com.veldevel.ocp.obsdk.operator.session;

import com.veldevel.ocp.obsdk.model.Sort;

import java.util.Map;
import java.util.StringJoiner;

public final class SessionSortUtils {

    private static final Map<String, String> MYSQL_SORT_COLUMNS = Map.of("id", "`id`", "time", "`time`");
    private static final Map<String, String> ORACLE_SORT_COLUMNS = Map.of("id", "id", "time", "time");

    private static final String DEFAULT_MYSQL_ORDER_BY = "`id` DESC";
    private static final String DEFAULT_ORACLE_ORDER_BY = "id DESC";

    private SessionSortUtils() {
    }

    public static String buildMysqlOrderBy(final Sort sort) {
        return buildOrderBy(sort, MYSQL_SORT_COLUMNS, DEFAULT_MYSQL_ORDER_BY);
    }

    public static String buildOracleOrderBy(final Sort sort) {
        return buildOrderBy(sort, ORACLE_SORT_COLUMNS, DEFAULT_ORACLE_ORDER_BY);
    }

    private static String buildOrderBy(final Sort sort, final Map<String, String> sortColumns, final String defaultOrderBy) {
        // An absent or unsorted Sort gives an empty string, not the default ordering.
        if (sort == null || sort.isUnsorted()) {
            return "";
        }
        StringJoiner orderBy = new StringJoiner(", ");
        for (final Sort.Order order : sort.getOrders()) {
            // Only mapped column text reaches the clause, never the raw property string.
            String column = sortColumns.get(order.getProperty());
            // unknown column or missing direction: fall back to the default ordering
            if (column == null || order.getDirection() == null) {
                // One unmapped property discards orders already joined: for MySQL, orders time
                // then name add the time column first, then name misses the map and `id` DESC
                // alone is returned.
                return defaultOrderBy;
            }
            // The direction's enum constant name is appended verbatim after the column, and
            // entries are joined with a comma and space.
            orderBy.add(column + " " + order.getDirection().name());
        }
        return orderBy.toString();
    }
}
