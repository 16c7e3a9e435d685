/*
 * Maps each statement audit option to its SQL text, kept in a public field, and maps text back to
 * a constant through from.
 */
package com.veldevel.ocp.obsdk.accessor.audit.model;

/**
 * Statement audit options of an Oracle-mode tenant; option is the SQL text, as
 * DBA_STMT_AUDIT_OPTS.audit_option shows it.
 */
public enum ObOracleAuditStatementOption {

    ALTER_SYSTEM("ALTER SYSTEM"),
    CLUSTER("CLUSTER"),
    CONTEXT("CONTEXT"),
    DATABASE_LINK("DATABASE LINK"),
    DIRECTORY("DIRECTORY"),
    INDEX("INDEX"),
    MATERIALIZED_VIEW("MATERIALIZED VIEW"),
    NOT_EXISTS("NOT EXISTS"),
    OUTLINE("OUTLINE"),
    PROCEDURE("PROCEDURE"),
    PROFILE("PROFILE"),
    PUBLIC_DATABASE_LINK("PUBLIC DATABASE LINK"),
    PUBLIC_SYNONYM("PUBLIC SYNONYM"),
    ROLE("ROLE"),
    SEQUENCE("SEQUENCE"),
    SESSION("SESSION"),
    SYNONYM("SYNONYM"),
    SYSTEM_AUDIT("SYSTEM AUDIT"),
    SYSTEM_GRANT("SYSTEM GRANT"),
    TABLE("TABLE"),
    TABLESPACE("TABLESPACE"),
    TRIGGER("TRIGGER"),
    TYPE("TYPE"),
    USER("USER"),
    VIEW("VIEW"),
    /**
     * The two-word table and sequence options are separate constants from TABLE and SEQUENCE, and
     * matching is on the whole text, so from("TABLE") returns TABLE and never ALTER_TABLE.
     */
    ALTER_SEQUENCE("ALTER SEQUENCE"),
    ALTER_TABLE("ALTER TABLE"),
    COMMENT_TABLE("COMMENT TABLE"),
    DELETE_TABLE("DELETE TABLE"),
    EXECUTE_PROCEDURE("EXECUTE PROCEDURE"),
    GRANT_PROCEDURE("GRANT PROCEDURE"),
    GRANT_SEQUENCE("GRANT SEQUENCE"),
    GRANT_TABLE("GRANT TABLE"),
    GRANT_TYPE("GRANT TYPE"),
    INSERT_TABLE("INSERT TABLE"),
    LOCK_TABLE("LOCK TABLE"),
    SELECT_SEQUENCE("SELECT SEQUENCE"),
    SELECT_TABLE("SELECT TABLE"),
    UPDATE_TABLE("UPDATE TABLE");

    /**
     * Public and final, so callers read the SQL text straight from the field; it is also the value
     * that from compares against.
     */
    public final String option;

    ObOracleAuditStatementOption(String option) {
        this.option = option;
    }

    /**
     * Matching ignores case; null or unrecognized text gives null.
     */
    public static ObOracleAuditStatementOption from(String option) {
        // A linear scan over values() in declared order that returns the first match; no two
        // constants share text, so the order cannot change the result. Example: from("select
        // table") fails on every constant until SELECT_TABLE, then returns it.
        for (ObOracleAuditStatementOption value : ObOracleAuditStatementOption.values()) {
            // The call is made on the constant's text, not on the argument, so a null argument
            // compares false and does not throw.
            if (value.option.equalsIgnoreCase(option)) {
                return value;
            }
        }
        return null;
    }
}
