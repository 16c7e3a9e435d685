/*
 * Lombok data holder for creating a standby tenant: access points, a primary tenant with its
 * username and password, and the new tenant's name, resource pools, primary zone and locality.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import com.veldevel.ocp.obsdk.accessor.standby.model.ObAccessPoint;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CreateStandbyTenantInput {
    private List<ObAccessPoint> accessPointList;
    private String name;
    private String primaryTenant;
    private String primaryUsername;
    private String primaryPassword;
    private List<String> resourcePoolList;
    private String primaryZone;
    private String locality;
}
