/*
 * Holds timesheet flags and messages decoded by kotlinx.serialization; the snake_case property
 * names are the serialized keys.
 */
package com.zallabex.rixotrixtimer.models.createSlot

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to false or an empty string instead of
 * failing.
 */
@Serializable
data class Timesheet(
    val has_timesheet_idle: Boolean = false,
    val project_id: String = "",
    val project_worked_hour: String = "",
    val reset_timer: Boolean = false,
    val stop_timer: Boolean = false,
    val timesheet_alert: Boolean = false,
    val timesheet_message: String = "",
    val timesheet_message_type: String = ""
)
