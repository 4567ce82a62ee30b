/*
 * Robolectric tests of FeedViewModelFactory, built from stub interfaces so each injected part can
 * be traced by identity into the view models it creates. FeedViewModel gets the auth manager's
 * profile and the remote config service. FeedAdViewModel gets the item loader for the feed config,
 * the total-reward use case, and a renderer factory on the same context. A request for the plain
 * ViewModel class gives a FeedViewModel, while an unrelated subclass is refused.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase

import io.reactivex.Single

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedViewModelFactoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val feedConfig = FeedConfig.Builder("unit").build()
    private val profile = UserProfile.Builder(null).userId("u1").build()
    /**
     * These empty object bodies compile only because the interfaces have no abstract members left
     * to implement; only the members the factory reads are overridden.
     */
    private val itemLoader = object : FeedItemLoader {}
    private val totalRewardUseCase = object : TotalRewardUseCase {}
    private val remoteConfigService = FeedRemoteConfigService(context, "unit", object : FeedRemoteConfigUseCase {
        override fun load() = Single.just(FeedRemoteConfig())
    })
    private val factory = FeedViewModelFactory(
        context,
        feedConfig,
        object : AuthManager {
            override val userProfile = profile
        },
        object : PrivacyPolicyUseCase {},
        null,
        object : BaseRewardUseCase {},
        object : FeedItemLoaderManager {
            // The stub returns the same loader for any config, so the identity check holds
            // whichever config the factory passes.
            override fun getFeedListItemLoader(feedConfig: FeedConfig) = itemLoader
        },
        totalRewardUseCase,
        remoteConfigService,
        object : FeedEventTracker {},
    )

    /**
     * A ViewModel subclass the factory does not know, used to trigger the refusal.
     */
    class OtherViewModel : ViewModel()

    @Test
    fun createBuildsEachFeedViewModelFromTheInjectedParts() {
        val feedViewModel = factory.create(FeedViewModel::class.java)
        assertSame(profile, feedViewModel.userProfile)
        assertSame(remoteConfigService, feedViewModel.feedRemoteConfigService)
        assertSame(FeedViewModel::class.java, factory.create(ViewModel::class.java).javaClass)
        val feedAdViewModel = factory.create(FeedAdViewModel::class.java)
        assertSame(itemLoader, feedAdViewModel.feedItemLoader)
        assertSame(totalRewardUseCase, feedAdViewModel.getTotalAdRewardUseCase)
        // The ads loader's renderer factory holds the very context given to the factory.
        assertSame(context, feedAdViewModel.feedSdkAdsLoader.sdkRendererFactory.context)
    }

    /**
     * An unknown class fails with IllegalArgumentException rather than giving null.
     */
    @Test(expected = IllegalArgumentException::class)
    fun createRefusesOtherViewModels() {
        factory.create(OtherViewModel::class.java)
    }
}
