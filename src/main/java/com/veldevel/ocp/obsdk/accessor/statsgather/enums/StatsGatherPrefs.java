/*
 * Holds the preference settings for a statistics gathering run, with snake_case JSON names for the
 * estimate percent and method options.
 */
package com.veldevel.ocp.obsdk.accessor.statsgather.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class StatsGatherPrefs {

    @JsonProperty("estimate_percent")
    private String estimatePercent;

    @JsonProperty("method_opt")
    private String methodOpt;

    /**
     * A builder that never calls granularity() still produces "AUTO" here instead of null.
     */
    @Builder.Default
    private String granularity = "AUTO";
    private Boolean cascade;
    private Integer degree;
}
