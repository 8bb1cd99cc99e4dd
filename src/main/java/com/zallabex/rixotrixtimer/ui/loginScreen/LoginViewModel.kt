/*
 * Drives the login screen. login switches the state to Loading, asks the repository to log in,
 * then collects the repository's response stream and maps each result to Success or Error. On
 * success it saves the token and admin details through TokenManager. resetState puts the state
 * back to Idle so the screen can start over after handling an outcome.
 */
package com.zallabex.rixotrixtimer.ui.loginScreen

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallabex.rixotrixtimer.models.auth.LoginResponse
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.utils.NetworkResult
import com.zallabex.rixotrixtimer.utils.TokenManager
import kotlinx.coroutines.launch

class LoginViewModel(
    private val repository: AuthRepository
) : ViewModel() {

    var loginUiState= mutableStateOf<LoginUiState>(LoginUiState.Idle)
        private set

    fun login(email: String, password: String) {
        // Set before the coroutine starts, so the screen shows Loading at once, however long the
        // request takes.
        loginUiState.value = LoginUiState.Loading
        viewModelScope.launch {
            // A fresh TokenManager is created for each login call.
            val tokenManager = TokenManager()
            repository.login(email, password)
            repository.loginResponse.collect { response ->
                when (response) {
                    is NetworkResult.Loading<*> -> {
                        // optional: keep Loading state
                    }
                    is NetworkResult.Success<LoginResponse> -> {
                        val result = response.data
                        // State becomes Success before the user data is saved; the !! below throws
                        // if the response carries no data.
                        loginUiState.value = LoginUiState.Success
                        tokenManager.saveUserData(result!!.token,result.admin.email,"${result.admin.first_name} ${result.admin.last_name}",result.admin.id)
                    }
                    is NetworkResult.Error<*> -> {
                        // A missing error message falls back to the text "Login failed", giving
                        // Error("Login failed").
                        val message = response.message ?: "Login failed"
                        loginUiState.value = LoginUiState.Error(message)
                    }
                    // The response stream can emit null, and null is ignored just like Loading.
                    null -> {
                    }
                }
            }
        }
    }
    fun resetState() {
        loginUiState.value = LoginUiState.Idle
    }
    fun refreshToken(token: String) {
        // Implement token refresh logic
    }
}
