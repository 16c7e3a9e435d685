/*
 * Carries a tablegroup's ID, name and comment within one tenant.
 */
package com.veldevel.ocp.obsdk.operator.resource.model;

import lombok.Data;

@Data
public class ObTablegroup {

    private long tenantId;

    private long tablegroupId;

    private String tablegroupName;

    private String comment;

}
