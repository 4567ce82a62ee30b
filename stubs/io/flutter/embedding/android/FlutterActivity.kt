// Stand-in for the Flutter engine's FlutterActivity: an Activity that creates its engine, lets the
// subclass configure it, and attaches the engine's activity-aware plugins. It draws no Flutter UI.
package io.flutter.embedding.android

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host's view: "transparent" in the launch intent gives the window a transparent
        // background.
        if (intent.getStringExtra("background_mode") == "transparent") {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.plugins.attachToActivity(this)
    }

    /**
     * Empty here, so no plugins get registered; Flutter's default registers the generated plugins
     * unless the host supplied the engine.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}

    override fun onDestroy() {
        flutterEngine?.plugins?.detachFromActivity()
        flutterEngine?.plugins?.removeAll()
        super.onDestroy()
    }
}
