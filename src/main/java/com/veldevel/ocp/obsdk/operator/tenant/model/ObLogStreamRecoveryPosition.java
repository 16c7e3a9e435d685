/*
 * Lombok data holder for tenant and lsId with three boxed SCN values.
 */
package com.veldevel.ocp.obsdk.operator.tenant.model;

import lombok.Data;

@Data
public class ObLogStreamRecoveryPosition {

	private Long tenantId;

	private Long lsId;

	private Long syncScn;

	private Long readableScn;

	private Long dropScn;

}
