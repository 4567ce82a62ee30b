/*
 * Adds the offerwall plugin to a Flutter engine's plugin registry, once for each engine passed in.
 */
package io.flutter.plugins

import com.example.youandi_offerwall.FlutterOfferwallPlugin

import io.flutter.embedding.engine.FlutterEngine

/**
 * Registers the app's Flutter plugins with the engine.
 */
object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(FlutterOfferwallPlugin())
    }
}
