/*
 * Collects an email and password, starts a login through LoginViewModel and shows its progress.
 * The typed text stays in local remembered state, while the login state comes from the view model.
 * The screen therefore redraws as the view model moves between Idle, Loading, Success and Error.
 * On Success it calls onLogin and then resetState.
 */
package com.zallabex.rixotrixtimer.ui.loginScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zallabex.rixotrixtimer.network.LoginUiState
import org.koin.compose.koinInject
import rixotrixtimer.composeapp.generated.resources.Res
import rixotrixtimer.composeapp.generated.resources.emailIcon
import rixotrixtimer.composeapp.generated.resources.passwordIcon

@Composable
fun LoginScreen(onLogin: () -> Unit, viewModel: LoginViewModel = koinInject()) {
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Reading .value during composition makes every state change redraw the screen.
    val state = viewModel.loginUiState.value

    // Keyed on state, the effect runs once for each new state, so onLogin fires once per Success,
    // and resetState is called only after it.
    LaunchedEffect(state) {
        if (state is LoginUiState.Success) {
            onLogin()
            viewModel.resetState()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Login", fontSize = 24.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            label = { Text("Email") },
            leadingIcon = { LoginScreenIcon(Res.drawable.emailIcon, "Email") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Password") },
            leadingIcon = { LoginScreenIcon(Res.drawable.passwordIcon, "Password") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // A spinner replaces the button while Loading, so the screen offers no second login until
        // the first one ends.
        if (state is LoginUiState.Loading) {
            CircularProgressIndicator()
        } else {
            // The field text is passed exactly as typed, empty strings included.
            Button(onClick = { viewModel.login(email, password) }, modifier = Modifier.fillMaxWidth()) {
                Text("Login")
            }
        }
        if (state is LoginUiState.Error) {
            // When the server sends a message, this is its text, as LoginTest checks with a wrong
            // password.
            Text(text = state.message, color = Color(0xFFB00020))
        }
    }
}
