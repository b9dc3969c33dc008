/*
 * Narrows the library's JSON handler callbacks to three abstract methods that take only the parsed
 * object or the error.
 */
package com.lornelia.app.http

import com.loopj.android.http.JsonHttpResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * A JSON object answer goes to onSuccess, a JSON error answer to onFailure, and a failure that
 * brings no JSON object to onError.
 */
abstract class JsonObjectResponseHandlerFailure : JsonHttpResponseHandler() {
    abstract fun onSuccess(response: JSONObject)
    abstract fun onFailure(response: JSONObject)
    abstract fun onError(error: Throwable)

    override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject) {
        onSuccess(response)
    }

    /**
     * A failure whose body parsed as a JSON object counts as a server answer; without one, only
     * the throwable is passed on.
     */
    override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
        if (errorResponse != null) onFailure(errorResponse) else onError(throwable)
    }

    /**
     * A body that could not be parsed as JSON leaves only the throwable to report.
     */
    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
        onError(throwable)
    }
}
