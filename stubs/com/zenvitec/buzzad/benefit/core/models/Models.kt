// Stand-in for the Zenvitec SDK's models: the user's profile and preferences, and an ad with its
// creative.
package com.zenvitec.buzzad.benefit.core.models

enum class AutoplayType { ON_WIFI }

class UserProfile private constructor(val userId: String?, val gender: Gender?, val birthYear: Int) {
    enum class Gender { MALE, FEMALE }

    /** Starts from the given profile, so fields not set keep its values. */
    class Builder(profile: UserProfile?) {
        private var userId = profile?.userId
        private var gender = profile?.gender
        private var birthYear = profile?.birthYear ?: 0

        fun userId(userId: String) = apply { this.userId = userId }

        fun gender(gender: Gender?) = apply { this.gender = gender }

        fun birthYear(birthYear: Int) = apply { this.birthYear = birthYear }

        fun build() = UserProfile(userId, gender, birthYear)
    }
}

class UserPreferences private constructor(val autoplayType: AutoplayType?) {
    class Builder(preferences: UserPreferences?) {
        private var autoplayType = preferences?.autoplayType

        fun autoplayType(autoplayType: AutoplayType) = apply { this.autoplayType = autoplayType }

        fun build() = UserPreferences(autoplayType)
    }
}

class Ad(
    val title: String,
    val description: String,
    val iconUrl: String?,
    val reward: Int,
    val creative: Creative?,
)

class Creative
