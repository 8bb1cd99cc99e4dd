/*
 * A signed-in user's id and email; JSON may omit the names.
 */
package com.zallabex.rixotrixtimer.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class Admin(
    val id: Int,
    val email: String,
    val first_name: String? = null,
    val last_name: String? = null
)
