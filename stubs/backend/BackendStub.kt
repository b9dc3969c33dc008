// Stand-in for the app's backend (its server can't be had here): a small HTTP server on this machine
// that records "set-premium" (premium_type) per Bearer token and answers JSON. Run it with the README's
// command and point the app at it with -Dlornelia.backend=http://127.0.0.1:<port>.
package backend

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class BackendStub(port: Int) {
    /** premium_type by Bearer token */
    val premiumTypes = ConcurrentHashMap<String, Int>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/set-premium") { exchange ->
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            val form = exchange.requestBody.bufferedReader().readText().split('&').filter { '=' in it }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val premiumType = form["premium_type"]?.toIntOrNull()
            val (status, body) = when {
                exchange.requestMethod != "POST" -> 405 to """{"error":"POST only"}"""
                token.isNullOrEmpty() -> 401 to """{"error":"no Bearer token"}"""
                premiumType == null -> 400 to """{"error":"premium_type missing"}"""
                else -> {
                    premiumTypes[token] = premiumType
                    200 to """{"success":true,"premium_type":$premiumType}"""
                }
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

fun main() {
    val backend = BackendStub(System.getProperty("backend.port", "8080").toInt())
    println("Backend stand-in listening on http://127.0.0.1:${backend.port}")
}
