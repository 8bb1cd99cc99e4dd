/*
 * Drives DashboardViewModel, startTimer and stopTimer against the server as a logged-in user,
 * covering projects, start and stop, failures, slot flags and logout.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.runtime.mutableStateOf
import com.zallabex.rixotrixtimer.ApiTest
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.ui.loginScreen.LoginViewModel
import com.zallabex.rixotrixtimer.utils.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class DashboardTest : ApiTest() {
    lateinit var viewModel: DashboardViewModel
    /**
     * The three dialog states that the screen remembers, held here so the tests can pass and
     * inspect them.
     */
    private val showProjectAlert = mutableStateOf(false)
    private val showWorkNoteDialog = mutableStateOf(false)
    private val workNote = mutableStateOf("")

    @Before
    fun logIn() {
        koin.get<LoginViewModel>().login("anna@example.com", "anna123")
        await { TokenManager().isLoggedIn() }
        // The view model is fetched only after the token is saved, because its init loads projects
        // with that token.
        viewModel = koin.get()
        await { viewModel.projects.value.isNotEmpty() }
    }

    private suspend fun start(projectId: String?) = with(viewModel) {
        selectedProjectId.value = projectId
        startTimer(this, isRunning, selectedProjectId, showProjectAlert, isIdle, elapsedTime, dialogMessage, showMessageDialog, showWorkNoteDialog)
    }

    /**
     * Pressing the button while running must open the work-note dialog; the note is then submitted
     * the way the screen's Submit does it.
     */
    private suspend fun stop(note: String) = with(viewModel) {
        startTimer(this, isRunning, selectedProjectId, showProjectAlert, isIdle, elapsedTime, dialogMessage, showMessageDialog, showWorkNoteDialog)
        assertTrue(showWorkNoteDialog.value)
        workNote.value = note
        stopTimer(this, timerId, isIdle, workNote, isRunning, dialogMessage, showMessageDialog)
    }

    @Test
    fun theAssignedProjectsArrive() {
        assertEquals(listOf("Website redesign", "Mobile app", "Support"), viewModel.projects.value.map { it.name })
    }

    @Test
    fun startWithNoProjectRaisesTheAlertAndCallsNoServer() = runBlocking {
        start(null)
        assertTrue(showProjectAlert.value)
        assertFalse(viewModel.isRunning.value)
        // After the refused start, a real project gets the server's first timer id.
        start("p2")
        assertEquals(1, viewModel.timerId.value)
    }

    @Test
    fun startThenStopRecordsTheWorkedTime() = runBlocking {
        start("p2")
        assertTrue(viewModel.isRunning.value)
        // Sleeping over a second makes the server record at least one second of work.
        Thread.sleep(1100)
        stop("Fixed the login")
        assertFalse(viewModel.isRunning.value)
        assertEquals("", workNote.value)
        // Tracked hours arrive through the reload that stopAppTimer starts, so the test waits for
        // them.
        await { viewModel.projects.value.first { it.id == "p2" }.tracked == "00:00:01" }
    }

    @Test
    fun aFailedStartOrStopShowsTheDialog() = runBlocking {
        start("p4")
        assertFalse(viewModel.isRunning.value)
        assertEquals("Failed to start timer. Please try again.", viewModel.dialogMessage.value)
        start("p1")
        // Stopping the timer on the server first makes the app's own stop fail while the app still
        // counts it as running.
        koin.get<AuthRepository>().stopTimer(viewModel.timerId.value, false, "")
        stop("again")
        assertTrue(viewModel.isRunning.value)
        assertEquals("Failed to stop timer. Please try again.", viewModel.dialogMessage.value)
    }

    @Test
    fun slotTimesheetFlagsActOnTheTimer() = runBlocking {
        start("p1")
        // A slot reply while idle resets the clock and raises the idle alert without stopping the
        // timer.
        viewModel.elapsedTime.value = 42
        viewModel.isIdle.value = true
        viewModel.createSlot()
        assertEquals(0, viewModel.elapsedTime.value)
        assertTrue(viewModel.showMessageDialog.value)
        assertEquals("You were idle: the idle time was not counted.", viewModel.dialogMessage.value)
        assertTrue(viewModel.isRunning.value)

        // Once the server's timer is stopped, the next slot reply carries stop_timer.
        koin.get<AuthRepository>().stopTimer(viewModel.timerId.value, false, "")
        viewModel.createSlot()
        assertFalse(viewModel.isRunning.value)
    }

    @Test
    fun logoutClearsTheSavedLogin() {
        viewModel.logout()
        assertFalse(TokenManager().isLoggedIn())
    }
}
