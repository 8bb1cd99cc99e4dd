/*
 * Serializable response with a nullable list of Data and a status string, both defaulting when the
 * fields are missing.
 */
package com.zallabex.rixotrixtimer.models.logsTimerModel

import kotlinx.serialization.Serializable

@Serializable
data class LogTimerModels(
    val data: List<Data>? = emptyList(),
    val status: String = ""
)
