/*
 * Shows the same kind of reward progress as the bottom-text variant, using its own layout, and
 * adds setters for the left-time text's size and background. Hiding the bar, the text or the check
 * uses INVISIBLE, so each keeps its space and the other parts do not move. Hiding the whole root
 * uses GONE and removes it from the layout. Every change comes from a caller; the store is only
 * held.
 */
package com.zenvitec.buzzvideo.components.reward

import android.util.TypedValue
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

internal class RewardProgressWithInnerTextView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {

    private val rootView =
        LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_reward_progress_with_inner_text, container, false)

    private val progressBar = rootView.findViewById<ProgressBar>(R.id.rewardProgress)

    private val leftTimeText = rootView.findViewById<TextView>(R.id.rewardProgressLeftTime)
    private val rewardedCheckView =
        rootView.findViewById<ImageView>(R.id.rewardProgressCheck)

    init {
        container.addView(rootView)
    }

    // Captured once after the view has been attached
    override val containerId: Int = rootView.id

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setMaxInProgress(max: Int) {
        progressBar.max = max
    }

    fun setLeftTime(text: String) {
        leftTimeText.text = text
    }

    /**
     * The size is given in scaled pixels, so it follows the user's font-size setting; 14f means
     * 14sp.
     */
    fun setLeftTimeTextSize(sizeInSp: Float) {
        leftTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp)
    }

    fun setLeftTimeBackgroundResource(resId: Int) {
        leftTimeText.setBackgroundResource(resId)
    }

    /**
     * INVISIBLE, not GONE, so the bar keeps its space and the text and check around it stay in
     * place.
     */
    fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideLeftTime() {
        leftTimeText.visibility = View.INVISIBLE
    }

    fun showLeftTime() {
        leftTimeText.visibility = View.VISIBLE
    }

    fun showRewardedCheck() {
        rewardedCheckView.visibility = View.VISIBLE
    }

    fun hideRewardedCheck() {
        rewardedCheckView.visibility = View.INVISIBLE
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }
}
