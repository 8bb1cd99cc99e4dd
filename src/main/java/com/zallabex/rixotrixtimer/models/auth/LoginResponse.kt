/*
 * Deserializable login reply holding a message, an auth token and an Admin record.
 */
package com.zallabex.rixotrixtimer.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val message: String,
    val token: String,
    val admin: Admin
)
