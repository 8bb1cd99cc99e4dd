/*
 * Handles the timer toggle. When no timer runs, it needs a selected project, asks the view model
 * to start one and, on success, resets idle tracking and elapsed time before marking it running;
 * on failure it shows an error dialog. When a timer already runs, it only opens the work-note
 * dialog.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.runtime.MutableState
import com.zallabex.rixotrixtimer.utils.InputTracker

suspend fun startTimer(
    viewModel: DashboardViewModel,
    isRunning: MutableState<Boolean>,
    selectedProjectId: MutableState<String?>,
    showProjectAlert: MutableState<Boolean>,
    isIdle: MutableState<Boolean>,
    elapsedTime: MutableState<Long>,
    dialogMessage: MutableState<String>,
    showMessageDialog: MutableState<Boolean>,
    showWorkNoteDialog: MutableState<Boolean>
) {

        if (!isRunning.value) {
            // Without a project nothing is sent, and the alert asks the user to pick one.
            if (selectedProjectId.value == null) {
                showProjectAlert.value = true
                return
            }
            val success = viewModel.startTimerApp(selectedProjectId.value!!)
            if (success) {
                InputTracker.idleTime = 0
                isIdle.value = false
                elapsedTime.value = 0
                isRunning.value = true
            } else {
                dialogMessage.value = "Failed to start timer. Please try again."
                showMessageDialog.value = true
            }
        } else {
            showWorkNoteDialog.value = true
        }

}
