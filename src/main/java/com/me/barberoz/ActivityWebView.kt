/*
 * Shows a web page under a title bar: start() puts a title and a URL into the launch intent, and
 * onCreate reads them back, shows the title and loads the URL with JavaScript on.
 */
package com.me.barberoz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_web_view.*

class ActivityWebView : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        tv_title.text = intent.getStringExtra("title")
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        web_view.webViewClient = WebViewClient()
        // Callers must supply the url extra, because the !! throws without it.
        web_view.loadUrl(intent.getStringExtra("url")!!)
        img_back.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context, title: String, url: String) {
            val starter = Intent(context, ActivityWebView::class.java)
            starter.putExtra("title", title).putExtra("url", url)
            context.startActivity(starter)
        }
    }
}
