/*
 * Chooses the app's top-level screen (splash, login, dashboard, or a no-connection view) from
 * network status and the stored login. At start, and on each retry from the connection view, a
 * coroutine checks the network. It then routes to login if no user is logged in; otherwise it
 * refreshes the token through the view model and opens the dashboard. The current screen lives in
 * remembered Compose state, which the login and dashboard callbacks also change.
 */
package com.zallabex.rixotrixtimer

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zallabex.rixotrixtimer.ui.checkInternetScreen.CheckInternet
import com.zallabex.rixotrixtimer.ui.dashboardScreen.DashboardScreen
import com.zallabex.rixotrixtimer.ui.loginScreen.LoginScreen
import com.zallabex.rixotrixtimer.ui.splashScreen.SplashScreen
import com.zallabex.rixotrixtimer.utils.TokenManager
import com.zallabex.rixotrixtimer.utils.isInternetAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun App(appViewModel: AppViewModel = koinInject()) {
    val tokenManager = remember { TokenManager() }

    // Track current screen
    val currentScreen = remember { mutableStateOf(Screen.Splash) }

    // Starts as true so the splash screen, not the offline view, shows until the first check
    // finishes.
    val isConnected = remember { mutableStateOf(true) }

    fun checkConnectionAndNavigate() {
        CoroutineScope(Dispatchers.Main).launch {
            isConnected.value = isInternetAvailable()
            delay(1000)
            // When offline, the screen value is left unchanged and the offline view offers the
            // retry.
            if (!isConnected.value) return@launch

            if (!tokenManager.isLoggedIn()) {
                delay(2000)
                currentScreen.value = Screen.Login
                return@launch
            }
            // Skips the token refresh when a retry happens while the dashboard is already the
            // current screen.
            if (currentScreen.value == Screen.Dashboard) return@launch
            appViewModel.refreshToken(tokenManager.getToken()!!)
            delay(2000)
            currentScreen.value = Screen.Dashboard
        }
    }
    LaunchedEffect(Unit) {
        checkConnectionAndNavigate()
    }
    MaterialTheme {
        if (!isConnected.value) {
            CheckInternet {
                checkConnectionAndNavigate()
            }
        } else {
            when (currentScreen.value) {
                Screen.Splash -> {
                    SplashScreen()
                }
                Screen.Login -> {
                    LoginScreen (onLogin = {
                        currentScreen.value = Screen.Dashboard
                    })
                }
                Screen.Dashboard -> {
                    DashboardScreen(
                        onLogout = {
                            if (it.equals("Login", true)) {
                                // Logout navigates only when the dashboard passes "Login", matched
                                // ignoring case.
                                currentScreen.value = Screen.Login
                            }
                        }
                    )
                }
            }
        }
    }
}
