/*
 * Checks login against the server's users. The right password saves the user's data. A wrong one
 * leaves no token and shows the server's message. A refreshed token works, while an unknown one is
 * refused.
 */
package com.zallabex.rixotrixtimer

import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.ui.loginScreen.LoginViewModel
import com.zallabex.rixotrixtimer.utils.NetworkResult
import com.zallabex.rixotrixtimer.utils.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.Test
import java.util.prefs.Preferences
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs

class LoginTest : ApiTest() {
    private fun login(password: String) = koin.get<LoginViewModel>().apply {
        login("anna@example.com", password)
        // Waits until the state leaves Loading, whatever it becomes next.
        await { loginUiState.value != LoginUiState.Loading }
    }

    @Test
    fun loginSavesTheUsersData() {
        assertEquals(LoginUiState.Success, login("anna123").loginUiState.value)
        // Reads the same preferences node that TokenManager writes.
        val saved = Preferences.userRoot().node("com/zallabex/rixotrixtimer")
        assertEquals("Anna Berg", saved.get("name", null))
        assertEquals("anna@example.com", saved.get("email", null))
        assertEquals(1, saved.getInt("id", 0))
    }

    @Test
    fun wrongPasswordGivesTheServersMessage() {
        assertEquals(LoginUiState.Error("Invalid email or password"), login("wrong").loginUiState.value)
        assertFalse(TokenManager().isLoggedIn())
    }

    @Test
    fun refreshSavesTheNewTokenAndAnUnknownTokenIsRefused() = runBlocking {
        login("anna123")
        val old = TokenManager().getToken()!!
        koin.get<AppViewModel>().refreshToken(old)
        // The refresh is asynchronous, so the test waits for the saved token to change before
        // using it.
        await { TokenManager().getToken() != old }
        val repository = koin.get<AuthRepository>()
        assertIs<NetworkResult.Success<*>>(repository.getTimerHistory())

        // An unknown bearer token gets the server's unauthorized message back through Error.
        TokenManager().saveRefreshToken("unknown")
        assertEquals("Unauthorized: unknown or missing token", repository.getTimerHistory().message)
    }
}
