/*
 * Lombok data holder for the access points, tenant, credentials and timeout and health-check
 * settings of a standby destination change.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import com.veldevel.ocp.obsdk.accessor.standby.model.ObAccessPoint;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class ModifySyncStandbyDestInput {

	private List<ObAccessPoint> accessPointList;

	private String tenant;

	private String username;

	/**
	 * Excluded from the generated toString so the password stays out of logs.
	 */
	@ToString.Exclude
	private String password;

	private Integer netTimeoutSeconds;

	private Integer healthCheckIntervalSeconds;
}
