/*
 * Field-less Lombok data class, so equals holds for any two instances.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.Data;

@Data
public class ObParameter {
}
