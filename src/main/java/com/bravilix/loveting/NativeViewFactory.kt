/*
 * Creates a NativeView for each platform view request and decodes the creation arguments with the
 * standard message codec.
 */
package com.bravilix.loveting

import android.content.Context

import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
      // The arguments are cast to a map without a check; null passes through to NativeView.
      return NativeView(context, viewId, args as Map<String?, Any?>?)
    }
}
