/*
 * Robolectric tests of the video player's view components, each inflated into one FrameLayout and
 * wired to a small redux Store. Button clicks dispatch ScreenActions to the store, whose reducer
 * records them and turns a replay click into a not-finished state. Once registered,
 * FinishedPanelComponent redraws on each new state until it is released. The tests also check the
 * controller's alpha and barrier, and how the two reward-progress variants clamp, size and hide
 * their parts.
 */
package com.zenvitec.buzzvideo.components

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.controller.ControllerView
import com.zenvitec.buzzvideo.components.cta.CallToActionOnProgressComponent
import com.zenvitec.buzzvideo.components.finished.FinishedPanelComponent
import com.zenvitec.buzzvideo.components.reward.RewardProgressWithBottomTextView
import com.zenvitec.buzzvideo.components.reward.RewardProgressWithInnerTextView
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.BuzzVideoState
import com.zenvitec.buzzvideo.redux.CampaignState
import com.zenvitec.buzzvideo.redux.ErrorState
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoState

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoComponentsTest {
    /**
     * Wraps a BuzzVideoState so the store's state meets the container interface the components
     * read.
     */
    data class AppState(val state: BuzzVideoState) : BuzzVideoAppStateContainer {
        override fun buzzVideoState() = state
    }

    /**
     * Builds the three sub-states the panel reads: whether the video finished, the error if any,
     * and whether the campaign allows replay.
     */
    private fun appState(finished: Boolean, error: VideoError?, allowReplay: Boolean) =
        AppState(BuzzVideoState(VideoState(finished), ErrorState(error), CampaignState(allowReplay)))

    /**
     * Every component adds its views here, so findViewById on the container reaches all of them.
     */
    private val container = FrameLayout(RuntimeEnvironment.getApplication())
    private val actions = ArrayList<ScreenAction>()

    // Replay restarts the video, so the panel's state is no longer finished.
    private val store = Store(appState(true, VideoError.REWARD_POSTBACK_ERROR, true)) { state, action ->
        actions.add(action)
        // The reducer makes a new state only for ClickReplayBtn; every other action keeps the
        // state as it is.
        if (action == ScreenAction.ClickReplayBtn) appState(false, null, true) else state
    }

    private fun visibility(id: Int) = container.findViewById<View>(id).visibility

    @Test
    fun controllerDispatchesClicksAndFadesOnlyTheShadow() {
        val controller = ControllerView(container, store)
        container.findViewById<View>(R.id.controllerPlayBtn).performClick()
        container.findViewById<View>(R.id.controllerPauseBtn).performClick()
        assertEquals(listOf(ScreenAction.ClickPlayBtn, ScreenAction.ClickPauseBtn), actions)

        controller.setBackgroundAlpha(0.3f)
        // setBackgroundAlpha changes only the shadow view; the play button keeps alpha 1.
        assertEquals(0.3f, container.findViewById<View>(R.id.shadowView).alpha, 0f)
        assertEquals(1f, container.findViewById<View>(R.id.controllerPlayBtn).alpha, 0f)
        controller.hidePlayBtn()
        assertEquals(View.GONE, visibility(R.id.controllerPlayBtn))
        assertEquals(View.VISIBLE, visibility(R.id.controllerPauseBtn))
        assertEquals(
            listOf(R.id.controllerPlayBtn, R.id.controllerPauseBtn),
            controller.getBottomBarrierOfButtons().referencedIds.toList()
        )
        controller.hide()
        // hide() sets the component's own root, found by containerId, to GONE.
        assertEquals(View.GONE, visibility(controller.containerId))
    }

    @Test
    fun callToActionDispatchesWithTheContainersContext() {
        CallToActionOnProgressComponent(container, store)
        container.findViewById<View>(R.id.callToAction).performClick()
        container.findViewById<View>(R.id.adchoice).performClick()
        // The call-to-action click carries the container's own context, while the ad choice click
        // dispatches a plain action.
        assertSame(container.context, (actions[0] as ScreenAction.ClickCallToActionOnProgress).context)
        assertEquals(ScreenAction.ClickAdChoiceOnProgress, actions[1])
    }

    @Test
    fun finishedPanelFollowsTheStoresState() {
        val panel = FinishedPanelComponent(container, store)
        // Registering applies the current state at once: finished, with a reward postback error
        // and replay allowed, shows the alert and replay buttons and hides the goto button.
        panel.registerStore()
        assertEquals(View.VISIBLE, visibility(panel.containerId))
        assertEquals(View.VISIBLE, visibility(R.id.finishedPanelAlertButton))
        assertEquals(View.GONE, visibility(R.id.finishedPanelGotoButton))
        assertEquals(View.VISIBLE, visibility(R.id.finishedPanelReplayButton))

        // The replay click goes through the reducer, which now reports not finished, so the panel
        // hides and the goto and alert buttons swap.
        container.findViewById<View>(R.id.finishedPanelReplayButton).performClick()
        assertEquals(listOf(ScreenAction.ClickReplayBtn), actions)
        assertEquals(View.GONE, visibility(panel.containerId))
        assertEquals(View.VISIBLE, visibility(R.id.finishedPanelGotoButton))
        assertEquals(View.GONE, visibility(R.id.finishedPanelAlertButton))

        // With a playback error and replay disallowed, the goto button shows and replay hides, and
        // the panel reappears because finished is true again.
        panel.newState(appState(true, VideoError.PLAYBACK_ERROR, false))
        assertEquals(View.VISIBLE, visibility(panel.containerId))
        assertEquals(View.VISIBLE, visibility(R.id.finishedPanelGotoButton))
        assertEquals(View.GONE, visibility(R.id.finishedPanelReplayButton))

        // Released, the panel no longer follows the store's not-finished state.
        panel.releaseStore()
        // Clicks still dispatch after release, as actions 1 and 2 after the earlier replay click.
        container.findViewById<View>(R.id.finishedPanelGotoButton).performClick()
        container.findViewById<View>(R.id.finishedPanelAlertButton).performClick()
        assertEquals(ScreenAction.ClickLandingBtn, actions[1])
        assertEquals(ScreenAction.ClickRewardAlertBtn, actions[2])
        assertEquals(View.VISIBLE, visibility(panel.containerId))
    }

    @Test
    fun rewardProgressClampsToMaxAndHidesByVariant() {
        val bottom = RewardProgressWithBottomTextView(container, store)
        val progress = container.findViewById<ProgressBar>(R.id.rewardProgress)
        // The max starts at 100, so 150 shows as 100; after the max is raised to 200, the same 150
        // is kept.
        bottom.setProgress(150)
        assertEquals(100, progress.progress)
        bottom.setMaxInProgress(200)
        bottom.setProgress(150)
        assertEquals(150, progress.progress)
        bottom.setLeftTime("5s")
        assertEquals("5s", container.findViewById<TextView>(R.id.rewardProgressLeftTime).text.toString())
        // The bottom-text variant hides its parts with GONE, which frees their space.
        bottom.hideProgress()
        bottom.hideLeftTime()
        bottom.hideRewardedCheck()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.rewardProgress, R.id.rewardProgressLeftTime, R.id.rewardProgressCheck).map { visibility(it) })
        bottom.hide()
        assertEquals(View.GONE, visibility(bottom.containerId))

        // The container is cleared so the second variant's views are not mistaken for the first's,
        // since they share ids.
        container.removeAllViews()
        val inner = RewardProgressWithInnerTextView(container, store)
        inner.setLeftTimeTextSize(12f)
        val leftTime = container.findViewById<TextView>(R.id.rewardProgressLeftTime)
        // The size is set in sp, so it is compared with 12 sp converted through the display
        // metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, leftTime.resources.displayMetrics), leftTime.textSize, 0.01f)
        inner.hideProgress()
        inner.hideLeftTime()
        inner.hideRewardedCheck()
        // The inner-text variant hides with INVISIBLE, so its parts keep their place in the
        // layout.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), listOf(R.id.rewardProgress, R.id.rewardProgressLeftTime, R.id.rewardProgressCheck).map { visibility(it) })
        inner.show()
        assertEquals(View.VISIBLE, visibility(inner.containerId))
    }
}
