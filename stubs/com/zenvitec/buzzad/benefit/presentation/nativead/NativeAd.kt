// Stand-in for the Zenvitec SDK's native ads: the ad with its event listeners, and the view that
// turns clicks on its clickable views into the listeners' onClicked.
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class NativeAd(private val ad: Ad, val revenueType: String?, val isParticipated: Boolean) {
    private val listeners = ArrayList<NativeAdEventListener>()

    fun getAd(): Ad = ad

    fun addNativeAdEventListener(listener: NativeAdEventListener) {
        listeners.add(listener)
    }

    internal fun click() {
        listeners.toList().forEach { it.onClicked(this) }
    }
}

interface NativeAdEventListener {
    fun onClicked(nativeAd: NativeAd)

    fun onImpressed(nativeAd: NativeAd)

    fun onParticipated(nativeAd: NativeAd)

    fun onRewardRequested(nativeAd: NativeAd)

    fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?)
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var nativeAd: NativeAd? = null

    fun setMediaView(mediaView: MediaView) {}

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    fun setClickableViews(clickableViews: List<View>) {
        clickableViews.forEach { view -> view.setOnClickListener { nativeAd?.click() } }
    }
}
