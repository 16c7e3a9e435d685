/*
 * Lombok data holder with the same SCN fields plus zone and server ip and port.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import lombok.Data;

@Data
public class ObLogStreamRecoveryPositionSample {

	private Long tenantId;

	private Long lsId;

	private Long syncScn;

	private Long readableScn;

	private Long dropScn;

	private String zone;

	private String svrIp;

	private Integer svrPort;

	/**
	 * Primitive long, so it reads zero when never set.
	 */
	private long timestampUsec;

}
