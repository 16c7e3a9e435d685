/*
 * Lombok data holder pairing a tenant's lsId with a server address and ObLsRole.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import lombok.Data;

@Data
public class ObLogStreamStat {

	private Long tenantId;

	private Long lsId;

	private String svrIp;

	private Integer svrPort;

	private ObLsRole role;
}
