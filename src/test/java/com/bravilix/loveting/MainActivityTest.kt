package com.bravilix.loveting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.WindowManager
import android.widget.TextView

import io.flutter.embedding.engine.dart.DartSide

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs the activity through create, start and resume and makes it visible, so window
     * flags and background are already applied when the tests read them.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val dart = DartSide(activity)
    /**
     * Both URL methods share this channel; an unknown method on it, such as getOther, answers
     * notImplemented.
     */
    private val intentChannel = "com.bravilix.loveting/android_intent"

    @Test
    fun startIsSecureAndTransparent() {
        // The test launches the activity without extras, so the background_mode extra checked
        // below is put on the intent by the activity itself.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals("transparent", activity.intent.getStringExtra("background_mode"))
        assertEquals(Color.TRANSPARENT, (shadowOf(activity.window).backgroundDrawable as ColorDrawable).color)
    }

    @Test
    fun getAppUrlAnswersTheIntentData() {
        val url = "intent://shop.example/item#Intent;scheme=https;package=com.example.shop;end"
        assertEquals("success: https://shop.example/item", dart.invokeMethod(intentChannel, "getAppUrl", mapOf("url" to url)).toString())
        assertEquals("error 9999: URL PARAMETER IS NULL", dart.invokeMethod(intentChannel, "getAppUrl", mapOf("url" to null)).toString())
        assertEquals("9999", dart.invokeMethod(intentChannel, "getAppUrl", null).errorCode)
        assertEquals("notImplemented", dart.invokeMethod(intentChannel, "getAppUrl", mapOf("url" to "intent:#Intent;bogus=1;end")).kind)
    }

    @Test
    fun getMarketUrlAnswersThePackagesStorePage() {
        val url = "intent://x#Intent;scheme=https;package=com.example.shop;end"
        assertEquals("market://details?id=com.example.shop", dart.invokeMethod(intentChannel, "getMarketUrl", mapOf("url" to url)).value)
        assertEquals("notImplemented", dart.invokeMethod(intentChannel, "getMarketUrl", mapOf("url" to "intent://x#Intent;scheme=https;end")).kind)
        assertEquals("notImplemented", dart.invokeMethod(intentChannel, "getMarketUrl", mapOf("url" to "intent:#Intent;bogus=1;end")).kind)
        assertEquals("9999", dart.invokeMethod(intentChannel, "getMarketUrl", mapOf("url" to null)).errorCode)
        assertEquals("notImplemented", dart.invokeMethod(intentChannel, "getOther", mapOf("url" to url)).kind)
    }

    @Test
    fun getFileReadsUnderTheFilesDir() {
        File(activity.filesDir, "note.txt").writeText("hello")
        val fileChannel = "com.bravilix.loveting/file"
        // The argument is a bare file name resolved against filesDir; a missing file still
        // succeeds, with a null value.
        assertEquals("success: hello", dart.invokeMethod(fileChannel, "getFile", "note.txt").toString())
        val missing = dart.invokeMethod(fileChannel, "getFile", "missing.txt")
        assertEquals("success", missing.kind)
        assertNull(missing.value)
        assertEquals("notImplemented", dart.invokeMethod(fileChannel, "putFile", "note.txt").kind)
    }

    @Test
    fun nativeViewShowsTheCreationParams() {
        val view = dart.embedPlatformView("plugin/native_widget", mapOf("key" to "hi")) as TextView
        assertEquals("Rendered on a native Android view (message: hi)", view.text.toString())
        // textSize is in pixels, so dividing by scaledDensity gives back the 30 sp the view is
        // expected to set.
        assertEquals(30f, view.textSize / view.resources.displayMetrics.scaledDensity, 0.01f)
        assertEquals(Color.WHITE, (view.background as ColorDrawable).color)
        // Null creation params are not rejected; they are shown as the text null.
        val withoutParams = dart.embedPlatformView("plugin/native_widget", null) as TextView
        assertEquals("Rendered on a native Android view (message: null)", withoutParams.text.toString())
    }

    @Test
    fun offerwallPluginIsRegisteredUntilTheEngineGoes() {
        assertEquals("Android ${Build.VERSION.RELEASE}", dart.invokeMethod("youandi_offerwall", "getPlatformVersion", null).value)
        // Destroying the activity detaches its engine, after which nothing answers on the plugin's
        // channel.
        controller.pause().stop().destroy()
        assertEquals("notImplemented", dart.invokeMethod("youandi_offerwall", "getPlatformVersion", null).kind)
    }
}
