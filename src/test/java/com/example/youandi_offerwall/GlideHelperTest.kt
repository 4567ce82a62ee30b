/*
 * Robolectric test of GlideHelper's loading, run with native graphics so decoded bitmaps have real
 * pixels. It writes a red PNG to the cache and loads it through a context-built request with a
 * circle crop. It also loads a missing file through the shorter overload, and both loads report to
 * one listener. Glide answers off the main thread and posts its results to the main looper, so the
 * test polls and idles that looper until both answers arrive.
 */
package com.example.youandi_offerwall

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadImageTransformsAndForwardsToTheCallersListener() {
        val file = File(context.cacheDir, "icon.png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        // The image is a solid red 40x40 square, so any transparent pixel in the result must come
        // from the crop.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val imageView = ImageView(context)
        // Fixed 20x20 layout params give Glide a target size without a layout pass.
        imageView.layoutParams = ViewGroup.LayoutParams(20, 20)
        val answers = ArrayList<String>()
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                answers.add("failed $model")
                // Returning false lets Glide go on to update the target itself.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                answers.add("ready $model")
                return false
            }
        }

        GlideHelper.loadImage(GlideHelper.createRequest(context), file.path, imageView, null, null, GlideHelper.createCircleCrop(), null, listener)
        GlideHelper.loadImage(GlideHelper.createRequest(context), File(context.cacheDir, "none.png").path, ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(20, 20)
        }, listener)
        var rounds = 0
        // The test waits up to 500 rounds of 10 ms, about five seconds, then asserts on whatever
        // has arrived.
        while (answers.size < 2 && rounds++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The model reported back is the path string passed in, so the set proves each load
        // reached the caller's listener.
        assertEquals(setOf("ready ${file.path}", "failed ${context.cacheDir}/none.png"), answers.toSet())
        val shown = (imageView.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // After the circle crop, corner (0,0) lies outside the circle and is transparent, while
        // the centre (10,10) stays red.
        assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0))
        assertEquals(Color.RED, shown.getPixel(10, 10))
        // A null activity gives no request rather than an exception.
        assertNull(GlideHelper.createRequest(null as android.app.Activity?))
    }
}
