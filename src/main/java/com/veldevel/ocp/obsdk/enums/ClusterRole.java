package com.veldevel.ocp.obsdk.enums;

/**
 * Cluster role, read from the cluster_role text of v$ob_cluster.
 */
public enum ClusterRole {

    PRIMARY("PRIMARY"),
    STANDBY("PHYSICAL STANDBY"),
    UNKNOWN("UNKNOWN");

    private final String value;

    ClusterRole(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Matching ignores case; null or unrecognized text gives UNKNOWN.
     */
    public static ClusterRole fromValue(String value) {
        for (ClusterRole role : ClusterRole.values()) {
            if (role.value.equalsIgnoreCase(value)) {
                return role;
            }
        }
        return UNKNOWN;
    }
}
