/*
 * Asks the view model to stop the timer using its id, idle flag and work note. On success it
 * clears the running flag and the note; otherwise it shows an error dialog and leaves the state
 * unchanged.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.runtime.MutableState

suspend fun stopTimer(
    viewModel: DashboardViewModel,
    timerId: MutableState<Int>,
    isIdle: MutableState<Boolean>,
    workNote: MutableState<String>,
    isRunning: MutableState<Boolean>,
    dialogMessage: MutableState<String>,
    showMessageDialog: MutableState<Boolean>
) {
    val success = viewModel.stopAppTimer(timerId = timerId.value, isIdle = isIdle.value, workNote = workNote.value)
    if (success) {
        isRunning.value = false
        workNote.value = ""
    } else {
        dialogMessage.value = "Failed to stop timer. Please try again."
        showMessageDialog.value = true
    }
}
