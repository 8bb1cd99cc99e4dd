/*
 * Holds the dashboard's data and timer state as Compose state and fills it from AuthRepository.
 * Construction starts loading projects, today's logs and today's total, and a successful stop
 * reloads all three. The screen passes the timer fields to startTimer and stopTimer, while
 * createSlot reports them to the server and applies the flags in its reply.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallabex.rixotrixtimer.models.getAssinedProject.Work
import com.zallabex.rixotrixtimer.models.logsTimerModel.Data
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.utils.NetworkResult
import com.zallabex.rixotrixtimer.utils.TokenManager
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val repository: AuthRepository
) : ViewModel() {
    val dashboardUiState = mutableStateOf<LoginUiState>(LoginUiState.Idle)
    val projects = mutableStateOf<List<Work>>(emptyList())
    val logs = mutableStateOf<List<Data>>(emptyList())
    /** The "dd/MM/yyyy" date that logs belong to; null for today. */
    val logsDate = mutableStateOf<String?>(null)
    val todayTotal = mutableStateOf("")

    // The timer's state, handed to startTimer and stopTimer.
    val selectedProjectId = mutableStateOf<String?>(null)
    val timerId = mutableStateOf(0)
    val isRunning = mutableStateOf(false)
    val isIdle = mutableStateOf(false)
    val elapsedTime = mutableStateOf(0L)
    val dialogMessage = mutableStateOf("")
    val showMessageDialog = mutableStateOf(false)

    /**
     * Runs once per instance; Koin builds a new instance for each injection, so each one loads
     * afresh.
     */
    init {
        loadProjects()
        loadLogs()
        loadTodayTotal()
    }

    /**
     * A failed request leaves the current list in place; a reply without works empties it.
     */
    fun loadProjects() = viewModelScope.launch {
        repository.getAssignedProject()
            .onEach { result -> result.data?.let { projects.value = it.works.orEmpty() } }
            .collect(GetAssignedProjectCollector(this@DashboardViewModel))
    }

    fun loadLogs(date: String? = null) = viewModelScope.launch {
        repository.getTimerLogs(date)
            .onEach { result ->
                result.data?.let {
                    // Logs and their date change together and only on success, so a failed dated
                    // request keeps the old list and heading.
                    logs.value = it.data.orEmpty()
                    logsDate.value = date
                }
            }
            .collect(if (date == null) TimerLogsCollector(this@DashboardViewModel) else TimerLogsWithDateCollector(this@DashboardViewModel))
    }

    fun loadTodayTotal() = viewModelScope.launch {
        repository.getTimerHistory().data?.let { todayTotal.value = it.formatted_time }
    }

    /**
     * Returns false when the reply has no timer, whether the request failed or the body lacked
     * one; timerId is then left unchanged.
     */
    suspend fun startTimerApp(projectId: String): Boolean {
        val timer = repository.startTimer(projectId).data?.timer ?: return false
        timerId.value = timer.id
        return true
    }

    suspend fun stopAppTimer(timerId: Int, isIdle: Boolean, workNote: String): Boolean {
        if (repository.stopTimer(timerId, isIdle, workNote) !is NetworkResult.Success) return false
        // Reloading after a stop makes tracked hours, logs and the total include the stopped
        // timer; loadLogs without a date also returns the list to today.
        loadProjects()
        loadLogs()
        loadTodayTotal()
        return true
    }

    /**
     * Reports the running timer to the server and acts on the Timesheet it answers with.
     */
    suspend fun createSlot() {
        repository.createSlot(timerId.value, selectedProjectId.value.orEmpty(), isIdle.value)
            .onEach { result ->
                val timesheet = result.data?.timesheet ?: return@onEach
                // Each flag is checked on its own: stop_timer ends the screen's ticking loop, and
                // reset_timer zeroes the clock and clears idle, so DashboardTest sees 42 seconds
                // drop to 0.
                if (timesheet.stop_timer) isRunning.value = false
                if (timesheet.reset_timer) {
                    elapsedTime.value = 0
                    isIdle.value = false
                }
                if (timesheet.timesheet_alert) {
                    dialogMessage.value = timesheet.timesheet_message
                    showMessageDialog.value = true
                }
                if (timesheet.project_worked_hour.isNotEmpty()) {
                    // Only the matching project's tracked text changes; the other projects are
                    // kept as they are.
                    projects.value = projects.value.map {
                        if (it.id == timesheet.project_id) it.copy(tracked = timesheet.project_worked_hour) else it
                    }
                }
            }
            .collect(CreateSlotCollector(this))
    }

    fun logout() = TokenManager().clearData()

    companion object {
        // The seconds between slots, and the seconds of quiet input before the timer counts as
        // idle.
        const val SLOT_INTERVAL_SECONDS = 60
        const val IDLE_LIMIT_SECONDS = 300
    }
}
