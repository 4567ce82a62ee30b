/*
 * Wraps Glide image loading in helpers that accept nulls. Factory methods build bitmap
 * transformations (crop, blur, rounded corners) and transition options. The createRequest
 * overloads turn a nullable context, activity or fragment into a RequestManager. The four short
 * loadImage overloads all call the eight-argument loadImage, which applies the given options and
 * loads the URL into an ImageView. Callers get a RequestManager first and pass it in, often with a
 * transformation from the factories. A null manager or view makes the load do nothing.
 * loadGifImage follows the same path for animated GIFs, and clearCache empties the memory and disk
 * caches.
 */
package com.example.youandi_offerwall

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

object GlideHelper {
    private const val round_radius: Int = 10
    private const val round_margin: Int = 0
    /**
     * These are the Blur defaults, radius 1 and sampling 5, which createBlur, createBlurCenterCrop
     * and createBlurRound pass on to BlurTransformation.
     */
    private const val blur_radius: Int = 1
    private const val blur_sampling: Int = 5

    /**
     * Both values go straight to RoundedCornersTransformation. Unlike Blur, neither field has a
     * default, so every caller must supply both.
     */
    data class Round(
        val radius: Int,
        val margin: Int,
    )

    data class Blur(
        val radius: Int = blur_radius,
        val sampling: Int = blur_sampling,
    )

    fun createCenterCrop(): CenterCrop {
        return CenterCrop()
    }

    fun createFitCenter(): FitCenter {
        return FitCenter()
    }

    fun createCircleCrop(): CircleCrop {
        return CircleCrop()
    }

    /**
     * Wraps one BlurTransformation in a MultiTransformation so it has the same return type as the
     * combined factories below.
     */
    fun createBlur(blur: Blur): MultiTransformation<Bitmap> {
        return MultiTransformation(
            BlurTransformation(
                blur.radius,
                blur.sampling,
            ),
        )
    }

    /**
     * Order matters: the source bitmap is blurred first, and then CenterCrop crops the blurred
     * result to the target size.
     */
    fun createBlurCenterCrop(blur: Blur): MultiTransformation<Bitmap> {
        return MultiTransformation(
            BlurTransformation(
                blur.radius,
                blur.sampling,
            ),
            CenterCrop(),
        )
    }

    /**
     * CornerType.TOP rounds only the two top corners and leaves the bottom corners square.
     */
    fun createTopRound(round: Round): MultiTransformation<Bitmap> {
        return MultiTransformation<Bitmap>(
            RoundedCornersTransformation(
                round.radius,
                round.margin,
                RoundedCornersTransformation.CornerType.TOP,
            ),
        )
    }

    fun createRound(round: Round): MultiTransformation<Bitmap> {
        return MultiTransformation<Bitmap>(
            RoundedCornersTransformation(
                round.radius,
                round.margin,
                RoundedCornersTransformation.CornerType.ALL,
            ),
        )
    }

    /**
     * The blur runs first, so the corners are rounded on the already blurred bitmap.
     */
    fun createBlurRound(blur: Blur, round: Round): MultiTransformation<Bitmap> {
        return MultiTransformation<Bitmap>(
            BlurTransformation(
                blur.radius,
                blur.sampling,
            ),
            RoundedCornersTransformation(
                round.radius,
                round.margin,
                RoundedCornersTransformation.CornerType.ALL,
            ),
        )
    }

    /**
     * viewAnimationId is an Android view animation resource, played when the loaded image is set
     * on the view.
     */
    fun createGenericTransition(viewAnimationId: Int): GenericTransitionOptions<Drawable> {
        return GenericTransitionOptions.with(viewAnimationId)
    }

    /**
     * Returns null for a null context, and loadImage skips all work when it gets a null manager.
     */
    fun createRequest(context: Context?): RequestManager? {
        context?.run {
            return Glide.with(this)
        }
        return null
    }

    /**
     * An Activity-bound manager follows that activity's lifecycle, pausing and clearing its
     * requests with it.
     */
    fun createRequest(activity: Activity?): RequestManager? {
        activity?.run {
            return Glide.with(this)
        }
        return null
    }

    /**
     * A Fragment-bound manager ties its requests to the fragment's lifecycle instead of the host
     * activity's.
     */
    fun createRequest(fragment: Fragment?): RequestManager? {
        fragment?.run {
            return Glide.with(this)
        }
        return null
    }

