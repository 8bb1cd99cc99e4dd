package com.zallabex.rixotrixtimer.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URI

/** The API server; `-Dapi.url=...` points the app at another one. */
val API_URL: String get() = System.getProperty("api.url", "http://127.0.0.1:8080/")

/**
 * True when the API server answers at all, whatever its status.
 */
suspend fun isInternetAvailable(): Boolean = withContext(Dispatchers.IO) {
    // Reading responseCode forces the request. Any HTTP status, even 404 or 500, counts as
    // reachable.
    try {
        val connection = URI(API_URL).toURL().openConnection() as HttpURLConnection
        // Three seconds each to connect and to read, so an unreachable server gives false within
        // about 6 s.
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        connection.responseCode
        connection.disconnect()
        true
    } catch (e: Exception) {
        false
    }
}
