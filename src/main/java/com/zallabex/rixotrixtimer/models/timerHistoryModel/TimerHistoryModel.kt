/*
 * Serializable timer history entry; all four fields, even total_seconds, are strings that default
 * to empty.
 */
package com.zallabex.rixotrixtimer.models.timerHistoryModel

import kotlinx.serialization.Serializable

@Serializable
data class TimerHistoryModel(
    val date: String = "",
    val formatted_time: String = "",
    val status: String = "",
    val total_seconds: String = ""
)
