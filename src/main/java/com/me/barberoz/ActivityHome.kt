/*
 * Home menu with six buttons. Each one opens either a fixed web page in ActivityWebView or another
 * screen. Every time the activity resumes, it sends the device token stored in Preferences to the
 * server. Successful replies are not read; only error bodies and failures produce toasts.
 */
package com.me.barberoz

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.me.barberoz.api.ApiHelper
import com.me.barberoz.data.AddTokenResponse
import com.me.barberoz.security.ApiFailureTypes
import com.me.barberoz.utils.preferences.Preferences
import kotlinx.android.synthetic.main.activity_home.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityHome : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        btn_book_hair_cut.setOnClickListener {
            ActivityWebView.start(this,"BOOK A HAIR CUT"," https://salon.example/booking/")
        }
        btn_today_slots.setOnClickListener {
            ActivityWebView.start(this,"TODAY'S SLOTs","https://salon.example/booked-calendar/")
        }
        btn_message.setOnClickListener {
            ActivityEventList.start(this)
        }
        btn_price.setOnClickListener {
            ActivityTimes.start(this)
        }
        btn_website.setOnClickListener {
            ActivityWebView.start(this,"WEBSITE","https://salon.example/")
        }
        btn_account.setOnClickListener {
            ActivityWebView.start(this,"ACCOUNT","https://salon.example/booking-my-account/")
        }

    }

    /**
     * onResume follows onCreate and also runs on each return from the screens opened here, so the
     * token is sent again every time.
     */
    override fun onResume() {
        super.onResume()
        apiAddToken()
    }

    fun apiAddToken() {
        // Preferences.prefs is asserted non-null, so it must be initialised before this screen
        // resumes.
        Log.d("Token",Preferences.prefs!!.getString("device_token",""))
        ApiHelper.createService()
                .apiAddFcmToken(Preferences.prefs!!.getString("device_token",""))
                .enqueue(object : Callback<AddTokenResponse> {
                    override fun onResponse(call: Call<AddTokenResponse>, response: Response<AddTokenResponse>) {
                        // A 422 error body is parsed as an authentication error; any other error
                        // body goes to the general API error handler.
                        if (response.code() == 422) {
                            if (response.errorBody() != null) {
                                showToast(ApiHelper.handleAuthenticationError(response.errorBody()!!))
                            }
                        } else {
                            if (response.errorBody() != null) {
                                showToast(ApiHelper.handleApiError(response.errorBody()!!))
                            }
                        }
                    }

                    // Network or conversion failures only produce a toast; the token is sent again
                    // on the next resume.
                    override fun onFailure(call: Call<AddTokenResponse>, t: Throwable) {
                        Log.d("Error", t.message)
                        showToast(ApiFailureTypes().getFailureMessage(t))
                    }
                })
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

}
