/*
 * Static screen that shows the activity_times layout. The back image finishes it, and start opens
 * it from any Context; ActivityHome opens it from its price button.
 */
package com.me.barberoz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_times.*

class ActivityTimes : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_times)
        img_back.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, ActivityTimes::class.java)
            context.startActivity(starter)
        }
    }

}
