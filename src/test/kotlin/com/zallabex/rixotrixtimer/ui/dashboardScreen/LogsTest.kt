/*
 * Checks the dashboard's daily logs against the API, the date picker in a time zone behind UTC,
 * and the 12-hour time formatter. The first test logs in, records two short timers, waits until
 * the view model's logs, today's total and the repository's history agree, then expects yesterday
 * to show no logs.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import com.zallabex.rixotrixtimer.ApiTest
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.ui.loginScreen.LoginViewModel
import com.zallabex.rixotrixtimer.utils.TokenManager
import com.zallabex.rixotrixtimer.utils.formatToAmPm
import kotlinx.coroutines.runBlocking
import org.junit.Test
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class LogsTest : ApiTest() {
    @Test
    fun todaysLogsListTheRecordedTimersAndTheTotalSumsThem() = runBlocking {
        koin.get<LoginViewModel>().login("anna@example.com", "anna123")
        await { TokenManager().isLoggedIn() }
        val viewModel = koin.get<DashboardViewModel>()
        val repository = koin.get<AuthRepository>()
        for (project in listOf("p1", "p2")) {
            assertTrue(viewModel.startTimerApp(project))
            // Waiting 1.1 s between start and stop gives each timer more than one second, so the
            // sum checked below is not trivially zero.
            Thread.sleep(1100)
            assertTrue(viewModel.stopAppTimer(viewModel.timerId.value, false, "work on $project"))
        }
        await { viewModel.logs.value.size == 2 }
        val seconds = viewModel.logs.value.sumOf { it.workedTime!! }
        // The total is compared as HH:MM:SS; for example, 3725 seconds gives "01:02:05".
        await { viewModel.todayTotal.value == "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60) }
        assertEquals(seconds.toString(), repository.getTimerHistory().data!!.total_seconds)

        // Uses the dd/MM/yyyy pattern that logsDate is compared with. No timers were recorded on
        // that day, so the list must be empty.
        val yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        viewModel.loadLogs(yesterday)
        await { viewModel.logsDate.value == yesterday }
        assertEquals(emptyList(), viewModel.logs.value)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun thePickedDayIsTheDayShownWestOfUtc() = runComposeUiTest {
        val zone = TimeZone.getDefault()
        // The default zone is shared by the whole JVM, so the old zone is restored in finally,
        // even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            var picked = ""
            setContent { DatePickerDemo { picked = it } }
            onNodeWithContentDescription("Change to previous month").performClick()
            onNode(hasText(" 1, ", substring = true) and hasClickAction()).performClick()
            onNodeWithText("OK").performClick()
            // Day 1 must come back as "01/…". A shift at UTC midnight would give the last day of
            // the month before it.
            assertTrue(picked.startsWith("01/"), picked)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun formatToAmPmGivesA12HourTime() {
        assertEquals("09:05 AM", formatToAmPm("2026-12-12 09:05:00"))
        // Hour 14 becomes 02 PM, and the seconds are dropped.
        assertEquals("02:05 PM", formatToAmPm("2026-12-12 14:05:59"))
    }
}
