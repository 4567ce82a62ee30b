// Stand-in for the Zenvitec SDK's feed: FeedConfig names the feed's custom parts, FeedHandler opens
// FeedActivity, which builds them. The ad server is not rebuilt: the feed lists FeedActivity.ads.
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView

import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import java.io.Serializable

class FeedConfig private constructor(
    val unitId: String,
    val adsAdapterClass: Class<out AdsAdapter<*>>?,
    val cpsAdsAdapterClass: Class<out AdsAdapter<*>>?,
    val feedToolbarHolderClass: Class<out FeedToolbarHolder>?,
    val feedHeaderViewAdapterClass: Class<out FeedHeaderViewAdapter>?,
) : Serializable {
    class Builder(private val unitId: String) {
        private var adsAdapterClass: Class<out AdsAdapter<*>>? = null
        private var cpsAdsAdapterClass: Class<out AdsAdapter<*>>? = null
        private var feedToolbarHolderClass: Class<out FeedToolbarHolder>? = null
        private var feedHeaderViewAdapterClass: Class<out FeedHeaderViewAdapter>? = null

        fun adsAdapterClass(adsAdapterClass: Class<out AdsAdapter<*>>) = apply { this.adsAdapterClass = adsAdapterClass }

        fun cpsAdsAdapterClass(cpsAdsAdapterClass: Class<out AdsAdapter<*>>) =
            apply { this.cpsAdsAdapterClass = cpsAdsAdapterClass }

        fun feedToolbarHolderClass(feedToolbarHolderClass: Class<out FeedToolbarHolder>) =
            apply { this.feedToolbarHolderClass = feedToolbarHolderClass }

        fun feedHeaderViewAdapterClass(feedHeaderViewAdapterClass: Class<out FeedHeaderViewAdapter>) =
            apply { this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass }

        fun build() = FeedConfig(unitId, adsAdapterClass, cpsAdsAdapterClass, feedToolbarHolderClass, feedHeaderViewAdapterClass)
    }
}

class FeedHandler(private val feedConfig: FeedConfig) {
    fun startFeedActivity(context: Context) {
        context.startActivity(Intent(context, FeedActivity::class.java).putExtra(FeedActivity.EXTRA_CONFIG, feedConfig))
    }
}

class FeedActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val config = intent.getSerializableExtra(EXTRA_CONFIG) as FeedConfig
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        config.feedToolbarHolderClass?.let {
            list.addView(it.getDeclaredConstructor().newInstance().getView(this, config.unitId))
        }
        config.feedHeaderViewAdapterClass?.let {
            val header = it.getDeclaredConstructor().newInstance()
            val view = header.onCreateView(this, list)
            header.onBindView(view, ads.filter { ad -> !ad.isParticipated }.sumOf { ad -> ad.getAd().reward })
            list.addView(view)
        }
        config.adsAdapterClass?.let {
            @Suppress("UNCHECKED_CAST")
            val adapter = it.getDeclaredConstructor().newInstance() as AdsAdapter<AdsAdapter.NativeAdViewHolder>
            for (ad in ads) {
                val holder = adapter.onCreateViewHolder(list, 0)
                adapter.onBindViewHolder(holder, ad)
                list.addView(holder.itemView)
            }
        }
        val scroll = ScrollView(this)
        scroll.addView(list)
        setContentView(scroll)
    }

    companion object {
        const val EXTRA_CONFIG = "feed_config"

        /** The ads the ad server would send to the feed: a test or a run hands them here. */
        @JvmField
        val ads = ArrayList<NativeAd>()
    }
}
