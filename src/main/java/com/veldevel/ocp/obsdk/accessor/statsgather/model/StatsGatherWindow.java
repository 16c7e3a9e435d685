/*
 * Pairs an automatic execution window's name with its duration, as a Lombok data class.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.model;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * OB 自动执行窗口类
 */
@ToString
@Data
@NoArgsConstructor
public class StatsGatherWindow {
    private String windowName;
    private Long duration;
}
