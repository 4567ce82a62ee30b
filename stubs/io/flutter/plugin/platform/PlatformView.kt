// Stand-in for the Flutter engine's platform views: the factories registered by view type.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View

import io.flutter.plugin.common.StandardMessageCodec

/**
 * Nothing in these stubs ever calls dispose, while Flutter calls it once Dart disposes the
 * platform view.
 */
interface PlatformView {
    fun getView(): View

    fun dispose()
}

abstract class PlatformViewFactory(val createArgsCodec: StandardMessageCodec?) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}

class PlatformViewRegistry {
    internal val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null
}

class PlatformViewsController {
    val registry = PlatformViewRegistry()
}
