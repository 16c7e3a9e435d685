/*
 * Holds one lock row's fields with Lombok-generated accessors, overriding only the host getter so
 * callers get the part before the first colon.
 */
package com.veldevel.ocp.obsdk.operator.session.model;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
public class ObLockDo {

    private Long sessionId;
    private String transId;
    private String svrIp;
    private String type;
    private String tableId;
    private String dbName;
    private String table;
    private String rowKey;
    private String lockMode;
    private String request;
    private Long requestTimeUs;
    private String host;
    private String lockOwnerTransId;
    private String proxySessionId;

    // strips the port part of "ip:port"
    public String getHost() {
        // StringUtils.indexOf returns -1 for a null host, so null passes through unchanged;
        // "host:2881" yields "host", and a value without a colon is returned whole.
        int idx = StringUtils.indexOf(host, ":");
        if (idx >= 0) {
            return host.substring(0, idx);
        }
        return host;
    }

}
