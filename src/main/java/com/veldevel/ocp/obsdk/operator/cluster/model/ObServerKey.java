/*
 * Pairs a server IP with its port; Lombok derives equality from both.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ObServerKey {
    String svrIp;
    Integer svrPort;
}
