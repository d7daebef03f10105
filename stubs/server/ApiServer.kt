// Stand-in for the app's API server, used by the tests and the start.
package server

import com.google.gson.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import javax.imageio.ImageIO

class ApiServer(dataFile: File) {
    private class User(val id: Int, val email: String, var password: String, var subscription: String, var enabled: Boolean, var time: String) {
        fun json() = JsonObject().apply {
            addProperty("id", id); addProperty("email", email); addProperty("subscription", subscription)
            addProperty("push_notifications_time", time); addProperty("push_notifications_enabled", enabled)
        }
    }

    private class Session(val user: User, var deviceToken: String?)

    private val gson = GsonBuilder().serializeNulls().create()
    private val data = gson.fromJson(dataFile.readText(), JsonObject::class.java)
    private val users = data.getAsJsonArray("users").map {
        val u = it.asJsonObject
        User(u["id"].asInt, u["email"].asString, u["password"].asString, u["subscription"].asString,
            u["push_notifications_enabled"].asBoolean, u["push_notifications_time"].asString)
    }.toMutableList()
    private val sessions = HashMap<String, Session>()
    private val media = HashSet<String>()
    private var feed = JsonObject()
    private var http: HttpServer? = null

    private val png by lazy {
        val img = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 36) img.setRGB(x, y, 0x2A6FB0)
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // Half a second of silence: 8 kHz, 8-bit mono PCM.
    private val wav = ByteBuffer.allocate(4044).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(4036); put("WAVEfmt ".toByteArray()); putInt(16)
        putShort(1); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
        put("data".toByteArray()); putInt(4000)
        while (hasRemaining()) put(0x80.toByte())
    }.array()

    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { ex ->
            try { handle(ex) } catch (e: Exception) { runCatching { reply(ex, 400) } } finally { ex.close() }
        }
        val host = "http://127.0.0.1:${s.address.port}"
        feed = data.deepCopy().also { abs(it, host) }
        s.start()
        http = s
        return "$host/api/v1/"
    }

    /** The device token that the session of this access token last sent, for the tests. */
    fun deviceToken(accessToken: String) = sessions[accessToken]?.deviceToken

    fun stop() {
        http?.stop(0)
        http = null
    }

    // Prefixes "/..." values of *_url fields with the server's own address and remembers them as media paths.
    private fun abs(e: JsonElement, host: String) {
        if (e is JsonArray) e.forEach { abs(it, host) }
        if (e is JsonObject) e.entrySet().forEach {
            val v = it.value
            if (it.key.endsWith("_url") && v.isJsonPrimitive && v.asString.startsWith("/")) {
                media += v.asString
                it.setValue(JsonPrimitive(host + v.asString))
            } else abs(v, host)
        }
    }

    private fun JsonObject?.str(k: String) = this?.get(k)?.takeUnless { it.isJsonNull }?.asString

    private fun newSession(u: User, deviceToken: String?) = JsonObject().apply {
        val token = UUID.randomUUID().toString()
        sessions[token] = Session(u, deviceToken)
        addProperty("access_token", token)
        addProperty("renew_id", UUID.randomUUID().toString())
    }

    private fun reply(ex: HttpExchange, code: Int, body: Any? = null, type: String = "application/json; charset=utf-8") {
        val b = if (body is JsonElement) gson.toJson(body).toByteArray() else body as ByteArray?
        if (b != null) ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, b?.size?.toLong() ?: -1)
        if (b != null) ex.responseBody.write(b)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (ex.requestMethod == "GET" && path in media) {
            return if (path.endsWith(".png")) reply(ex, 200, png, "image/png") else reply(ex, 200, wav, "audio/wav")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java)
        val token = ex.requestHeaders.getFirst("Authorization")
        val s = sessions[token]
        val u = s?.user
        fun find(email: String?) = users.firstOrNull { it.email.equals(email, true) }
        when (val route = ex.requestMethod + " " + path.removePrefix("/api/v1/")) {
            "POST sessions" -> {
                val c = body.getAsJsonObject("session")
                val user = find(c.str("email"))
                if (user == null || user.password != c.str("password")) reply(ex, 401)
                else reply(ex, 200, newSession(user, body.str("device_token")).apply { add("user", user.json()) })
            }
            "POST users" -> {
                val c = body.getAsJsonObject("user")
                val email = c.str("email")
                val pw = c.str("password")
                if (email.isNullOrBlank() || pw.isNullOrEmpty() || find(email) != null) reply(ex, 422)
                else {
                    users += User((users.maxOfOrNull { it.id } ?: 0) + 1, email, pw, "unsubscribed", true, "08:00")
                    reply(ex, 201, JsonObject().apply {
                        addProperty("message", "Se creó la cuenta para $email.")
                        addProperty("status", "created")
                    })
                }
            }
            "POST users/password_reset" -> reply(ex, if (find(body.str("email")) != null) 204 else 404)
            !in authed -> reply(ex, 404)
            else -> if (s == null || u == null) reply(ex, 401) else when (route) {
                "DELETE sessions/device_token" -> { sessions.remove(token); reply(ex, 204) }
                "PUT users/password" -> {
                    val pw = body.str("new_password")
                    if (body.str("current_password") != u.password || pw.isNullOrEmpty() || pw != body.str("password_confirmation")) reply(ex, 400)
                    else {
                        u.password = pw
                        sessions.remove(token)
                        reply(ex, 200, newSession(u, s.deviceToken))
                    }
                }
                "PATCH users/notifications/settings" -> {
                    val c = body.getAsJsonObject("settings")
                    c?.get("push_notifications_enabled")?.let { if (!it.isJsonNull) u.enabled = it.asBoolean }
                    c.str("push_notifications_time")?.let { u.time = it }
                    reply(ex, 200, u.json())
                }
                "GET feeds" -> reply(ex, 200, JsonObject().apply {
                    for (k in listOf("edition_date", "articles", "breaking_news", "audio")) add(k, feed[k])
                })
                "GET users" -> reply(ex, 200, u.json())
                "GET videos" -> reply(ex, 200, feed["videos"])
                "PUT sessions/device_token" -> { s.deviceToken = body.str("device_token"); reply(ex, 204) }
                else -> { // PUT subscriptions/playstore
                    val ok = body.str("product_id") in skus && !body.str("purchase_token").isNullOrEmpty()
                    if (ok) u.subscription = "subscribed"
                    reply(ex, if (ok) 200 else 422)
                }
            }
        }
    }

    private companion object {
        val skus = setOf("sub_monthly", "sub_yearly")
        val authed = setOf("DELETE sessions/device_token", "PUT users/password", "PATCH users/notifications/settings",
            "GET feeds", "GET users", "GET videos", "PUT sessions/device_token", "PUT subscriptions/playstore")
    }
}
