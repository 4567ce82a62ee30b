/*
 * Inflates the library's feed header and shows the total available reward converted into hearts,
 * hiding the reward row when the reward is 0. The context saved in onCreateView is read in
 * onBindView to get the ratio, so onCreateView must run first on this instance.
 */
package com.example.youandi_offerwall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class ZenvitecHeaderAdapter : FeedHeaderViewAdapter {
    private var context: Context? = null
    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        // The context is kept so that onBindView can read zenvitecRatio from SharedPreferences.
        this.context = context
        val view: View = (
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        ).inflate(
            com.zenvitec.buzzad.benefit.R.layout.bz_view_feed_header, parent, false
        )
        return view
    }

    override fun onBindView(view: View, reward: Int) {
        val rewardLayout: View = view.findViewById(com.zenvitec.buzzad.benefit.R.id.rewardLayout)
        // Only exactly 0 hides the row; any other value, negative included, shows a converted
        // count.
        if (reward == 0) {
            rewardLayout.visibility = View.GONE
        } else {
            // The !! only runs when context is non-null, because the ?. call has already
            // short-circuited otherwise.
            val sharedPreferences = context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
            var zenvitecRatio = 75
            if (sharedPreferences != null) {
                zenvitecRatio = sharedPreferences.getInt("zenvitecRatio", 75)
            }
            // This rounds to the nearest whole number, unlike the per-ad truncation: with ratio
            // 75, 112 gives 1 (1.49) and 113 gives 2 (1.51). Exact halves round to even, so reward
            // 5 with ratio 2 gives 2.
            val heart = Math.rint(reward / zenvitecRatio.toDouble()).toInt()
            rewardLayout.visibility = View.VISIBLE
            val rewardText: TextView = view.findViewById(com.zenvitec.buzzad.benefit.R.id.rewardText)
          rewardText.text = "총 ${heart} 하트 적립 가능"
        }
    }

    override fun onDestroyView() {}
}
