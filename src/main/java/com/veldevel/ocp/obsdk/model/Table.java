/*
 * Empty Lombok data class: having no fields, any two instances compare equal.
 */
package com.veldevel.ocp.obsdk.model;

import lombok.Data;

@Data
public class Table {
}
