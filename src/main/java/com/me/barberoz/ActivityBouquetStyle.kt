/*
 * Screen for choosing a bouquet style. Each of three buttons opens its own fixed page in
 * ActivityWebView, with the button's visible text as the page title. The back image closes the
 * screen.
 */
package com.me.barberoz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.bouquet_style.*

class ActivityBouquetStyle : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bouquet_style)
        img_back.setOnClickListener { finish() }
    }

    // Lets any Context open this screen without building the Intent itself. A non-Activity context
    // may need FLAG_ACTIVITY_NEW_TASK, which is not set here.
    companion object {
        fun start(context: Context) {
            val starter = Intent(context, ActivityBouquetStyle::class.java)
            context.startActivity(starter)
        }
    }

    // Matches the tapped view against the three buttons by identity. Any other view matches no
    // branch, so nothing opens.
    fun onClickDrink(v: View) {
        if (v == btn_hand_tied) {
            goToWebView(btn_hand_tied.text.toString(), "https://builds.example/florist/index.php/hand-tied/")
        } else if (v == btn_letterbox) {
            goToWebView(btn_letterbox.text.toString(), "https://builds.example/florist/index.php/letterbox-delivery/")
        } else if (v == btn_dried_bouets) {
            goToWebView(btn_dried_bouets.text.toString(), "https://builds.example/florist/index.php/dried-bouquets/")
        }
    }

    fun goToWebView(title: String, url: String) {
        ActivityWebView.start(this, title, url)
    }

}
