package com.veldevel.ocp.common.util;

public final class IPUtils {

    private IPUtils() {
    }

    /**
     * The "ip:port" form that ALTER SYSTEM takes for a server.
     */
    public static String serverName(String ip, Integer port) {
        return ip + ":" + port;
    }
}
