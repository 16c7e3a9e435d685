/*
 * Holds connection details for an external key management service, which Jackson maps to and from
 * snake_case JSON keys.
 */
package com.veldevel.ocp.obsdk.accessor.database.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ExternalKmsInfo {

    @JsonProperty("kms_host")
    private String kmsHost;
    @JsonProperty("access_key_id")
    private String accessKeyId;
    @JsonProperty("access_key_secret")
    private String accessKeySecret;
    /**
     * The JSON key cmk_id binds to a field named tdeCmkId, so the Java and JSON names differ here.
     */
    @JsonProperty("cmk_id")
    private String tdeCmkId;

}
