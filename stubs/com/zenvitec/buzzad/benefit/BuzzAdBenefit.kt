// Stand-in for the Zenvitec SDK's entry points: BuzzAdBenefit keeps the SDK's config and the
// user's profile and preferences, BuzzAdBenefitBase each unit's remote config. The ad service
// behind them is not rebuilt.
package com.zenvitec.buzzad.benefit

import android.content.Context

import com.zenvitec.buzzad.benefit.core.models.UserPreferences
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.config.RemoteConfig

import java.util.concurrent.ConcurrentHashMap

object BuzzAdBenefit {
    var config: BuzzAdBenefitConfig? = null
        private set
    private var userProfile: UserProfile? = null
    private var userPreferences: UserPreferences? = null

    @JvmStatic
    fun init(context: Context, config: BuzzAdBenefitConfig) {
        this.config = config
    }

    @JvmStatic
    fun getUserProfile(): UserProfile? = userProfile

    @JvmStatic
    fun setUserProfile(profile: UserProfile?) {
        userProfile = profile
    }

    @JvmStatic
    fun getUserPreferences(): UserPreferences? = userPreferences

    @JvmStatic
    fun setUserPreferences(preferences: UserPreferences?) {
        userPreferences = preferences
    }
}

class BuzzAdBenefitConfig private constructor(val context: Context) {
    class Builder(private val context: Context) {
        fun build() = BuzzAdBenefitConfig(context.applicationContext)
    }
}

class BuzzAdBenefitBase private constructor() {
    private val remoteConfigs = ConcurrentHashMap<String, RemoteConfig>()

    fun getRemoteConfig(unitId: String): RemoteConfig = remoteConfigs.getOrPut(unitId) { RemoteConfig() }

    companion object {
        private val instance = BuzzAdBenefitBase()

        @JvmStatic
        fun getInstance() = instance
    }
}
