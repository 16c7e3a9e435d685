/*
 * With no fields, Lombok's @Data gives only equals, hashCode and toString.
 */
package com.veldevel.ocp.obsdk.accessor.database.model;

import lombok.Data;

@Data
public class ObOutline {
}
