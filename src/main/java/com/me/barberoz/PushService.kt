/*
 * Stores each new push token under device_token for later sending, which relies on App having set
 * Preferences.prefs already.
 */
package com.me.barberoz

import com.google.firebase.messaging.FirebaseMessagingService
import com.me.barberoz.utils.preferences.Preferences

class PushService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Preferences.prefs!!.edit().putString("device_token", token).apply()
    }
}
