/*
 * Serves feed and pop-screen feature flags and banner placement IDs for one unit from its remote
 * config, refreshing that config before each read. Every public Single chains update(), which
 * refreshes on an IO thread, re-parses the feed UI JSON into configMap on the main thread, then
 * reads one key. A failed refresh fails the Single, except for the roulette flag. Construction
 * starts one refresh whose result is only logged, and the companion stores a local new-UI override
 * that isNewUiEnabled ORs in.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type

import javax.inject.Inject

class FeedRemoteConfigService @Inject constructor(
    private val context: Context,
    @UnitId private val unitId: String,
    remoteConfigUseCase: FeedRemoteConfigUseCase,
) {
    private val gson = Gson()
    /**
     * putAll merges each parse into this map, so keys absent from a later payload keep their
     * earlier values.
     */
    private val configMap = hashMapOf<String, JsonElement>()

    /**
     * Looked up on every access, so each read uses whatever RemoteConfig the base singleton holds
     * for unitId at that moment.
     */
    private val remoteConfig: RemoteConfig
        get() = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId)

    /**
     * Assigned once at construction, unlike the getters below, which build a new refreshing Single
     * on each access.
     */
    val feedRemoteConfig: Single<FeedRemoteConfig> = remoteConfigUseCase.load()

    /**
     * The Disposable is dropped and a failure is only logged, so a failed first refresh does not
     * stop construction.
     */
    init {
        update()
            .subscribe(
                {},
                { BuzzLog.e(TAG, "Failed to update remote config", it) }
            )
    }

    /**
     * An absent key gives an empty string, but a failed refresh surfaces as an error rather than
     * that default.
     */
    val feedBottomBannerPlacementId: Single<String>
        get() = update().andThen(Single.fromCallable { remoteConfig.getString(FEED_BOTTOM_BANNER_PLACEMENT_ID_KEY, "") })

    val popBottomBannerPlacementId: Single<String>
        get() = update().andThen(Single.fromCallable { remoteConfig.getString(POP_BOTTOM_BANNER_PLACEMENT_ID_KEY, "") })

    val isFeedBottomBannerEnabled: Single<Boolean>
        get() = update().andThen(Single.fromCallable { remoteConfig.getBoolean(FEED_BOTTOM_BANNER_ENABLED_KEY, false) })

    val isFeedBridgeBannerEnabled: Single<Boolean>
        get() = update().andThen(Single.fromCallable { remoteConfig.getBoolean(FEED_BRIDGE_BANNER_ENABLED_KEY, false) })

    /**
     * On any error, including a failed refresh, this reads the key from the current RemoteConfig
     * without refreshing, so subscribers still get a value, false by default.
     */
    val isFeedRouletteEnabled: Single<Boolean>
        get() = update().andThen(Single.fromCallable { remoteConfig.getBoolean(FEED_ROULETTE_ENABLED, false) })
            .onErrorResumeNext { Single.just(remoteConfig.getBoolean(FEED_ROULETTE_ENABLED, false)) }

    /**
     * Remote flag OR local override: a remote false with setNewUiForced(true) yields true. This
     * Single still fails if the refresh fails.
     */
    val isNewUiEnabled: Single<Boolean>
        get() = update().andThen(Single.fromCallable { remoteConfig.getBoolean(FEED_NEW_UI_KEY, false) || isNewUiForced(context) })

    val isPopBottomBannerEnabled: Single<Boolean>
        get() = update().andThen(Single.fromCallable { remoteConfig.getBoolean(POP_BOTTOM_BANNER_ENABLED_KEY, false) })

    val isPopBridgeBannerEnabled: Single<Boolean>
        get() = update().andThen(Single.fromCallable { remoteConfig.getBoolean(POP_BRIDGE_BANNER_ENABLED_KEY, false) })

    /**
     * A blank string leaves configMap unchanged, which also keeps the null that Gson returns for
     * empty input out of putAll. Malformed JSON is logged and swallowed, so update() still
     * completes.
     */
    private fun loadConfigMap() {
        val remoteConfigString = remoteConfig.getString(FEED_UI_CONFIG_KEY, "")
        if (remoteConfigString.isNotBlank()) {
            try {
                val type: Type = object : TypeToken<Map<String, JsonElement>>() {}.type
                configMap.putAll(
                    gson.fromJson<Map<String, JsonElement>>(remoteConfigString, type)
                )
            } catch (e: Exception) {
                BuzzLog.e(TAG, "Failed to parse remote config data", e)
            }
        }
    }

    // Refreshes the remote config and reloads the feed UI config map once it is done.
    private fun update(): Completable {
        // Completes only after loadConfigMap, so chained reads follow the parse. observeOn puts
        // both callbacks, and thus any andThen read, on the main thread. tryOnError drops the
        // error instead of crashing when the subscriber is already disposed.
        return Completable.create { emitter ->
            remoteConfig.update()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        loadConfigMap()
                        emitter.onComplete()
                    },
                    { emitter.tryOnError(it) }
                )
        }
    }

    companion object {
        private const val TAG = "FeedRemoteConfigService"
        private const val FEED_UI_CONFIG_KEY = "buzzad_feed_ui_config"
        private const val POP_BRIDGE_BANNER_ENABLED_KEY = "buzzad_pop_bridge_banner_enabled"
        private const val POP_BOTTOM_BANNER_ENABLED_KEY = "buzzad_pop_bottom_banner_enabled"
        private const val POP_BOTTOM_BANNER_PLACEMENT_ID_KEY = "buzzad_pop_banner_placement_id"
        private const val FEED_NEW_UI_KEY = "buzzad_feed_new_ui_enabled"
        private const val FEED_BRIDGE_BANNER_ENABLED_KEY = "buzzad_feed_bridge_banner_enabled"
        private const val FEED_BOTTOM_BANNER_ENABLED_KEY = "buzzad_feed_bottom_banner_enabled"
        private const val FEED_BOTTOM_BANNER_PLACEMENT_ID_KEY = "buzzad_feed_bottom_banner_placement_id"
        const val FEED_ROULETTE_ENABLED = "buzzad_feed_roulette_enabled"

        private const val STORE = "STORE_FEED_REMOTE_CONFIG_SERVICE"
        private const val KEY_NEW_UI_FORCED = "KEY_NEW_UI_FORCED"

        /**
         * apply updates memory at once and disk in the background, so isNewUiForced sees the new
         * value immediately.
         */
        @JvmStatic
        fun setNewUiForced(context: Context, newUiForced: Boolean) {
            val pref = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = pref.edit()
            editor.putBoolean(KEY_NEW_UI_FORCED, newUiForced)
            editor.apply()
        }

        /**
         * Defaults to false when no override was ever stored.
         */
        @JvmStatic
        fun isNewUiForced(context: Context): Boolean {
            val pref = context.getSharedPreferences(STORE, Context.MODE_PRIVATE)
            return pref.getBoolean(KEY_NEW_UI_FORCED, false)
        }
    }
}
