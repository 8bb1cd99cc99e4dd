/*
 * Serializable message-and-status pair whose fields default to empty strings when missing from
 * input.
 */
package com.zallabex.rixotrixtimer.models.stopTimerModel

import kotlinx.serialization.Serializable

@Serializable
data class StopTimerModel(
    val message: String = "",
    val status: String = "",
)
