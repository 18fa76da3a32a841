/*
 * Builds the Retrofit client for the backend and turns error bodies into user messages.
 */
package com.me.barberoz.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiHelper {
    /**
     * Each createService call reads this value anew, so changing it (as the tests do) redirects
     * services created afterwards.
     */
    var baseUrl: String = System.getProperty("api.url", "https://salon.example/api/")
    private val client = OkHttpClient()

    fun createService(): ApiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiService::class.java)

    /**
     * Returns the JSON body's message field, or the fallback when the body is not JSON or lacks
     * that field; body.string() consumes the body.
     */
    fun handleApiError(body: ResponseBody) =
            try { JSONObject(body.string()).getString("message") } catch (e: Exception) { "Something went wrong" }

    fun handleAuthenticationError(body: ResponseBody) = handleApiError(body)
}