    fun loadImage(
        mRequestManager: RequestManager?,
        imageUrl: String?,
        imageView: ImageView?,
    ) {
        // Shorthand for a plain load with no placeholders, transformation, transition or listener.
        loadImage(mRequestManager, imageUrl, imageView, null, null, null, null, null)
    }

    fun loadImage(
        mRequestManager: RequestManager?,
        imageUrl: String?,
        imageView: ImageView?,
        placeholderId: Int?,
        errorPlaceholderId: Int?,
    ) {
        loadImage(mRequestManager, imageUrl, imageView, placeholderId, errorPlaceholderId, null, null, null)
    }

    fun loadImage(
        mRequestManager: RequestManager?,
        imageUrl: String?,
        imageView: ImageView?,
        transformation: Transformation<Bitmap>,
    ) {
        loadImage(mRequestManager, imageUrl, imageView, null, null, transformation, null, null)
    }

    fun loadImage(
        mRequestManager: RequestManager?,
        imageUrl: String?,
        imageView: ImageView?,
        listener: RequestListener<Drawable>,
    ) {
        loadImage(mRequestManager, imageUrl, imageView, null, null, null, null, listener)
    }

    fun loadImage(
        mRequestManager: RequestManager?,
        imageUrl: String?,
        imageView: ImageView?,
        placeholderId: Int? = null,
        errorPlaceholderId: Int? = null,
        transformation: Transformation<Bitmap>? = null,
        transitionOptions: TransitionOptions<*, in Drawable>? = null,
        listener: RequestListener<Drawable>? = null,
    ) {
        // A missing view ends the call before any request is built.
        imageView ?: return

        mRequestManager?.run {
            this.load(imageUrl)?.run {
                // ALL caches both the downloaded source and the transformed result, so the same
                // URL under another transformation can reuse the cached source.
                diskCacheStrategy(DiskCacheStrategy.ALL)

                // Forwards load callbacks to the optional caller listener
                listener(
                    object : RequestListener<Drawable> {
                        // Returning false lets Glide go on with its default handling, such as
                        // showing the error placeholder. A caller's listener can return true to
                        // take that over.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return listener?.onLoadFailed(e, model, target, isFirstResource)
                                ?: false
                        }

                        // When this returns false, Glide sets the drawable on the target itself. A
                        // caller returning true must display it on its own.
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return listener?.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            ) ?: false
                        }
                    },
                )

                // Each option is applied only when it is given, so a null leaves Glide's default
                // in place.
                placeholderId?.run {
                    placeholder(this)
                }
                errorPlaceholderId?.run {
                    error(this)
                }
                // Only one transformation is accepted, so combined effects must come from the
                // MultiTransformation factories above.
                transformation?.run {
                    transform(this)
                }
                transitionOptions?.run {
                    transition(this)
                }
                // into starts the request, so every option above must be set before this call.
                into(imageView)
            }
        }
    }

    fun loadGifImage(
        mRequestManager: RequestManager?,
        imageUrl: String?,
        imageView: ImageView?,
        listener: RequestListener<GifDrawable>? = null,
    ) {
        imageView ?: return

        mRequestManager?.run {
            // asGif comes before load so that the request decodes to a GifDrawable, which the
            // listener and target types below rely on. centerCrop is always applied here, and
            // callers cannot change it.
            this.asGif()?.load(imageUrl)?.centerCrop()?.diskCacheStrategy(DiskCacheStrategy.ALL)
                ?.listener(
                    object : RequestListener<GifDrawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<GifDrawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return listener?.onLoadFailed(e, model, target, isFirstResource)
                                ?: false
                        }

                        override fun onResourceReady(
                            resource: GifDrawable,
                            model: Any,
                            target: Target<GifDrawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return listener?.onResourceReady(
                                resource,
                                model,
                                target,
                                dataSource,
                                isFirstResource
                            ) ?: false
                        }
                    },
                )
                ?.into(imageView)
        }
    }

    /**
     * A null context ends the call and clears nothing.
     */
    fun clearCache(context: Context?) {
        context ?: return
        // Glide requires clearMemory to run on the main thread, so clearCache must be called from
        // it.
        Glide.get(context).clearMemory()
        // Disk cache must be cleared off the main thread
        Thread {
            Glide.get(context.applicationContext).clearDiskCache()
        }.start()
    }
}
