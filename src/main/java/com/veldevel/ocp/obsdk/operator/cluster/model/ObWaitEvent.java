/*
 * Describes a wait event by id and name, plus the id and name of its wait class.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ObWaitEvent {
    private Long eventId;
    private String eventName;
    private Long waitClassId;
    private String waitClassName;
}
