// Stand-in for the Zenvitec SDK's feed item loaders, which its injection hands in.
package com.zenvitec.buzzad.benefit.presentation.feed

interface FeedItemLoader

interface FeedItemLoaderManager {
    fun getFeedListItemLoader(feedConfig: FeedConfig): FeedItemLoader
}
