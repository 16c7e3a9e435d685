/*
 * Declares raw SQL execution: Table-returning queries with an optional timeout, updates, and
 * parameterised queries returning a Spring SqlRowSet.
 */
package com.veldevel.ocp.obsdk.operator;

import com.veldevel.ocp.obsdk.model.Table;

import org.springframework.jdbc.support.rowset.SqlRowSet;

public interface SqlExecuteOperator {
    Table query(String sql);

    Table query(String sql, int timeout);

    void update(String sql);

    SqlRowSet query(String sql, Object[] args);
}
