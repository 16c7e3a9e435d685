/*
 * Lombok @Data parameter class with no fields, so it carries no values.
 */
package com.veldevel.ocp.obsdk.operator.session.param;

import lombok.Data;

@Data
public class QuerySessionTransactionParam {
}
