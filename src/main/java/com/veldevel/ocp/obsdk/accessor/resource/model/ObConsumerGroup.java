/*
 * An empty @Data class; every instance is equal to every other instance.
 */
package com.veldevel.ocp.obsdk.accessor.resource.model;

import lombok.Data;

@Data
public class ObConsumerGroup {
}
