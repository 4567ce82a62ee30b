/*
 * Supplies the feed screen's toolbar with a red background, a fixed title and a back action that
 * finishes the host activity; the init and total-reward callbacks do nothing.
 */
package com.example.youandi_offerwall

import android.app.Activity
import android.graphics.Color
import android.view.View

import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedActivityToolbar
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

class ZenvitecFeedToolbarHolder : FeedToolbarHolder {
    override fun onFeedInit(activity: Activity?) {}
    override fun onTotalRewardUpdated(totalReward: Int) {}
    override fun getView(activity: Activity?, unitId: String): View {
        val toolbar = FeedActivityToolbar(activity, unitId)
        toolbar.setNavigationOnClickListener {
            // When activity is null, the back button does nothing.
            activity?.finish()
        }
        toolbar.setTitle("무료 하트 충전소")
        toolbar.setBackgroundColor(Color.parseColor("#FF3B2F")) // Red Color
        return toolbar
    }
}
