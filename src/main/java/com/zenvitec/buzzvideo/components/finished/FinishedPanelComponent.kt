/*
 * Shows the end-of-video panel with replay, landing and reward alert buttons, and each tap
 * dispatches its own ScreenAction to the store. After registerStore subscribes it, every newState
 * call recomputes all visibility from the current state, so the panel holds no state of its own;
 * releaseStore stops those updates. The whole panel follows videoState.isFinished. The landing and
 * alert buttons swap places according to the current error, and the replay button follows
 * campaignState.allowReplay.
 */
package com.zenvitec.buzzvideo.components.finished

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class FinishedPanelComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) :
    UiComponent,
    StoreSubscriber<T> {
    override val containerId: Int get() = rootView.id

    private val rootView = LayoutInflater.from(container.context)
        .inflate(R.layout.bz_video_finished_panel, container, false)

    private val replayButton = rootView.findViewById<LinearLayout>(R.id.finishedPanelReplayButton)
        .apply {
            setOnClickListener {
                onReplayClicked(it)
            }
        }

    private val gotoButton = rootView.findViewById<LinearLayout>(R.id.finishedPanelGotoButton)
        .apply {
            setOnClickListener {
                onLandingClicked(it)
            }
        }

    private val alertButton = rootView.findViewById<LinearLayout>(R.id.finishedPanelAlertButton)
        .apply {
            setOnClickListener {
                onRewardAlertClicked(it)
            }
        }

    init {
        container.addView(rootView)
    }

    private fun onReplayClicked(view: View) {
        store.dispatch(ScreenAction.ClickReplayBtn)
    }

    private fun onLandingClicked(view: View) {
        store.dispatch(ScreenAction.ClickLandingBtn)
    }

    private fun onRewardAlertClicked(view: View) {
        store.dispatch(ScreenAction.ClickRewardAlertBtn)
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    override fun newState(state: T) {
        // The whole panel is shown only while the video counts as finished, and is removed from
        // the layout otherwise.
        if (state.buzzVideoState().videoState.isFinished) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }

        val error = state.buzzVideoState().errorState.currentError
        // Exactly one of the landing and alert buttons is visible: a reward postback error shows
        // the alert button in place of the landing button. For example, a finished video with such
        // an error and allowReplay false shows the panel with only the alert button.
        if (VideoError.isRewardPostbackError(error)) {
            gotoButton.visibility = View.GONE
            alertButton.visibility = View.VISIBLE
        } else {
            gotoButton.visibility = View.VISIBLE
            alertButton.visibility = View.GONE
        }

        if (state.buzzVideoState().campaignState.allowReplay) {
            replayButton.visibility = View.VISIBLE
        } else {
            replayButton.visibility = View.GONE
        }
    }
}
