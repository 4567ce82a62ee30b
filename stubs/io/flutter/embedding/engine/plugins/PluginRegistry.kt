// Stand-in for the Flutter engine's plugin registry: attaches each added plugin to the engine, and
// the activity-aware ones to the host activity.
package io.flutter.embedding.engine.plugins

import android.app.Activity

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class PluginRegistry(private val binding: FlutterPlugin.FlutterPluginBinding) {
    private val plugins = ArrayList<FlutterPlugin>()

    /**
     * Unlike Flutter, adds duplicates of a plugin class and never attaches later-added plugins to
     * the activity.
     */
    fun add(plugin: FlutterPlugin) {
        plugins.add(plugin)
        plugin.onAttachedToEngine(binding)
    }

    internal fun attachToActivity(activity: Activity) {
        plugins.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(ActivityPluginBinding(activity)) }
    }

    internal fun detachFromActivity() {
        plugins.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
    }

    internal fun removeAll() {
        plugins.forEach { it.onDetachedFromEngine(binding) }
        plugins.clear()
    }
}
