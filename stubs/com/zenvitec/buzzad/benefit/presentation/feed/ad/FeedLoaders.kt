// Stand-in for the Zenvitec SDK's feed ad and banner loaders, built on the ad network factories.
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory

class FeedSdkAdsLoader(val sdkRendererFactory: SdkRendererFactory)

class FeedBannerProviderLoader(val sdkBannerProviderFactory: SdkBannerProviderFactory)
