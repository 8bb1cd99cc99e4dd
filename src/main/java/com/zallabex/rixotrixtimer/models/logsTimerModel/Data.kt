package com.zallabex.rixotrixtimer.models.logsTimerModel

import kotlinx.serialization.Serializable

/**
 * One recorded timer; start and stop times are "yyyy-MM-dd HH:mm:ss" text.
 */
@Serializable
data class Data(
    val workedTime: Long? = null,
    val startTime: String? = null,
    val stopTime: String? = null
)
