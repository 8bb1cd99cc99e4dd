/*
 * The login screen's four states; only Error carries a message to show.
 */
package com.zallabex.rixotrixtimer.network

sealed class LoginUiState {
    object Idle : LoginUiState()
    object Loading : LoginUiState()
    object Success : LoginUiState()
    data class Error(val message: String) : LoginUiState()
}
