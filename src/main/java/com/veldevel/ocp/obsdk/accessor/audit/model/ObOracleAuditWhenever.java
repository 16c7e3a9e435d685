/*
 * Holds the WHENEVER clause text for each choice in the public final sqlOption, ready to be
 * appended to an audit statement.
 */
package com.veldevel.ocp.obsdk.accessor.audit.model;

public enum ObOracleAuditWhenever {

    SUCCESSFUL("WHENEVER SUCCESSFUL"),
    NOT_SUCCESSFUL("WHENEVER NOT SUCCESSFUL");

    public final String sqlOption;

    ObOracleAuditWhenever(String sqlOption) {
        this.sqlOption = sqlOption;
    }
}
