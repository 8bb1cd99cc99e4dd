/*
 * Shows a centered notice that the server can't be reached, with a Retry button that only calls
 * onRetry; the check itself and any navigation belong to the caller.
 */
package com.zallabex.rixotrixtimer.ui.checkInternetScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun CheckInternet(onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "The server can't be reached. Check your internet connection.", textAlign = TextAlign.Center)
        // Each press calls onRetry again; the screen keeps no state and stays as it is until the
        // caller replaces it.
        Button(onClick = onRetry) { Text("Retry") }
    }
}
