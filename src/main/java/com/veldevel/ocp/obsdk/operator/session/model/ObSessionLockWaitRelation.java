/*
 * Lombok @Data class with no fields, so its equals compares no state.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;

@Data
public class ObSessionLockWaitRelation {
}
