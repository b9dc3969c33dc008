/*
 * Sends form posts through one shared asynchronous client, so a header added once goes with every
 * later request.
 */
package com.lornelia.app.http

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams

/**
 * The backend's client. The system property "lornelia.backend" points it at another server, such
 * as the backend stand-in on this machine.
 */
object HttpClient {
    private const val BASE_URL = "http://backend.example"
    private val client = AsyncHttpClient()

    /**
     * Read on every call, so a property set before a request applies to it. Path "p" becomes the
     * base, a slash, then "p".
     */
    private fun url(path: String) = System.getProperty("lornelia.backend", BASE_URL) + "/" + path

    fun addHeader(header: String, value: String) {
        client.addHeader(header, value)
    }

    fun post(path: String, params: RequestParams, handler: AsyncHttpResponseHandler) {
        client.post(url(path), params, handler)
    }
}
