// Stand-in for the Zenvitec SDK's log: hands each line on to Android's log.
package com.zenvitec.lib

import android.util.Log

object BuzzLog {
    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
