/*
 * Lombok data class without fields; every instance equals every other.
 */
package com.veldevel.ocp.obsdk.operator.sql.model;

import lombok.Data;

@Data
public class ObTable {
}
