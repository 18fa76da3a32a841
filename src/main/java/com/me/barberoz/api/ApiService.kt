/*
 * Declares the two backend calls, which resolve against ApiHelper.baseUrl.
 */
package com.me.barberoz.api

import com.me.barberoz.data.AddTokenResponse
import com.me.barberoz.data.ResponseListData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    @GET("offers")
    fun apiGetOfferList(): Call<ResponseListData>

    /**
     * Retrofit leaves out a null token field, so the form is then sent empty.
     */
    @FormUrlEncoded
    @POST("device-token")
    fun apiAddFcmToken(@Field("token") token: String?): Call<AddTokenResponse>
}
