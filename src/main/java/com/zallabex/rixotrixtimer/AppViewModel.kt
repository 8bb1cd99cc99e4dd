/*
 * Exchanges a token through AuthRepository in a background coroutine and saves the returned access
 * token with a new TokenManager.
 */
package com.zallabex.rixotrixtimer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.utils.TokenManager
import kotlinx.coroutines.launch

class AppViewModel(
    private val repository: AuthRepository
) : ViewModel() {
    fun refreshToken(token:String) {
        viewModelScope.launch {
            try {
                val tokenManager = TokenManager()
                val response = repository.refreshToken(token)
                // A null access_token throws here and, like any repository failure, lands in the
                // catch, which only prints the message.
                tokenManager.saveRefreshToken(response.access_token!!)
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }
}
