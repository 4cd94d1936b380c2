package com.jalbenor.teamdaq

import com.android.volley.VolleyError

interface BaseResponseListener {
    fun requestStarted()

    /**
     * Called when a response is received.
     */
    fun requestCompleted(response: String)

    /**
     * Called when an error response is received.
     */
    fun requestEndedWithError(error: VolleyError)

    /**
     * Error variant that also hands over response text alongside the VolleyError.
     */
    fun requestEndedWithErrorAndResponse(error: VolleyError, response: String)
}
