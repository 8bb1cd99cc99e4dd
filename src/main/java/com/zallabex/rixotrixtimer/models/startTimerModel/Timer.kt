/*
 * A started timer's id and project; both default when JSON omits them.
 */
package com.zallabex.rixotrixtimer.models.startTimerModel

import kotlinx.serialization.Serializable

@Serializable
data class Timer(
    val id: Int = 0,
    val project_id: String = ""
)
