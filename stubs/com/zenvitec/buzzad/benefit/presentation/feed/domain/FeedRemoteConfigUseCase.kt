// Stand-in for the Zenvitec SDK's feed use cases, which its injection hands in.
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

import io.reactivex.Single

interface FeedRemoteConfigUseCase {
    fun load(): Single<FeedRemoteConfig>
}

interface TotalRewardUseCase
