/*
 * Maps a network failure to a user message.
 */
package com.me.barberoz.security

import java.io.IOException
import java.net.SocketTimeoutException

class ApiFailureTypes {
    /**
     * SocketTimeoutException is an IOException, so it must be tested first.
     */
    fun getFailureMessage(t: Throwable) = when (t) {
        is SocketTimeoutException -> "The server took too long to answer"
        is IOException -> "No connection to the server"
        else -> "Something went wrong"
    }
}
