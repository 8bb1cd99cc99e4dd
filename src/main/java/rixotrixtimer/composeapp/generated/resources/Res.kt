@file:OptIn(InternalResourceApi::class)

package rixotrixtimer.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Written by hand in place of the accessors that Gradle's Compose plugin would generate; each image
 * lies under src/main/resources at the path that drawable() gives it.
 */
object Res {
    object drawable
}

/**
 * The path must match the image file. For example, topIcon reads
 * composeResources/rixotrixtimer.composeapp.generated.resources/drawable/topIcon.png.
 */
private fun drawable(name: String) = DrawableResource(
    "drawable:$name",
    setOf(ResourceItem(setOf(), "composeResources/rixotrixtimer.composeapp.generated.resources/drawable/$name.png", -1, -1))
)

/**
 * lazy builds each resource once, on first use.
 */
val Res.drawable.topIcon by lazy { drawable("topIcon") }
val Res.drawable.emailIcon by lazy { drawable("emailIcon") }
val Res.drawable.passwordIcon by lazy { drawable("passwordIcon") }
