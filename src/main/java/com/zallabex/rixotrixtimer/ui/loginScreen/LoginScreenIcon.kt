/*
 * Draws a 24 dp Material icon from a multiplatform drawable resource, with the given text as its
 * accessibility description.
 */
package com.zallabex.rixotrixtimer.ui.loginScreen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun LoginScreenIcon(image: DrawableResource,description: String) {
    // No tint is passed, so Icon applies its default content-colour tint.
    Icon(
        painter = painterResource(image),
        contentDescription = description,
        modifier = Modifier.size(24.dp)
    )
}
