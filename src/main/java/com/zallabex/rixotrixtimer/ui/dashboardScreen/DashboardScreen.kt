/*
 * Draws the dashboard: the assigned projects, a running clock with a Start/Stop button, today's
 * total, a list of logs, and the dialogs these raise. Nearly all state lives in DashboardViewModel
 * and is read here as Compose state, so writes from the view model redraw the screen. Only the
 * dialog flags, the date-picker flag and the work note are remembered locally. The button and the
 * work-note dialog hand these states to startTimer and stopTimer, while a LaunchedEffect ticks the
 * clock and sends a slot to the server every 60 ticks.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.ui.dashboardScreen.DashboardViewModel.Companion.IDLE_LIMIT_SECONDS
import com.zallabex.rixotrixtimer.ui.dashboardScreen.DashboardViewModel.Companion.SLOT_INTERVAL_SECONDS
import com.zallabex.rixotrixtimer.utils.InputTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun DashboardScreen(onLogout: (String) -> Unit, viewModel: DashboardViewModel = koinInject()) {
    val scope = rememberCoroutineScope()
    val showProjectAlert = remember { mutableStateOf(false) }
    val showWorkNoteDialog = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }
    val workNote = remember { mutableStateOf("") }
    // Reading .value during composition subscribes to it, so new projects, logs or elapsed time
    // redraw the screen.
    val projects = viewModel.projects.value
    val logs = viewModel.logs.value
    val elapsed = viewModel.elapsedTime.value

    // Counts the running timer up each second, watches for idle time and sends a slot at each interval.
    LaunchedEffect(viewModel.isRunning.value) {
        // The effect is keyed on isRunning, so each flip cancels and restarts it; this count
        // starts at 0 on every start, and the first slot goes out after 60 ticks of that run.
        var seconds = 0
        while (viewModel.isRunning.value) {
            delay(1000)
            viewModel.elapsedTime.value++
            if (InputTracker.idleTime >= IDLE_LIMIT_SECONDS) viewModel.isIdle.value = true
            // The slot runs as a child coroutine so its request doesn't hold up the next tick;
            // ticks 60, 120 and so on each send one. isIdle, once set above, stays true until a
            // slot reply with reset_timer clears it.
            if (++seconds % SLOT_INTERVAL_SECONDS == 0) launch { viewModel.createSlot() }
        }
    }

    Column(modifier = Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "Projects", fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            TextButton(onClick = { showDatePicker.value = true }) { Text("Pick date") }
            TextButton(onClick = {
                viewModel.logout()
                onLogout("Login")
            }) { Text("Logout") }
        }
        (viewModel.dashboardUiState.value as? LoginUiState.Error)?.let { Text(text = it.message, color = Color(0xFFB00020)) }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Rows are keyed by work id, so a project keeps its row when the list is replaced with
            // updated tracked hours.
            items(projects.size, key = ProjectListKey({ _, work -> work.id }, projects), contentType = ProjectListContentType(projects)) { index ->
                ProjectListItem(projects, viewModel.selectedProjectId.value, { viewModel.selectedProjectId.value = it.id }, projects)(this, index)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Example: 3725 seconds gives 3725/3600 = 1 and 125/60 = 2, with 5 left over, and
            // shows as 01:02:05.
            Text(
                text = "%02d:%02d:%02d".format(elapsed / 3600, elapsed % 3600 / 60, elapsed % 60),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            Button(
                onClick = {
                    scope.launch {
                        // One call serves both Start and Stop; as DashboardTest shows, with no
                        // project it raises showProjectAlert, and while running it opens the
                        // work-note dialog.
                        startTimer(
                            viewModel, viewModel.isRunning, viewModel.selectedProjectId, showProjectAlert, viewModel.isIdle,
                            viewModel.elapsedTime, viewModel.dialogMessage, viewModel.showMessageDialog, showWorkNoteDialog
                        )
                    }
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (viewModel.isRunning.value) Color(0xFFC62828) else Color(0xFF2E7D32),
                    contentColor = Color.White
                )
            ) { Text(if (viewModel.isRunning.value) "Stop" else "Start") }
        }
        Text(text = "Today's total: ${viewModel.todayTotal.value}", fontWeight = FontWeight.Bold)
        // logsDate changes only after a dated request succeeds, so the heading names the date
        // whose logs are listed.
        Text(text = viewModel.logsDate.value?.let { "Logs of $it" } ?: "Today's logs", fontWeight = FontWeight.Bold)
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Logs have no id, so they are keyed by position.
            items(logs.size, key = LogItemKey({ index, _ -> index }, logs), contentType = LogItemContentType(logs)) { index ->
                LogItemContent(logs)(this, index)
            }
        }
    }

    // Fixed text for the alert that startTimer raises when no project is selected.
    MessageDialog(showProjectAlert, "Please select a project first.")
    MessageDialog(viewModel.showMessageDialog, viewModel.dialogMessage.value)
    if (showWorkNoteDialog.value) {
        // Submit hides the dialog before the stop request runs; Cancel only hides it, and the
        // timer keeps running.
        AlertDialog(
            onDismissRequest = { showWorkNoteDialog.value = false },
            title = { Text("Work note") },
            text = { OutlinedTextField(value = workNote.value, onValueChange = { workNote.value = it }, label = { Text("What did you work on?") }) },
            confirmButton = {
                TextButton(onClick = {
                    showWorkNoteDialog.value = false
                    scope.launch {
                        stopTimer(viewModel, viewModel.timerId, viewModel.isIdle, workNote, viewModel.isRunning, viewModel.dialogMessage, viewModel.showMessageDialog)
                    }
                }) { Text("Submit") }
            },
            dismissButton = { TextButton(onClick = { showWorkNoteDialog.value = false }) { Text("Cancel") } }
        )
    }
    if (showDatePicker.value) {
        DatePickerDemo { date ->
            showDatePicker.value = false
            // A result of "cancel" loads nothing; any other value is passed on as the logs date.
            if (date != "cancel") viewModel.loadLogs(date)
        }
    }
}

/**
 * Shows message in a dialog while show is true; OK or a dismiss sets show to false, so the
 * caller's flag is the dialog's only state.
 */
@Composable
private fun MessageDialog(show: MutableState<Boolean>, message: String) {
    if (show.value) {
        AlertDialog(
            onDismissRequest = { show.value = false },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = { show.value = false }) { Text("OK") } }
        )
    }
}
