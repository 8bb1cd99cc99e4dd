/*
 * Sends every call to the timer API through one Ktor client, using paths relative to API_URL. Each
 * public method builds a JSON body, or none, and hands it to send. send picks GET or POST, adds
 * the saved bearer token, and turns the reply or any exception into a NetworkResult. Some methods
 * return that result from a suspend call, and others wrap it in a one-shot Flow through fetch.
 * login instead publishes Loading and then the result on loginResponse. Koin keeps a single
 * instance, so every view model shares the client and that flow.
 */
package com.zallabex.rixotrixtimer.repository

import com.zallabex.rixotrixtimer.models.auth.LoginResponse
import com.zallabex.rixotrixtimer.models.auth.RefreshTokenModel
import com.zallabex.rixotrixtimer.models.createSlot.CreateSlotModel
import com.zallabex.rixotrixtimer.models.getAssinedProject.GetAssignedProject
import com.zallabex.rixotrixtimer.models.logsTimerModel.LogTimerModels
import com.zallabex.rixotrixtimer.models.startTimerModel.StartTimerModel
import com.zallabex.rixotrixtimer.models.stopTimerModel.StopTimerModel
import com.zallabex.rixotrixtimer.models.timerHistoryModel.TimerHistoryModel
import com.zallabex.rixotrixtimer.utils.API_URL
import com.zallabex.rixotrixtimer.utils.NetworkResult
import com.zallabex.rixotrixtimer.utils.TokenManager
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class AuthRepository {
    private val client = HttpClient(CIO) {
        // ignoreUnknownKeys lets replies carry fields the models lack without failing to decode.
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest { url(API_URL) }
    }

    /**
     * Null until the first login; login sets Loading and then the Success or Error that send
     * returns.
     */
    private val _loginResponse = MutableStateFlow<NetworkResult<LoginResponse>?>(null)
    val loginResponse: StateFlow<NetworkResult<LoginResponse>?> = _loginResponse

    suspend fun login(email: String, password: String) {
        _loginResponse.value = NetworkResult.Loading()
        _loginResponse.value = send("api/login", buildJsonObject {
            put("email", email)
            put("password", password)
        })
    }

    suspend fun refreshToken(token: String): RefreshTokenModel {
        // The empty object makes this a POST, and the token passed in is sent as bearer in place
        // of the saved one.
        val result = send<RefreshTokenModel>("api/refresh-token", JsonObject(emptyMap()), token)
        // A failed refresh throws with the server's or the exception's message instead of
        // returning an Error.
        return result.data ?: throw Exception(result.message)
    }

    fun getAssignedProject(): Flow<NetworkResult<GetAssignedProject>> = fetch("api/projects")

    /** Today's logs, or those of a "dd/MM/yyyy" date. */
    fun getTimerLogs(date: String? = null): Flow<NetworkResult<LogTimerModels>> =
        fetch("api/timer/logs" + (date?.let { "?date=$it" } ?: ""))

    suspend fun getTimerHistory() = send<TimerHistoryModel>("api/timer/history")

    suspend fun startTimer(projectId: String) =
        send<StartTimerModel>("api/timer/start", buildJsonObject { put("project_id", projectId) })

    suspend fun stopTimer(timerId: Int, isIdle: Boolean, workNote: String) =
        send<StopTimerModel>("api/timer/stop", buildJsonObject {
            put("timer_id", timerId)
            put("is_idle", isIdle)
            put("work_note", workNote)
        })

    fun createSlot(timerId: Int, projectId: String, isIdle: Boolean): Flow<NetworkResult<CreateSlotModel>> =
        fetch("api/slot", buildJsonObject {
            put("timer_id", timerId)
            put("project_id", projectId)
            put("is_idle", isIdle)
        })

    /**
     * A cold flow: nothing is sent until it is collected, and each collection sends once and emits
     * one result.
     */
    private inline fun <reified T> fetch(path: String, body: JsonObject? = null) = flow { emit(send<T>(path, body)) }

    /**
     * GET without a body, POST with one; the server's message comes back in Error.
     */
    private suspend inline fun <reified T> send(
        path: String,
        body: JsonObject? = null,
        token: String? = TokenManager().getToken()
    ): NetworkResult<T> = try {
        // token defaults to the value TokenManager has saved when the call is made, and no
        // Authorization header is sent when it is null.
        val response = client.request(path) {
            method = if (body == null) HttpMethod.Get else HttpMethod.Post
            token?.let { bearerAuth(it) }
            body?.let {
                contentType(ContentType.Application.Json)
                setBody(it)
            }
        }
        // On a non-2xx status the body is read as a JSON object, and its message field, if
        // present, becomes the Error text; a body that isn't JSON throws and ends in the catch
        // below.
        if (response.status.isSuccess()) NetworkResult.Success(response.body<T>())
        else NetworkResult.Error(response.body<JsonObject>()["message"]?.jsonPrimitive?.content)
    } catch (e: Exception) {
        NetworkResult.Error(e.message)
    }
}
