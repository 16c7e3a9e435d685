/*
 * Wraps one DataSource in a shared JdbcTemplate and a NamedParameterJdbcTemplate built over that
 * template, and passes each call straight through. Calls that take a timeout build a fresh
 * JdbcTemplate on the same DataSource each time, so the shared template never carries a timeout.
 * Beyond the templates, the only state held is the cached server version.
 */
package com.veldevel.ocp.obsdk.connector;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Runs statements on one tenant connection through Spring's JdbcTemplate, and named-parameter
 * queries through NamedParameterJdbcTemplate. A timeout, where given, is in seconds and applies
 * to that one statement.
 */
public class ObConnectTemplate {

    private static final String SELECT_OB_VERSION = "SELECT ob_version()";

    private final DataSource dataSource;

    private final JdbcTemplate jdbcTemplate;

    private final NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * volatile so that a version written by one thread is seen by the others. Two threads arriving
     * together may both run the query, and each then writes what it read.
     */
    private volatile String obVersion;

    public ObConnectTemplate(DataSource dataSource) {
        this.dataSource = dataSource;
        this.jdbcTemplate = new JdbcTemplate(dataSource);
        this.namedParameterJdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
    }

    /**
     * Reads the version on first use and keeps it, so a template that never asks never runs
     * ob_version().
     */
    public String getObVersion() {
        // Null means not yet read. If the query itself returns null, nothing is cached and the
        // next call queries again.
        if (obVersion == null) {
            obVersion = getCurrentObVersion();
        }
        return obVersion;
    }

    /**
     * Runs the query on every call, with no caching.
     */
    public String getCurrentObVersion() {
        return jdbcTemplate.queryForObject(SELECT_OB_VERSION, String.class);
    }

    public void execute(String sql) {
        jdbcTemplate.execute(sql);
    }

    public int update(String sql, Object... args) {
        return jdbcTemplate.update(sql, args);
    }

    public int update(Long timeoutSeconds, String sql, Object... args) {
        return withTimeout(timeoutSeconds).update(sql, args);
    }

    public <T> T queryForObject(String sql, Class<T> requiredType) {
        return jdbcTemplate.queryForObject(sql, requiredType);
    }

    public <T> T queryForObject(String sql, RowMapper<T> rowMapper) {
        return jdbcTemplate.queryForObject(sql, rowMapper);
    }

    /**
     * Spring's varargs queryForObject takes the arguments last, so this overload reorders them.
     * Spring throws if the query returns no row or more than one row.
     */
    public <T> T queryForObject(String sql, Object[] args, Class<T> requiredType) {
        return jdbcTemplate.queryForObject(sql, requiredType, args);
    }

    public <T> T queryForObject(Long timeoutSeconds, String sql, Class<T> requiredType) {
        return withTimeout(timeoutSeconds).queryForObject(sql, requiredType);
    }

    public <T> List<T> query(String sql, RowMapper<T> rowMapper) {
        return jdbcTemplate.query(sql, rowMapper);
    }

    /**
     * Applies the same reordering, moving the arguments to Spring's trailing varargs parameter.
     */
    public <T> List<T> query(String sql, Object[] args, RowMapper<T> rowMapper) {
        return jdbcTemplate.query(sql, rowMapper, args);
    }

    public <T> List<T> namedQuery(String sql, MapSqlParameterSource params, RowMapper<T> rowMapper) {
        return namedParameterJdbcTemplate.query(sql, params, rowMapper);
    }

    /**
     * A new template per call keeps the timeout off the shared jdbcTemplate. A null timeoutSeconds
     * throws NullPointerException at intValue. A value above Integer.MAX_VALUE keeps only its low
     * 32 bits. Example: 5L becomes a 5-second limit on that one statement.
     */
    private JdbcTemplate withTimeout(Long timeoutSeconds) {
        JdbcTemplate template = new JdbcTemplate(dataSource);
        template.setQueryTimeout(timeoutSeconds.intValue());
        return template;
    }
}
