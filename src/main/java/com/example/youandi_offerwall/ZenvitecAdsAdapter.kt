/*
 * Inflates one native ad layout per item and fills it with media, title, icon and description. It
 * also sets up a custom CTA view with a fixed red background whose reward display depends on the
 * ad's reward and participation state. The context saved in onCreateViewHolder is shared with
 * onBindViewHolder, so heart icons and the ratio depend on a holder having been created first.
 * Taps on the CTA, media, title row and description count as ad clicks. An event listener rebinds
 * the CTA presenter after clicks and participation so the button reflects the new state.
 */
package com.example.youandi_offerwall

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter.NativeAdViewHolder
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener

/**
 * Binds Zenvitec native ads into zenvitec_native_ad_view with a red CTA. Rewards are shown as
 * hearts.
 */
class ZenvitecAdsAdapter : AdsAdapter<NativeAdViewHolder>() {
    /**
     * This stays null until the first onCreateViewHolder; while it is null, the reward drawables
     * are null and the ratio falls back to 75.
     */
    private var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        // The context is kept so that onBindViewHolder can read zenvitecRatio and the heart icon.
        context = parent.context
        val view: NativeAdView =
            LayoutInflater.from(parent.context).inflate(R.layout.zenvitec_native_ad_view, parent, false) as NativeAdView
        return NativeAdViewHolder(view)
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        // The base adapter's binding runs first, and the views are customised after it.
        super.onBindViewHolder(holder, nativeAd)
        val nativeAdView: NativeAdView = holder.itemView as NativeAdView
        val ad: Ad = nativeAd.getAd()
        val mediaView: MediaView = nativeAdView.findViewById(R.id.mediaView)
        val titleLayout: LinearLayout = nativeAdView.findViewById(R.id.titleLayout)
        val textTitle: TextView = nativeAdView.findViewById(R.id.textTitle)
        val imageIcon: ImageView = nativeAdView.findViewById(R.id.imageIcon)
        val textDescription: TextView = nativeAdView.findViewById(R.id.textDescription)
        val customCtaView: CustomCtaView = nativeAdView.findViewById(R.id.customCtaView)
        customCtaView.setBackgroundColor(Color.parseColor("#FF3B2F")) // Red Color
        if (ad.reward > 0) {
            // Both drawable slots get the same heart image.
            customCtaView.setRewardImageDrawable(
                context?.let { ContextCompat.getDrawable(it, R.drawable.itemstore_item_heart) },
                context?.let { ContextCompat.getDrawable(it, R.drawable.itemstore_item_heart) }
            )
        } else {
            // With no reward, the icon and text are cleared so a recycled view keeps nothing from
            // a rewarded ad.
            customCtaView.hideRewardIcon()
            customCtaView.clearRewardText()
        }
        // This presenter instance is also used by the event listener below, so later rebinds
        // update this same CTA view.
        val ctaPresenter = CtaPresenter(customCtaView)
        ctaPresenter.bind(nativeAd)
        mediaView.setCreative(ad.creative)
        // Every video callback is left empty, so video events do not change the card.
        mediaView.setVideoEventListener(object : VideoEventListener {
            override fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {}
            override fun onLanding() {}
            override fun onPause() {}
            override fun onReplay() {}
            override fun onResume() {}
            override fun onVideoEnded() {}
            override fun onVideoStarted() {}
        })
        textTitle.text = ad.title
        GlideHelper.loadImage(GlideHelper.createRequest(imageIcon.context), ad.iconUrl, imageIcon)
        textDescription.text = ad.description
        // Points become hearts by integer division by zenvitecRatio, which is read from
        // SharedPreferences named after the package and defaults to 75. With that default, 150
        // points show as 2 and 74 show as 0.
        if (!nativeAd.isParticipated) {
            // The !! only runs when context is non-null, because the ?. call has already
            // short-circuited otherwise.
            val sharedPreferences = context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
            var zenvitecRatio = 75
            if (sharedPreferences != null) {
                zenvitecRatio = sharedPreferences.getInt("zenvitecRatio", 75)
            }
            // CTA text is cleared before the reward state is drawn, so a null revenueType leaves
            // the button without text.
            customCtaView.clearCtaText()
            val revenueType: String? = nativeAd.revenueType
            if (revenueType != null) {
                customCtaView.renderViewRewardAvailableState(revenueType, ad.reward / zenvitecRatio)
            }
        } else {
            // An ad already participated in shows the participating state with an empty revenue
            // type and no reward text.
            customCtaView.renderViewParticipatingState("")
            customCtaView.clearRewardText()
        }
        // These four views are the ones that, when tapped, count as clicks on the ad.
        val clickableViews = ArrayList<View>()
        clickableViews.add(customCtaView)
        clickableViews.add(mediaView)
        clickableViews.add(titleLayout)
        clickableViews.add(textDescription)
        nativeAdView.setMediaView(mediaView)
        nativeAdView.setClickableViews(clickableViews)
        nativeAdView.setNativeAd(nativeAd)
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onClicked(nativeAd: NativeAd) {
                // Rebinding after a click lets the presenter redraw the CTA for the ad's updated
                // state.
                ctaPresenter.bind(nativeAd)
            }

            override fun onImpressed(nativeAd: NativeAd) {}
            override fun onParticipated(nativeAd: NativeAd) {
                val revenueType: String? = nativeAd.revenueType
                if (revenueType != null) {
                    // A null revenueType skips the state change, but the presenter still rebinds.
                    customCtaView.renderViewParticipatingState(revenueType)
                }
                ctaPresenter.bind(nativeAd)
            }
            override fun onRewardRequested(nativeAd: NativeAd) {}
            override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult?) {}
        })
    }
}
