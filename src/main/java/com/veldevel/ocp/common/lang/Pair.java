/*
 * Holds two final values; Lombok gives getters, equals, hashCode and toString but no setters, and
 * makes the constructor private behind the static factory Pair.of(left, right).
 */
package com.veldevel.ocp.common.lang;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(staticName = "of")
public class Pair<L, R> {
    private final L left;
    private final R right;
}
