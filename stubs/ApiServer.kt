// Stand-in for the app's REST API server, which can't be had here. It keeps users and their projects
// from users.json, and the tokens and timers it hands out, in memory. Built with the tests; started by
// the README's command, or by the tests on a free port.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private val DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy")

private class RecordedTimer(val id: Int, val userId: Int, val projectId: String, val start: LocalDateTime) {
    var stop: LocalDateTime? = null
    var idle = false
    var note = ""
    var lastSlot = start
    var idleSeconds = 0L
    val seconds get() = Duration.between(start, stop ?: LocalDateTime.now()).seconds - idleSeconds
}

class ApiServer(dataFile: File) {
    private val users = Json.parseToJsonElement(dataFile.readText()).jsonArray.map { it.jsonObject }
    private val tokens = mutableMapOf<String, JsonObject>()
    private val timers = mutableListOf<RecordedTimer>()

    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> synchronized(this@ApiServer) { answer(exchange) } }
        start()
    }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            route(exchange)
        } catch (e: Exception) {
            400 to message("Bad request: ${e.message}")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Pair<Int, JsonObject> {
        val path = exchange.requestURI.path
        val body = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString().ifBlank { "{}" }).jsonObject
        if (path == "/api/login") return login(body)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = tokens[token] ?: return 401 to message("Unauthorized: unknown or missing token")
        val userId = user.getValue("id").jsonPrimitive.int
        val query = exchange.requestURI.rawQuery?.split("&")?.associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }.orEmpty()
        return when (path) {
            "/api/refresh-token" -> 200 to buildJsonObject { put("access_token", issueToken(user)) }
            "/api/projects" -> 200 to buildJsonObject {
                put("status", "success")
                put("works", buildJsonArray { projects(user).forEach { add(work(userId, it)) } })
            }
            "/api/timer/start" -> startTimer(user, body.getValue("project_id").jsonPrimitive.content)
            "/api/timer/stop" -> stopTimer(userId, body)
            "/api/slot" -> slot(userId, body)
            "/api/timer/logs" -> logs(userId, query["date"]?.let { LocalDate.parse(it, DATE) } ?: LocalDate.now())
            "/api/timer/history" -> history(userId)
            else -> 404 to message("Not found: $path")
        }
    }

    private fun login(body: JsonObject): Pair<Int, JsonObject> {
        val user = users.find {
            it["email"] == body["email"] && it["password"] == body["password"]
        } ?: return 401 to message("Invalid email or password")
        return 200 to buildJsonObject {
            put("message", "Login successful")
            put("token", issueToken(user))
            put("admin", JsonObject(user.filterKeys { it in listOf("id", "email", "first_name", "last_name") }))
        }
    }

    private fun issueToken(user: JsonObject) = UUID.randomUUID().toString().also { tokens[it] = user }

    private fun projects(user: JsonObject) = user.getValue("projects").jsonArray.map { it.jsonObject }

    private fun trackedSeconds(userId: Int, projectId: String) =
        timers.filter { it.userId == userId && it.projectId == projectId }.sumOf { it.seconds }

    private fun work(userId: Int, project: JsonObject) = buildJsonObject {
        val id = project.getValue("id").jsonPrimitive.content
        val seconds = trackedSeconds(userId, id)
        put("id", id)
        put("name", project.getValue("name"))
        put("total_seconds", seconds)
        put("tracked", hms(seconds))
    }

    /** Starting a timer ends the user's timer that still runs. */
    private fun startTimer(user: JsonObject, projectId: String): Pair<Int, JsonObject> {
        val userId = user.getValue("id").jsonPrimitive.int
        if (projects(user).none { it["id"]?.jsonPrimitive?.content == projectId }) {
            return 404 to message("Project $projectId is not assigned to you")
        }
        val now = LocalDateTime.now()
        timers.filter { it.userId == userId && it.stop == null }.forEach { it.stop = now }
        val timer = RecordedTimer(timers.size + 1, userId, projectId, now).also { timers += it }
        return 200 to buildJsonObject {
            put("message", "Timer started")
            put("status", "success")
            put("statusCode", 200)
            put("timer", buildJsonObject {
                put("id", timer.id)
                put("project_id", projectId)
            })
        }
    }

    private fun findTimer(userId: Int, body: JsonObject): RecordedTimer? {
        val id = body.getValue("timer_id").jsonPrimitive.int
        return timers.find { it.id == id && it.userId == userId }
    }

    private fun stopTimer(userId: Int, body: JsonObject): Pair<Int, JsonObject> {
        val timer = findTimer(userId, body) ?: return 404 to message("Timer not found")
        if (timer.stop != null) return 409 to message("Timer already stopped")
        timer.stop = LocalDateTime.now()
        timer.idle = timer.idle || body.getValue("is_idle").jsonPrimitive.boolean
        timer.note = body.getValue("work_note").jsonPrimitive.content
        return 200 to buildJsonObject {
            put("message", "Timer stopped")
            put("status", "success")
        }
    }

    /**
     * A slot of a stopped timer tells the app to stop; an idle slot leaves the time since the last
     * slot out of the worked time and tells the app to count again from zero.
     */
    private fun slot(userId: Int, body: JsonObject): Pair<Int, JsonObject> {
        val timer = findTimer(userId, body) ?: return 404 to message("Timer not found")
        val running = timer.stop == null
        val idle = running && body.getValue("is_idle").jsonPrimitive.boolean
        val now = LocalDateTime.now()
        if (idle) {
            timer.idleSeconds += Duration.between(timer.lastSlot, now).seconds
            timer.idle = true
        }
        timer.lastSlot = now
        return 200 to buildJsonObject {
            put("message", "Slot created")
            put("status", "success")
            put("statusCode", "200")
            put("timesheet", buildJsonObject {
                put("has_timesheet_idle", timer.idle)
                put("project_id", timer.projectId)
                put("project_worked_hour", hms(trackedSeconds(userId, timer.projectId)))
                put("reset_timer", idle)
                put("stop_timer", !running)
                put("timesheet_alert", idle)
                put("timesheet_message", if (idle) "You were idle: the idle time was not counted." else "")
                put("timesheet_message_type", if (idle) "warning" else "")
            })
        }
    }

    private fun stoppedOn(userId: Int, date: LocalDate) =
        timers.filter { it.userId == userId && it.stop != null && it.start.toLocalDate() == date }

    private fun logs(userId: Int, date: LocalDate) = 200 to buildJsonObject {
        put("status", "success")
        put("data", buildJsonArray {
            stoppedOn(userId, date).forEach {
                add(buildJsonObject {
                    put("workedTime", it.seconds)
                    put("startTime", it.start.format(TIME))
                    put("stopTime", it.stop!!.format(TIME))
                })
            }
        })
    }

    private fun history(userId: Int): Pair<Int, JsonObject> {
        val seconds = stoppedOn(userId, LocalDate.now()).sumOf { it.seconds }
        return 200 to buildJsonObject {
            put("date", LocalDate.now().format(DATE))
            put("formatted_time", hms(seconds))
            put("status", "success")
            put("total_seconds", seconds.toString())
        }
    }

    private fun hms(seconds: Long) = "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)

    private fun message(text: String) = buildJsonObject { put("message", text) }
}

/** Arguments: the port (8080 by default) and the data file (stubs/users.json). */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8080
    ApiServer(File(args.getOrNull(1) ?: "stubs/users.json")).start(port)
    println("API stand-in listening on http://127.0.0.1:$port/")
}
