/*
 * Has no fields; @Data leaves it only equals, hashCode and toString.
 */
package com.veldevel.ocp.obsdk.accessor.standby.model;

import lombok.Data;

@Data
public class ObAccessPoint {
}
