/*
 * Builder-created input naming a pool, its unit config, unit count and zone list.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CreateResourcePoolInput {

    private String name;
    private String unitConfigName;
    private Long unitCount;
    private List<String> zoneList;

}
