/*
 * Names three screens: Splash, Login and Dashboard.
 */
package com.zallabex.rixotrixtimer

enum class Screen {
    Splash, Login, Dashboard
}
