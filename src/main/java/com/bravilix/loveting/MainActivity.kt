/*
 * Hosts the Flutter UI in a window marked secure and gives Dart two method channels and one native
 * platform view type. The intent channel parses an intent-scheme URI and returns either its data
 * string or a market details URL built from its package. The file channel returns the text of a
 * file resolved under the app's private files directory, or null. Both channels and the view
 * factory are registered in configureFlutterEngine, after the superclass has set up the engine.
 */
package com.bravilix.loveting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.annotation.NonNull

import io.flutter.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

import java.io.File
import java.io.FileNotFoundException
import java.net.URISyntaxException

class MainActivity : FlutterActivity() {
    private val PASS_CHANNEL = "com.bravilix.loveting/android_intent"
    private val FILE_CHANNEL = "com.bravilix.loveting/file"

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before the window shows content, so screenshots and screen recording
        // of this window come out blank.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // FlutterActivity reads this extra during its own onCreate, so it has to be added to the
        // launching intent before the super call.
        intent.putExtra("background_mode", "transparent");

        super.onCreate(savedInstanceState)
    }


    override fun configureFlutterEngine(@NonNull flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // This uses the activity's engine rather than the parameter; both handlers below use the
        // same Dart messenger.
        MethodChannel(this.flutterEngine!!.dartExecutor.binaryMessenger, PASS_CHANNEL)
            .setMethodCallHandler(MethodChannel.MethodCallHandler { call, result ->
                if (call.method == "getAppUrl") {
                    try {
                        val url = call.argument<String>("url")
                        // A missing or non-string "url" argument is answered with error code
                        // "9999" rather than an exception.
                        if (url == null) {
                            result.error("9999", "URL PARAMETER IS NULL", null)
                            return@MethodCallHandler
                        }

                        Log.i("[getAppUrl] url", url)
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            .let {
                                result.success(it.dataString)
                            }
                    } catch (exc: URISyntaxException) {
                        // A malformed URI gets the same notImplemented reply as an unknown method,
                        // so Dart cannot tell these cases apart.
                        result.notImplemented()
                    } catch (exc: ActivityNotFoundException) {
                        result.notImplemented()
                    }
                } else if (call.method == "getMarketUrl") {
                    try {
                        val url = call.argument<String>("url")
                        if (url == null) {
                            result.error("9999", "URL PARAMETER IS NULL", null)
                            return@MethodCallHandler
                        }

                        Log.i("[getMarketUrl] url", url)
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).let {
                            it.getPackage()?.let { mPackageName ->
                                result.success("market://details?id=${mPackageName}")
                                return@MethodCallHandler
                            }

                            // This is reached only when the parsed intent names no package.
                            result.notImplemented()
                        }
                    } catch (exc: URISyntaxException) {
                        result.notImplemented()
                    } catch (exc: ActivityNotFoundException) {
                        result.notImplemented()
                    }
                } else {
                    result.notImplemented()
                    return@MethodCallHandler
                }
            })

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, FILE_CHANNEL)
            .setMethodCallHandler { call, result ->
                if (call.method == "getFile") {
                    // The arguments must be a bare String; any other type throws
                    // ClassCastException here.
                    val filePath = call.arguments as String
                    val fileContent = readFile(filePath)
                    // A missing or unreadable file is still sent as success, with a null value.
                    result.success(fileContent)
                } else {
                    result.notImplemented()
                }
            }

        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine
            .platformViewsController
            .registry
            .registerViewFactory("plugin/native_widget", NativeViewFactory())
    }

    /**
     * The path is resolved relative to filesDir, and every exception, not just a missing file, is
     * turned into null.
     */
    private fun readFile(filePath: String): String? {
        try {
            return File(filesDir, filePath).readText()
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: Exception) {
            return null
        }
    }
}
