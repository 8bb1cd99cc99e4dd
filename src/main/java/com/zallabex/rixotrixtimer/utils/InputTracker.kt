/*
 * Hooks global keyboard and mouse events through jnativehook and counts idle seconds with a timer.
 * Any key press, mouse press or mouse move resets the count to 0; only these three overrides touch
 * it.
 */
package com.zallabex.rixotrixtimer.utils

import com.github.kwhat.jnativehook.GlobalScreen
import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent
import com.github.kwhat.jnativehook.keyboard.NativeKeyListener
import com.github.kwhat.jnativehook.mouse.NativeMouseEvent
import com.github.kwhat.jnativehook.mouse.NativeMouseInputListener
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.concurrent.fixedRateTimer

/**
 * Counts, in idleTime, the seconds since the last keyboard or mouse input anywhere on the desktop.
 */
object InputTracker : NativeKeyListener, NativeMouseInputListener {
    /**
     * Volatile because the hook thread and the timer thread write it while the dashboard's
     * coroutine reads it.
     */
    @Volatile
    var idleTime = 0

    fun start() {
        // Silences the library's logger before the hook is registered.
        Logger.getLogger(GlobalScreen::class.java.packageName).level = Level.OFF
        GlobalScreen.registerNativeHook()
        GlobalScreen.addNativeKeyListener(this)
        GlobalScreen.addNativeMouseListener(this)
        GlobalScreen.addNativeMouseMotionListener(this)
        // A daemon timer doesn't keep the JVM alive after the app closes.
        fixedRateTimer(daemon = true, period = 1000) { idleTime++ }
    }

    override fun nativeKeyPressed(nativeEvent: NativeKeyEvent) {
        idleTime = 0
    }

    override fun nativeMousePressed(nativeEvent: NativeMouseEvent) {
        idleTime = 0
    }

    override fun nativeMouseMoved(nativeEvent: NativeMouseEvent) {
        idleTime = 0
    }
}
