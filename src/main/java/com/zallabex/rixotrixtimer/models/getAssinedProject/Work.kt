/*
 * Serializable work entry whose missing fields decode to empty strings or zero total_seconds.
 */
package com.zallabex.rixotrixtimer.models.getAssinedProject

import kotlinx.serialization.Serializable

@Serializable
data class Work(
    val id: String="",
    val name: String="",
    val total_seconds: Int=0,
    val tracked: String=""
)
