// Stand-in for the app's backend and its payment provider, which can't be had here: a small HTTP
// server on 127.0.0.1 for the tests and the start command.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves the JSON files (GET name answers name.json) and the images (under media/) of a content
 * folder. It keeps the registrations and push tokens it is sent, and answers every checkout as
 * "open" (unpaid) unless its id is in paid, which only a test adds to.
 */
class BackendStandIn(private val content: File, port: Int) {
    val registrations = ConcurrentHashMap<String, JsonObject>()
    val pushTokens = CopyOnWriteArrayList<String>()
    val paid = ConcurrentHashMap.newKeySet<String>()
    private val checkouts = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val base = "http://127.0.0.1:$port/"

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            val body = exchange.requestBody.readBytes().decodeToString()
            val answer = when {
                path == "registration" -> register(JsonParser.parseString(body).asJsonObject)
                path == "device_profile" -> {
                    pushTokens.add(JsonParser.parseString(body).asJsonObject["push_token"].asString)
                    "{}"
                }
                path.startsWith("checkout/") -> """{"status":"${if (path.removePrefix("checkout/") in paid) "paid" else "open"}"}"""
                path == "animation_program" -> program(exchange.requestURI.query?.removePrefix("week="))
                else -> File(content, if (path.startsWith("media/")) path else "$path.json").takeIf { it.isFile }?.readBytes()
            }
            val bytes = if (answer is String) answer.toByteArray() else answer as ByteArray?
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (bytes != null) it.write(bytes) }
        }
        server.start()
    }

    /**
     * The programme of a week (animation_program_WEEK.json, else animation_program.json), each
     * animation carrying the registration kept for it.
     */
    private fun program(week: String?): String {
        val program = File(content, "animation_program_$week.json").takeIf { it.isFile } ?: File(content, "animation_program.json")
        val json = JsonParser.parseString(program.readText()).asJsonObject
        animations(json).forEach { animation -> registrations[animation["_id"].asString]?.let { animation.add("registration", it) } }
        return json.toString()
    }

    private fun animations(program: JsonObject) =
        program["weekDays"].asJsonArray.flatMap { it.asJsonObject["animations"]?.asJsonArray ?: JsonArray() }.map { it.asJsonObject }

    /**
     * Keeps a registration for the animation; one with an amount above zero gets a checkout link.
     */
    private fun register(request: JsonObject): String {
        val id = request["animation"].asString
        val animation = content.listFiles { file -> file.name.startsWith("animation_program") }!!
            .flatMap { animations(JsonParser.parseString(it.readText()).asJsonObject) }.first { it["_id"].asString == id }
        val amount = animation["amount"]?.asJsonObject?.get("double")?.asDouble ?: 0.0
        val mollieId = "tr_" + checkouts.incrementAndGet()
        val registration = JsonObject().apply {
            addProperty("_id", "reg_$id")
            addProperty("mollie_id", mollieId)
            addProperty("checkout_url", if (amount > 0) base + "checkout/" + mollieId else "")
        }
        registrations[id] = registration
        return registration.toString()
    }
}
