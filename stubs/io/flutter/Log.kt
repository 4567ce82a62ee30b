// Stand-in for the Flutter engine's io.flutter.Log: hands each line on to Android's log.
package io.flutter

object Log {
    @JvmStatic
    fun i(tag: String, message: String) {
        android.util.Log.i(tag, message)
    }
}
