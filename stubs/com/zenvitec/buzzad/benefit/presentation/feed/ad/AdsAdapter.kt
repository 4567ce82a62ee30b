// Stand-in for the Zenvitec SDK's feed ads adapter, which the app's adapter extends.
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.View
import android.view.ViewGroup

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

abstract class AdsAdapter<VH : AdsAdapter.NativeAdViewHolder> {
    class NativeAdViewHolder(val itemView: View)

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    open fun onBindViewHolder(holder: VH, nativeAd: NativeAd) {}
}
