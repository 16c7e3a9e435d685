/*
 * A sort specification: an ordered list of property and direction pairs, where isUnsorted is true
 * when the list is null or empty.
 */
package com.veldevel.ocp.obsdk.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections4.CollectionUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Sort {

    /**
     * May be null; CollectionUtils.isEmpty treats null the same as an empty list, so either one
     * means unsorted.
     */
    private List<Order> orders;

    public boolean isUnsorted() {
        return CollectionUtils.isEmpty(orders);
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Order {
        private String property;
        private Direction direction;
    }

    public enum Direction {
        ASC,
        DESC
    }
}
