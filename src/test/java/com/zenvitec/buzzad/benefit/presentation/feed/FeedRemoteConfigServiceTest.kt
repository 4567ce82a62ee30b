/*
 * Robolectric tests of FeedRemoteConfigService, whose getters answer feed settings as RxJava
 * Singles read from the SDK's per-unit remote config. Each test writes into that unit's config,
 * builds the service over a fixed use case and waits for the Singles on the main looper. The tests
 * check parsing, the forced new-UI override, and that a failed fetch fails every getter except the
 * roulette flag.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Looper

import com.google.gson.JsonElement
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

import io.reactivex.Single
import io.reactivex.observers.TestObserver

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class FeedRemoteConfigServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The test keeps this single instance so it can check that the service hands back exactly this
     * object.
     */
    private val feedRemoteConfig = Single.just(FeedRemoteConfig())
    private val useCase = object : FeedRemoteConfigUseCase {
        override fun load() = feedRemoteConfig
    }

    /**
     * Subscribes at once and idles the main looper in 10 ms steps, up to 500 rounds, until a value
     * or an error arrives. The observer is returned either way, so a timeout fails in the
     * assertion that follows.
     */
    private fun <T : Any> await(single: Single<T>): TestObserver<T> {
        val observer = single.test()
        var rounds = 0
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && rounds++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return observer
    }

    @Test
    fun gettersAnswerTheUnitsRemoteConfig() {
        val remoteConfig = BuzzAdBenefitBase.getInstance().getRemoteConfig("u")
        // served holds what a fetch delivers for this unit, all as strings; the flags are parsed
        // to Boolean by the getters.
        remoteConfig.served["buzzad_feed_bottom_banner_placement_id"] = "p-7"
        remoteConfig.served["buzzad_pop_banner_placement_id"] = "p-8"
        remoteConfig.served["buzzad_feed_bottom_banner_enabled"] = "true"
        remoteConfig.served["buzzad_feed_new_ui_enabled"] = "false"
        remoteConfig.served["buzzad_feed_ui_config"] = """{"theme":"red"}"""
        val service = FeedRemoteConfigService(context, "u", useCase)

        await(service.feedBottomBannerPlacementId).assertValue("p-7")
        // A getter asked before the refresh lands answers what the refresh fetched.
        val placementId = service.feedBottomBannerPlacementId
        // p-9 is served only after the Single was obtained, so the value is read at subscription,
        // not when the getter is called.
        remoteConfig.served["buzzad_feed_bottom_banner_placement_id"] = "p-9"
        await(placementId).assertValue("p-9")
        await(service.popBottomBannerPlacementId).assertValue("p-8")
        await(service.isFeedBottomBannerEnabled).assertValue(true)
        await(service.isPopBridgeBannerEnabled).assertValue(false)
        await(service.isNewUiEnabled).assertValue(false)
        // The static setter takes effect on an existing service: isNewUiEnabled now answers true
        // although the fetched flag is false.
        FeedRemoteConfigService.setNewUiForced(context, true)
        await(service.isNewUiEnabled).assertValue(true)
        assertSame(feedRemoteConfig, service.feedRemoteConfig)

        // configMap is private; reflection shows that the ui-config JSON is kept as a map of
        // JsonElements.
        val configMap = FeedRemoteConfigService::class.java.getDeclaredField("configMap")
        configMap.isAccessible = true
        assertEquals("red", (configMap.get(service) as Map<*, *>)["theme"].let { (it as JsonElement).asString })
    }

    @Test
    fun onlyTheRouletteFlagOutlivesAFailedFetch() {
        val remoteConfig = BuzzAdBenefitBase.getInstance().getRemoteConfig("offline")
        // values holds a locally kept flag, while fetchError makes every fetch fail with this
        // IOException.
        remoteConfig.values[FeedRemoteConfigService.FEED_ROULETTE_ENABLED] = "true"
        remoteConfig.fetchError = IOException("no network")
        val service = FeedRemoteConfigService(context, "offline", useCase)

        // Only the roulette flag falls back to the kept value; the other getters pass the fetch
        // error on.
        await(service.isFeedRouletteEnabled).assertValue(true)
        await(service.isFeedBottomBannerEnabled).assertError(IOException::class.java)
        await(service.isNewUiEnabled).assertError(IOException::class.java)
    }
}
