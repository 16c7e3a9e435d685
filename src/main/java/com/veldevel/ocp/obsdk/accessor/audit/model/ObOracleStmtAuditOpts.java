package com.veldevel.ocp.obsdk.accessor.audit.model;

import lombok.Builder;
import lombok.Data;

/**
 * One statement audit option of one user, from DBA_STMT_AUDIT_OPTS.
 */
@Data
@Builder
public class ObOracleStmtAuditOpts {

    private String username;
    private ObOracleAuditStatementOption option;
    private Action success;
    private Action failure;

    public enum Action {

        BY_ACCESS("BY ACCESS"),
        BY_SESSION("BY SESSION"),
        NOT_SET("NOT SET");

        private final String value;

        Action(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case; null or unrecognized text gives null.
         */
        public static Action from(String value) {
            for (Action action : Action.values()) {
                if (action.value.equalsIgnoreCase(value)) {
                    return action;
                }
            }
            return null;
        }
    }
}
