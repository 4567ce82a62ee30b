// Stand-in for the Zenvitec SDK's feed toolbar: the holder the app implements, and the toolbar, a
// platform Toolbar with the theme's back arrow as its navigation button.
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.view.View
import android.widget.Toolbar

interface FeedToolbarHolder {
    fun onFeedInit(activity: Activity?)

    fun onTotalRewardUpdated(totalReward: Int)

    fun getView(activity: Activity?, unitId: String): View
}

class FeedActivityToolbar(activity: Activity?, val unitId: String) : Toolbar(activity) {
    init {
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.homeAsUpIndicator))
        navigationIcon = attributes.getDrawable(0)
        attributes.recycle()
    }
}
