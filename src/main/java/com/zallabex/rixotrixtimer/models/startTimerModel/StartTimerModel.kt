/*
 * Serializable response with message, status, statusCode and an optional Timer, each defaulted so
 * that decoding tolerates missing keys and timer stays null.
 */
package com.zallabex.rixotrixtimer.models.startTimerModel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartTimerModel(
    val message: String = "",
    val status: String = "",
    val statusCode: Int = 0,
    @SerialName("timer")
    val timer: Timer? = null
)
