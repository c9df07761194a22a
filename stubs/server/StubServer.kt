// Stand-in for the app's server (it cannot be had here): answers the update check with the version
// record kept in its data file, and stores the feedback it receives. Start: see the README.
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

/**
 * versions: a JSON list of records {appSource, channelName, configKey, status, configValue};
 * feedback: the file each feedback is appended to, one JSON object a line.
 */
class StubServer(port: Int, private val versions: File, private val feedback: File) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/api/update") { answer(it, update(read(it))) }
        server.createContext("/api/feedback") { answer(it, feedback(read(it))) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun read(exchange: HttpExchange) =
        gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()

    private fun update(request: JsonObject): Map<String, Any?> {
        val keys = listOf("appSource", "channelName", "configKey")
        val record = gson.fromJson(versions.readText(), Array<JsonObject>::class.java).firstOrNull { record ->
            keys.all { record.get(it)?.asString == request.get(it)?.asString }
        }
        val data = record?.let { mapOf("status" to it.get("status").asInt, "configValue" to it.get("configValue").asString) }
        return mapOf("code" to 200, "message" to "ok", "data" to data)
    }

    @Synchronized
    private fun feedback(request: JsonObject): Map<String, Any?> {
        if (request.get("content")?.asString.isNullOrBlank()) {
            return mapOf("code" to 400, "message" to "feedback is empty")
        }
        feedback.appendText(gson.toJson(request) + "\n")
        return mapOf("code" to 200, "message" to "ok", "data" to "received")
    }

    private fun answer(exchange: HttpExchange, body: Map<String, Any?>) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Arguments: port (8089, the app's default), versions file, feedback file. */
fun main(args: Array<String>) {
    val server = StubServer(
        args.getOrNull(0)?.toInt() ?: 8089,
        File(args.getOrNull(1) ?: "stubs/server/versions.json"),
        File(args.getOrNull(2) ?: "target/feedback.jsonl")
    ).start()
    println("stand-in server on 127.0.0.1:${server.port}")
}
