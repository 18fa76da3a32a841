/*
 * Opens the shared preferences at process start, before any activity or service runs.
 */
package com.me.barberoz

import android.app.Application
import com.me.barberoz.utils.preferences.Preferences

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Preferences.prefs = getSharedPreferences("barberoz", MODE_PRIVATE)
    }
}
