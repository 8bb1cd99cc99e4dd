/*
 * Starts Koin with appModule and the input tracker, then opens a 400 by 600 dp window that
 * composes App.
 */
package com.zallabex.rixotrixtimer

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.zallabex.rixotrixtimer.di.appModule
import com.zallabex.rixotrixtimer.utils.InputTracker
import org.jetbrains.compose.resources.painterResource
import org.koin.core.context.startKoin
import rixotrixtimer.composeapp.generated.resources.Res
import rixotrixtimer.composeapp.generated.resources.topIcon

fun main() = application {
    // Registers appModule's definitions globally before the window is composed.
    startKoin{
        modules(appModule)
    }
    InputTracker.start()
    // Closing this window exits the whole application, and because it is not resizable it keeps
    // its 400 by 600 dp size.
    Window(
        onCloseRequest = ::exitApplication,
        title = "Rixotrix Timer",
        state = rememberWindowState(size = DpSize(400.dp, 600.dp)),
        icon = painterResource(Res.drawable.topIcon),  // Set the top bar icon here
        alwaysOnTop = false,
        resizable = false,
        undecorated = false,
        transparent = false
    ) {
        App()
    }
}
