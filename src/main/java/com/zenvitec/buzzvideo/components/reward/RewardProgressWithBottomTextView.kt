/*
 * Shows reward progress as a bar, a left-time text and a rewarded check mark. A caller drives all
 * of it through the setters and the show and hide methods, not the store, which is only held.
 * Every hide uses GONE, so hidden parts give up their space in the layout. The root view is
 * inflated without being attached and is added to the container in init.
 */
package com.zenvitec.buzzvideo.components.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.Store

internal class RewardProgressWithBottomTextView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {

    private val rootView =
        LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_reward_progress_with_bottom_text, container, false)

    private val progressBar = rootView.findViewById<ProgressBar>(R.id.rewardProgress)

    private val leftTimeText = rootView.findViewById<TextView>(R.id.rewardProgressLeftTime)
    private val rewardedCheckView =
        rootView.findViewById<ImageView>(R.id.rewardProgressCheck)

    init {
        container.addView(rootView)
    }

    // Captured once after the view has been attached
    override val containerId: Int = rootView.id

    /**
     * Progress is read against the maximum set through setMaxInProgress, and ProgressBar keeps it
     * between 0 and that maximum; with max 30 and progress 15 the bar is half full.
     */
    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setMaxInProgress(max: Int) {
        progressBar.max = max
    }

    fun setLeftTime(text: String) {
        leftTimeText.text = text
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideLeftTime() {
        leftTimeText.visibility = View.GONE
    }

    fun showLeftTime() {
        leftTimeText.visibility = View.VISIBLE
    }

    fun showRewardedCheck() {
        rewardedCheckView.visibility = View.VISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheckView.visibility = View.GONE
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }
}
