/*
 * Builds the feed screen's two ViewModels from injected dependencies, handing both the same
 * FeedRemoteConfigService and TotalRewardUseCase instances. create checks the requested class
 * against FeedViewModel first, then FeedAdViewModel, and throws for anything else. Each call
 * builds a new ViewModel instance.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase

import javax.inject.Inject

/**
 * pointManager may be null and is forwarded to FeedViewModel unchanged.
 */
class FeedViewModelFactory @Inject constructor(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val pointManager: PointManager?,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val feedItemLoaderManager: FeedItemLoaderManager,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val eventTracker: FeedEventTracker,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom is true when the requested class is FeedViewModel or one of its
        // supertypes, so a request for ViewModel itself also gets a FeedViewModel, because this
        // branch is checked first.
        if (modelClass.isAssignableFrom(FeedViewModel::class.java)) {
            // userProfile is read from authManager when create runs.
            return FeedViewModel(
                feedConfig = feedConfig,
                feedRemoteConfigService = feedRemoteConfigService,
                baseRewardUseCase = baseRewardUseCase,
                userProfile = authManager.userProfile,
                pointManager = pointManager,
                getTotalAdRewardUseCase = totalRewardUseCase,
            ) as T
        }
        if (modelClass.isAssignableFrom(FeedAdViewModel::class.java)) {
            // New SDK loader objects and a feed item loader for feedConfig are obtained for each
            // instance, while the remote config service and reward use case are shared with
            // FeedViewModel.
            return FeedAdViewModel(
                applicationContext = context,
                privacyPolicyUseCase = privacyPolicyUseCase,
                feedSdkAdsLoader = FeedSdkAdsLoader(SdkRendererFactory(context)),
                feedBannerProviderLoader = FeedBannerProviderLoader(SdkBannerProviderFactory()),
                feedItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                getTotalAdRewardUseCase = totalRewardUseCase,
                feedRemoteConfigService = feedRemoteConfigService,
                eventTracker = eventTracker,
            ) as T
        }
        // Reached for any class unrelated to both ViewModels, such as a request for some other
        // ViewModel subclass.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
