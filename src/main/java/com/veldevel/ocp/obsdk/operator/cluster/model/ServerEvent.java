/*
 * One server event, shaped like RootServiceEvent except that the address fields are svrIp and
 * svrPort. Each nameN labels valueN, for N from 1 to 6.
 */
package com.veldevel.ocp.obsdk.operator.cluster.model;

import java.time.OffsetDateTime;

import lombok.Data;

@Data
public class ServerEvent {
    private OffsetDateTime gmtCreate;
    private String module;
    private String event;
    private String name1;
    private String value1;
    private String name2;
    private String value2;
    private String name3;
    private String value3;
    private String name4;
    private String value4;
    private String name5;
    private String value5;
    private String name6;
    private String value6;
    private String extraInfo;
    private String svrIp;
    private Integer svrPort;
}
