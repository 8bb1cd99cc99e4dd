package com.zallabex.rixotrixtimer.utils

import java.util.prefs.Preferences

/**
 * Keeps the login in the user's preferences, so every instance sees it and it survives a restart.
 */
class TokenManager {
    private val prefs = Preferences.userRoot().node("com/zallabex/rixotrixtimer")

    /**
     * Logged in means a token is stored. Email, name and id alone don't count.
     */
    fun isLoggedIn() = getToken() != null

    fun getToken(): String? = prefs.get("token", null)

    fun saveUserData(token: String, email: String, name: String, id: Int) {
        prefs.put("email", email)
        prefs.put("name", name)
        prefs.putInt("id", id)
        saveRefreshToken(token)
    }

    fun saveRefreshToken(token: String) {
        prefs.put("token", token)
        // flush writes to the backing store now instead of at some later time.
        prefs.flush()
    }

    fun clearData() {
        // clear removes every key in this node: the token, email, name and id.
        prefs.clear()
        prefs.flush()
    }
}
