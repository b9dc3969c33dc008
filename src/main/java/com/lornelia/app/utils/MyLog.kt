/*
 * Writes debug-level logcat messages under the tag LorneLia.
 */
package com.lornelia.app.utils

import android.util.Log

object MyLog {
    fun log(message: String) {
        Log.d("LorneLia", message)
    }
}
