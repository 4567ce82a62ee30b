// Stand-in for the Zenvitec SDK's feed remote config value.
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

class FeedRemoteConfig
