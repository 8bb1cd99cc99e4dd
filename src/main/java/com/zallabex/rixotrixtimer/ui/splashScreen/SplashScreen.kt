/*
 * Shows the app icon, the app name and an indeterminate spinner, centered on an otherwise empty
 * screen; it takes no input, so the caller decides when to leave it.
 */
package com.zallabex.rixotrixtimer.ui.splashScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import rixotrixtimer.composeapp.generated.resources.Res
import rixotrixtimer.composeapp.generated.resources.topIcon

@Composable
fun SplashScreen() {
    // spacedBy with CenterVertically puts 16 dp between the three items and centers them as a
    // group.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Image(painterResource(Res.drawable.topIcon), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(text = "Rixotrix Timer", fontSize = 24.sp, fontWeight = FontWeight.Bold)
        CircularProgressIndicator()
    }
}
