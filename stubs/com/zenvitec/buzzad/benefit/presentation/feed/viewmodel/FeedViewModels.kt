// Stand-in for the Zenvitec SDK's feed view models: they hold what FeedViewModelFactory gives them.
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase

class FeedViewModel(
    val feedConfig: FeedConfig,
    val feedRemoteConfigService: FeedRemoteConfigService,
    val baseRewardUseCase: BaseRewardUseCase,
    val userProfile: UserProfile?,
    val pointManager: PointManager?,
    val getTotalAdRewardUseCase: TotalRewardUseCase,
) : ViewModel()

class FeedAdViewModel(
    val applicationContext: Context,
    val privacyPolicyUseCase: PrivacyPolicyUseCase,
    val feedSdkAdsLoader: FeedSdkAdsLoader,
    val feedBannerProviderLoader: FeedBannerProviderLoader,
    val feedItemLoader: FeedItemLoader,
    val getTotalAdRewardUseCase: TotalRewardUseCase,
    val feedRemoteConfigService: FeedRemoteConfigService,
    val eventTracker: FeedEventTracker,
) : ViewModel()
