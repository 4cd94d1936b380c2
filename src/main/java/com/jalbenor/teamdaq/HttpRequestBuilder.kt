package com.jalbenor.teamdaq

class HttpRequestBuilder {
    /**
     * Every field starts null; callers set only what a request needs.
     */
    var requestURL: String? = null
    var headerParam: Map<String, String>? = null
    var bodyParam: Map<String, String>? = null

    /**
     * Only to be set if using multi-part post otherwise it assigns body-param, to post as byte array
     */
    var actualBodyParam: ByteArray? = null
}
