// Stand-in for the Dart side of the Flutter app: what its Dart code does through the engine, that
// is send a method call on a channel and embed a platform view. No message bytes or codec work.
package io.flutter.embedding.engine.dart

import android.view.View
import android.view.ViewGroup

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DartSide(private val activity: FlutterActivity) {
    private var nextViewId = 0

    /** The answer as Dart receives it; kind stays null while the handler has not replied. */
    class Reply : MethodChannel.Result {
        var kind: String? = null
            private set
        var value: Any? = null
            private set
        var errorCode: String? = null
            private set

        override fun success(result: Any?) {
            kind = "success"
            value = result
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            kind = "error"
            this.errorCode = errorCode
            value = errorMessage
        }

        override fun notImplemented() {
            kind = "notImplemented"
        }

        override fun toString(): String = when (kind) {
            null -> "no reply"
            "success" -> "success: $value"
            "error" -> "error $errorCode: $value"
            else -> "not implemented"
        }
    }

    /** A channel with no handler, like a handler that throws, answers as the engine would. */
    fun invokeMethod(channel: String, method: String, arguments: Any?): Reply {
        val reply = Reply()
        val handler = activity.flutterEngine!!.dartExecutor.binaryMessenger.handlers[channel]
        if (handler == null) {
            reply.notImplemented()
            return reply
        }
        try {
            handler.onMethodCall(MethodCall(method, arguments), reply)
        } catch (e: RuntimeException) {
            reply.error("error", e.message, null)
        }
        return reply
    }

    fun embedPlatformView(viewType: String, creationParams: Any?): View {
        val factory = activity.flutterEngine!!.platformViewsController.registry.factories.getValue(viewType)
        val view = factory.create(activity, nextViewId++, creationParams).getView()
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
        return view
    }
}
