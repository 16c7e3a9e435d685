/*
 * Mutable Lombok data holder pairing a plan name with a group name, both plain strings.
 */
package com.veldevel.ocp.obsdk.accessor.resource.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PlanGroupReference {

    private String planName;

    private String groupName;

}
