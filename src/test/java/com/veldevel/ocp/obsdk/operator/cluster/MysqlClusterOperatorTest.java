package com.veldevel.ocp.obsdk.operator.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veldevel.ocp.obsdk.StandInTestBase;
import com.veldevel.ocp.obsdk.operator.cluster.model.ObZone;

import java.util.List;

import org.junit.jupiter.api.Test;

class MysqlClusterOperatorTest extends StandInTestBase {

    @Test
    void versionAndEdition() {
        MysqlClusterOperator operator = new MysqlClusterOperator(tenant("4.2.1.0"));
        assertEquals("4.2.1.0", operator.getObVersion());
        assertEquals("5.7.25-OceanBase_CE-v4.2.1.0", operator.selectVersionStr());
        assertEquals("ce", operator.getEditionName());
    }

    @Test
    void zones() {
        MysqlClusterOperator operator = new MysqlClusterOperator(tenant("4.2.1.0"));
        rows("DBA_OB_ZONES", new Object[] {"z1", "ACTIVE", "hz", "idc1"});
        List<ObZone> zones = operator.listZones();
        assertEquals("hz", zones.get(0).getRegion());
        operator.addZone("z2", "sh");
        operator.alterZone("z2", "sh", null);
        assertEquals(List.of("alter system add zone 'z2' region 'sh'", "alter system alter zone 'z2' set, region = 'sh'"), commands());
    }
}
