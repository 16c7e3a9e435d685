/*
 * Links a session on a server IP to a transaction ID, built by builder or either constructor.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SessionTransaction {
    private String svrIp;
    private Long sessionId;
    private String transId;
}
