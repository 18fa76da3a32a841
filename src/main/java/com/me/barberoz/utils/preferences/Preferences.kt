/*
 * Global preferences holder, which stays null until App.onCreate assigns it.
 */
package com.me.barberoz.utils.preferences

import android.content.SharedPreferences

object Preferences {
    var prefs: SharedPreferences? = null
}
