// Replacement for Anko's makeCall (Anko isn't served): starts the call intent for the number.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.makeCall(number: String) = startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
