/*
 * Carries the settings for creating a database, assembled with a Lombok builder.
 */
package com.veldevel.ocp.obsdk.accessor.database.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class CreateDatabaseInput {

    private String name;
    private String collation;
    private String primaryZone;
    /**
     * Boxed, so any flag the builder leaves unset stays null.
     */
    private Boolean readonly;
    private Boolean queryIgnoreCase;

}
