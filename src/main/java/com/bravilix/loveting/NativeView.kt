/*
 * Shows a white TextView in large text whose message includes the "key" entry from the creation
 * parameters.
 */
package com.bravilix.loveting

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import io.flutter.plugin.platform.PlatformView

class NativeView(context: Context, id: Int, creationParams: Map<String?, Any?>?) : PlatformView {
    private val textView: TextView
    override fun getView(): View {
        return textView
    }

    override fun dispose() {}

    init {
        textView = TextView(context)
        // If there are no parameters or no "key" entry, toString on null gives the text "null".
        val message = creationParams?.get("key").toString()
        textView.textSize = 30f
        textView.setBackgroundColor(Color.WHITE)
        textView.text = "Rendered on a native Android view (message: $message)"
    }
}
