/*
 * Serializable result carrying message, status strings and an optional timesheet.
 */
package com.zallabex.rixotrixtimer.models.createSlot

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding omit any field; a missing timesheet stays null.
 */
@Serializable
data class CreateSlotModel (
    val message: String = "",
    val status: String = "",
    val statusCode: String = "",
    val timesheet: Timesheet? =  null
)
