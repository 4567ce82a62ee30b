// Stand-in for the Flutter engine's FlutterEngine: its Dart executor's messenger, its platform
// views and its plugins. No Dart code runs in it; DartSide plays the Dart side's part.
package io.flutter.embedding.engine

import android.content.Context

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.plugin.platform.PlatformViewsController

/**
 * Registers no plugins, unlike Flutter's FlutterEngine(context), which registers the generated
 * ones.
 */
class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
    val platformViewsController = PlatformViewsController()
    val plugins = PluginRegistry(
        FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor.binaryMessenger)
    )
}
