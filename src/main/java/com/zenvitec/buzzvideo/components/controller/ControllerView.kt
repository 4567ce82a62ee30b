/*
 * Shows the play and pause controls over the video and turns taps on them into
 * ScreenAction.ClickPlayBtn and ClickPauseBtn dispatches on the shared store. It keeps no player
 * state of its own. A caller decides which button is visible, which drawables the buttons use and
 * how opaque the shadow layer is, through the show, hide and set methods. The layout is inflated
 * without being attached, then added to the container in init, so each instance adds its view to
 * the container once.
 */
package com.zenvitec.buzzvideo.components.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.Barrier
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiView
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store

internal class ControllerView<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiView(container) {

    /**
     * Inflated with attachToRoot false, so the call returns the layout's own root rather than the
     * container; init attaches it afterwards.
     */
    private val rootView =
        LayoutInflater.from(container.context)
            .inflate(R.layout.bz_video_controller, container, false)

    private val shadowView = rootView.findViewById<View>(R.id.shadowView)

    private val bottomBarrier = rootView.findViewById<Barrier>(R.id.controllerBtnBottomBarrier)

    private val playButton = rootView.findViewById<ImageButton>(R.id.controllerPlayBtn)
        .apply {
            setOnClickListener {
                onPlayButtonClicked(it)
            }
        }

    private val pauseButton = rootView.findViewById<ImageButton>(R.id.controllerPauseBtn)
        .apply {
            setOnClickListener {
                onPauseButtonClicked(it)
            }
        }

    init {
        container.addView(rootView)
    }

    // Captured once after the view has been attached
    override val containerId: Int = rootView.id

    private fun onPlayButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickPlayBtn)
    }

    private fun onPauseButtonClicked(view: View) {
        store.dispatch(ScreenAction.ClickPauseBtn)
    }

    fun setPlayBtnDrawable(resId: Int) {
        playButton.setImageResource(resId)
    }

    fun setPauseBtnDrawable(resId: Int) {
        pauseButton.setImageResource(resId)
    }

    /**
     * Hands out the layout's barrier so a caller can position other views relative to the buttons.
     */
    fun getBottomBarrierOfButtons(): Barrier = bottomBarrier

    fun showPlayBtn() {
        playButton.visibility = View.VISIBLE
    }

    fun showPauseBtn() {
        pauseButton.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
     */
    fun hidePlayBtn() {
        playButton.visibility = View.GONE
    }

    fun hidePauseBtn() {
        pauseButton.visibility = View.GONE
    }

    fun setBackgroundAlpha(controllerBackgroundAlpha: Float) {
        shadowView.alpha = controllerBackgroundAlpha
    }

    override fun show() {
        rootView.visibility = View.VISIBLE
    }

    override fun hide() {
        rootView.visibility = View.GONE
    }
}
