/*
 * Pairs a zone name with the state of its storage, held as text.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObZoneStorage {
    private String zone;
    private String state;
}
