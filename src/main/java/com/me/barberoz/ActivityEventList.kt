/*
 * Fetches a list of offers from the server and shows them in a single-column list. The activity
 * owns listMessage and hands the same list to the adapter, so responses refill it in place. A
 * spinner stays visible while the request runs. A missing body, a non-1 status or a network
 * failure leaves the list empty and shows a no-data label. Error bodies are turned into toasts,
 * and 422 is parsed differently from other codes.
 */
package com.me.barberoz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.me.barberoz.api.ApiHelper
import com.me.barberoz.data.ResponseListData
import com.me.barberoz.security.ApiFailureTypes
import kotlinx.android.synthetic.main.activity_evenet_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityEventList : AppCompatActivity() {

    /**
     * Passed to the adapter by reference; it is cleared and refilled, never replaced.
     */
    var listMessage = ArrayList<ResponseListData.Offer>()
    lateinit var adapterEventList: AdapterEventList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evenet_list)

        initViews()
        apiGetMessage()
        img_back.setOnClickListener { finish() }

    }

    /**
     * Builds a new adapter over the current listMessage each time it runs. Response handlers call
     * it after changing the list instead of notifying the old adapter.
     */
    fun initViews() {
        adapterEventList = AdapterEventList(this, listMessage)
        // A span count of 1 with VERTICAL orientation gives one full-width column.
        rv_list.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rv_list.adapter = adapterEventList
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, ActivityEventList::class.java)
            context.startActivity(starter)
        }
    }

    fun apiGetMessage() {
        spinner.visibility = View.VISIBLE
        ApiHelper.createService()
                .apiGetOfferList()
                .enqueue(object : Callback<ResponseListData> {
                    override fun onResponse(call: Call<ResponseListData>, response: Response<ResponseListData>) {

                        spinner.visibility = View.GONE
                        // Retrofit returns a null body for unsuccessful HTTP codes. Those
                        // responses skip this block and are handled by the error-body checks
                        // below.
                        val responseListData = response.body()
                        if(responseListData != null) {
                            // Only status 1 counts as success. A null status or any other value
                            // shows the no-data label over an emptied list.
                            if(responseListData.status != null && responseListData.status == 1) {
                                tv_no_data_found.visibility = View.GONE
                                listMessage.clear()
                                // offers is asserted non-null, so a status-1 body without offers
                                // throws.
                                listMessage.addAll(responseListData.offers!!)
                                initViews()
                            } else {
                                tv_no_data_found.visibility = View.VISIBLE
                                listMessage.clear()
                                initViews()
                            }

                        }
                        // Runs whether or not a body was handled. A successful response has no
                        // error body, so no toast appears in that case.
                        if (response.code() == 422) {
                            if (response.errorBody() != null) {
                                showToast(ApiHelper.handleAuthenticationError(response.errorBody()!!))
                            }
                        } else  {
                            if (response.errorBody() != null) {
                                showToast(ApiHelper.handleApiError(response.errorBody()!!))
                            }
                        }
                    }

                    // Covers connection errors and responses that could not be converted. It hides
                    // the spinner, shows the failure message and falls back to the empty state.
                    override fun onFailure(call: Call<ResponseListData>, t: Throwable) {
                        Log.d("Error", t.message)
                        spinner.visibility = View.GONE
                        showToast(ApiFailureTypes().getFailureMessage(t))
                        tv_no_data_found.visibility = View.VISIBLE
                        listMessage.clear()
                        initViews()
                    }
                })
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

}
