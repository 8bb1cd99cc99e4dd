/*
 * Carries an access token read from the JSON key access_token; its null default lets decoding
 * succeed when that key is absent.
 */
package com.zallabex.rixotrixtimer.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenModel(
    @SerialName("access_token")
    val access_token: String? = null
)
