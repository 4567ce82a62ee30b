/*
 * Adds the call-to-action button and the ad choice icon shown while the video plays. Taps on them
 * go to the store as ScreenAction.ClickCallToActionOnProgress and ClickAdChoiceOnProgress. It
 * joins the store through registerStore and leaves through releaseStore. Its newState does
 * nothing, so store updates never change what it shows.
 */
package com.zenvitec.buzzvideo.components.cta

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzvideo.R
import com.zenvitec.buzzvideo.components.UiComponent
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.StoreSubscriber

internal class CallToActionOnProgressComponent<T : BuzzVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) :
    UiComponent,
    StoreSubscriber<T> {
    /**
     * A getter rather than a stored value, so rootLayout is read only when this is called, after
     * the property below has been initialized.
     */
    override val containerId: Int get() = rootLayout.id

    private val rootLayout = LayoutInflater.from(container.context).inflate(
        R.layout.bz_video_call_to_action_on_progress,
        container,
        false
    ) as ConstraintLayout
    private val callToActionButton = rootLayout.findViewById<Button>(R.id.callToAction).apply {
        setOnClickListener {
            onCallToActionClicked(container, it)
        }
    }
    private val adChoiceView = rootLayout.findViewById<ImageView>(R.id.adchoice).apply {
        setOnClickListener {
            onAdChoiceClicked(it)
        }
    }

    init {
        container.addView(rootLayout)
    }

    private fun onCallToActionClicked(container: ViewGroup, view: View) {
        // The container's context travels inside the action, which makes this the only click here
        // that carries data.
        val context = container.context
        store.dispatch(ScreenAction.ClickCallToActionOnProgress(context))
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }

    private fun onAdChoiceClicked(view: View) {
        store.dispatch(ScreenAction.ClickAdChoiceOnProgress)
    }

    override fun newState(state: T) {
    }
}
