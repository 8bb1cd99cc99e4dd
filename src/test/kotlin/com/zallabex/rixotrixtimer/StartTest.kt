/*
 * Checks the start-up inputs: the server check passes while the server runs and fails once it
 * stops, and isLoggedIn follows the saved token.
 */
package com.zallabex.rixotrixtimer

import com.zallabex.rixotrixtimer.utils.TokenManager
import com.zallabex.rixotrixtimer.utils.isInternetAvailable
import kotlinx.coroutines.runBlocking
import org.junit.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class StartTest : ApiTest() {
    @Test
    fun startBranchesOnServerAndSavedLogin() = runBlocking {
        assertTrue(isInternetAvailable())
        assertFalse(TokenManager().isLoggedIn())
        // Saving a token is enough to count as logged in.
        TokenManager().saveUserData("token", "anna@example.com", "Anna Berg", 1)
        assertTrue(TokenManager().isLoggedIn())
        server.stop(0)
        assertFalse(isInternetAvailable())
    }
}
