/*
 * Mutable Lombok data holder tying a plan name to one consumer group and its directive settings.
 */
package com.veldevel.ocp.obsdk.accessor.resource.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ObResourcePlanDirective {

    private String planName;

    private ObConsumerGroup consumerGroup;

    private DirectiveConfig directiveConfig;

}
