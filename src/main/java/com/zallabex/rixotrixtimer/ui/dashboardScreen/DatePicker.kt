/*
 * Shows a Material 3 date picker dialog that lets the user choose only today or an earlier day,
 * and reports the choice through a callback. Both the calendar's selectable-date filter and the OK
 * handler turn UTC epoch millis into a LocalDate and check it with validateDate. Confirming passes
 * the date as a dd/MM/yyyy string and hides the dialog. Dismissing or cancelling passes "cancel"
 * and hides it. Visibility lives in remembered state, so once hidden the dialog stays gone while
 * this composable remains in composition.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Returns whether a day is allowed under the given restriction; the when has no else branch, so it
 * compiles only while these two cases cover every RestrictionType.
 */
private fun validateDate(
    date: LocalDate,
    restrictionType: RestrictionType
): Boolean {
    // Today comes from the system clock in the default zone, while callers build the date in UTC,
    // so near midnight the two can be a day apart.
    val today = LocalDate.now()
    return when (restrictionType) {
        // The comparison is inclusive, so today itself is accepted and only later days fail.
        RestrictionType.NoFutureDates -> date <= today
        RestrictionType.None -> true
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDemo(onDateSelected: (String) -> Unit) {
    // Starts true so the dialog appears on first composition; each of confirm, dismiss and cancel
    // sets it false.
    var showDatePicker by remember { mutableStateOf(true) }
    // Set true when OK meets a date that fails validation, and reset to false on a successful
    // confirm.
    var showError by remember { mutableStateOf(false) }

    if (showDatePicker) {
        // Day and month are zero-padded, so day 7 of month 3 gives 07/03/ followed by the
        // four-digit year.
        val dateFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        // The same state object is passed to DatePicker below, which is how the OK button sees
        // what the user picked.
        val datePickerState = rememberDatePickerState(
            selectableDates = object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    // The picker reports a day as UTC epoch millis, so converting with
                    // ZoneOffset.UTC recovers that calendar day without a zone shift.
                    val selectedDate = Instant.ofEpochMilli(utcTimeMillis)
                        .atZone(ZoneOffset.UTC)
                        .toLocalDate()
                    return validateDate(selectedDate, RestrictionType.NoFutureDates)
                }
            }
        )

        // Define themed colors for the picker
        val colors = DatePickerDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surface, // Background color
            titleContentColor = Color(0xFF3F51B5),              // Title text color
        )

        // Tapping outside or pressing back takes the same path as Cancel, so the caller always
        // gets either a date string or "cancel".
        DatePickerDialog(
            onDismissRequest = {
                showDatePicker = false
                onDateSelected("cancel")
            },
            confirmButton = {
                val selectedDateMillis = datePickerState.selectedDateMillis
                val isEnabled = selectedDateMillis != null
                TextButton(
                    onClick = {
                        selectedDateMillis?.let { millis ->
                            val selectedDate = Instant.ofEpochMilli(millis)
                                .atZone(ZoneOffset.UTC)
                                .toLocalDate()
                            // Re-checks the date before reporting it; on failure the dialog stays
                            // open and nothing is sent.
                            if (!validateDate(selectedDate, RestrictionType.NoFutureDates)) {
                                showError = true
                            } else {
                                val formattedDate = selectedDate.format(dateFormatter)
                                // The caller gets the formatted string, so it must tell a real
                                // date apart from the "cancel" marker.
                                onDateSelected(formattedDate)
                                showDatePicker = false
                                showError = false
                            }
                        }
                    },
                    enabled = isEnabled
                ) {

                    // Color follows isEnabled: 0.38 alpha of onSurface while no date is picked,
                    // primary once one is.
                    Text(
                        text = "OK",
                        modifier = Modifier.padding(start = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        fontFamily = FontFamily.Monospace,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = if (isEnabled) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    )

                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDatePicker = false
                        onDateSelected("cancel")
                    }
                ) {

                    Text(
                        text = "Cancel",
                        modifier = Modifier.padding(start = 4.dp),
                        style = MaterialTheme.typography.labelSmall,
                        fontFamily = FontFamily.Monospace,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.primary
                    )

                }
            },
            colors = colors, // Pass the colors here
            modifier = Modifier.width(400.dp).height(550.dp),
            content = {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shows the calendar with the headline replaced by monospace text.
                    DatePicker(
                        state = datePickerState,
                        headline = {
                            Text(
                                text = "Select date",
                                modifier = Modifier.padding(start = 24.dp, bottom = 12.dp),
                                fontFamily = FontFamily.Monospace,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    )
                }
            }
        )
    }
}
