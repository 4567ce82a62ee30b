/*
 * Provides a command-line entry point run as a Robolectric test, plus a helper that collects the
 * texts in a view tree, depth first. The test seeds FeedActivity's static ad list from the ads
 * property, starts MainActivity, sends one Dart-side call and prints the reply. If that call
 * started an explicit activity, the test builds it from the started intent and prints its extras
 * and visible texts. The ads are added before MainActivity starts, so a feed opened by the call
 * sees them.
 */
package com.bravilix.loveting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.gson.GsonBuilder
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.feed.FeedActivity
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.flutter.embedding.engine.dart.DartSide

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The texts a view shows, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The app's start: launches MainActivity as Android would and, as the Dart side, sends the method
 * call given as -Dcall="<channel> <method> [arguments as JSON]". It prints the reply, then opens
 * the activity the call started, if any, and prints its extras and texts. -Dads hands the feed its
 * ads, as JSON [{"title", "description", "reward", "revenueType", "participated"}].
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    // Whole numbers arrive as Int, or Long past Int, as Flutter's codec delivers them.
    private val gson = GsonBuilder()
        .setObjectToNumberStrategy { reader -> reader.nextString().let { it.toIntOrNull() ?: it.toLongOrNull() ?: it.toDouble() } }
        .create()

    @Test
    fun start() {
        // limit = 3 keeps spaces inside the JSON: x y {"a": 1} splits into channel x, method y and
        // the whole JSON text.
        val call = System.getProperty("call", "").split(" ", limit = 3)
        require(call.size >= 2) { "give -Dcall=\"<channel> <method> [arguments as JSON]\"" }
        // Each ad needs a title and a whole-number reward, or the casts throw. A reward of 300
        // parses to Int through the number strategy above, while 2.5 would be a Double and fail. A
        // missing description becomes empty, and participated counts only when it is JSON true.
        System.getProperty("ads")?.let { gson.fromJson(it, List::class.java) }?.forEach {
            val ad = it as Map<*, *>
            FeedActivity.ads.add(
                NativeAd(
                    Ad(ad["title"] as String, ad["description"] as String? ?: "", null, ad["reward"] as Int, null),
                    ad["revenueType"] as String?,
                    ad["participated"] == true,
                )
            )
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An optional third part is parsed as JSON into maps, lists, strings or numbers; without
        // it the call carries null arguments.
        val reply = DartSide(activity).invokeMethod(call[0], call[1], call.getOrNull(2)?.let { gson.fromJson(it, Any::class.java) })
        println("reply: $reply")
        // Only the next started intent is read. One without a component, such as an implicit view
        // action, is printed by its action and ends the run.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (started?.component == null) {
            println("started: ${started?.action ?: "nothing"}")
            return
        }
        val extras = started.extras
        @Suppress("DEPRECATION")
        println("started: ${started.component!!.className} ${extras?.keySet()?.sorted()?.associateWith { extras.get(it) }}")
        @Suppress("UNCHECKED_CAST")
        val opened = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        println("shows: ${texts(opened.window.decorView).filter { it.isNotEmpty() }}")
    }
}
