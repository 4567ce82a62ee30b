// Stand-in for the Zenvitec SDK's media views: MediaView (plays no creative here), CtaView, whose
// render states the app implements, and CtaPresenter, which picks the state from the ad.
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setCreative(creative: Creative?) {}

    fun setVideoEventListener(listener: VideoEventListener?) {}
}

abstract class CtaView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    abstract fun renderViewParticipatingState(revenueType: String)

    abstract fun renderViewParticipatedState(revenueType: String)

    abstract fun renderViewRewardAvailableState(revenueType: String, reward: Int)

    abstract fun renderViewRewardNotAvailableState(revenueType: String)
}

class CtaPresenter(private val ctaView: CtaView) {
    fun bind(nativeAd: NativeAd) {
        val revenueType = nativeAd.revenueType ?: ""
        val reward = nativeAd.getAd().reward
        when {
            nativeAd.isParticipated -> ctaView.renderViewParticipatedState(revenueType)
            reward > 0 -> ctaView.renderViewRewardAvailableState(revenueType, reward)
            else -> ctaView.renderViewRewardNotAvailableState(revenueType)
        }
    }
}
