/*
 * Gives each test a local HTTP server fed from users.json, a fresh Koin and a cleared saved login.
 */
package com.zallabex.rixotrixtimer

import com.sun.net.httpserver.HttpServer
import com.zallabex.rixotrixtimer.di.appModule
import com.zallabex.rixotrixtimer.utils.TokenManager
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import stubs.ApiServer
import java.io.File

/**
 * Starts the API stand-in on a free port, points the app at it and joins the app with appModule.
 */
abstract class ApiTest {
    lateinit var server: HttpServer
    lateinit var koin: Koin

    @Before
    fun startApi() {
        // Port 0 lets the system pick a free port.
        server = ApiServer(File("stubs/users.json")).start(0)
        System.setProperty("api.url", "http://127.0.0.1:${server.address.port}/")
        // Clears the user's real preferences node, so every test starts logged out.
        TokenManager().clearData()
        koin = startKoin { modules(appModule) }.koin
    }

    @After
    fun stopApi() {
        stopKoin()
        server.stop(0)
    }

    /**
     * Polls every 20 ms and fails with "timed out" after 5 seconds.
     */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
