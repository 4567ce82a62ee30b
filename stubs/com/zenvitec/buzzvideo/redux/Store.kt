// Stand-in for the Zenvitec video SDK's store: it holds the player's state, runs each dispatched
// action through its reducer and hands the new state to its subscribers.
package com.zenvitec.buzzvideo.redux

import android.content.Context

import com.zenvitec.buzzvideo.model.VideoError

class Store<T>(initialState: T, private val reducer: (T, ScreenAction) -> T) {
    var state: T = initialState
        private set
    private val subscribers = ArrayList<StoreSubscriber<T>>()

    fun dispatch(action: ScreenAction) {
        state = reducer(state, action)
        subscribers.toList().forEach { it.newState(state) }
    }

    /** A new subscriber gets the current state at once. */
    fun subscribe(subscriber: StoreSubscriber<T>) {
        subscribers.add(subscriber)
        subscriber.newState(state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<T>) {
        subscribers.remove(subscriber)
    }
}

interface StoreSubscriber<T> {
    fun newState(state: T)
}

interface BuzzVideoAppStateContainer {
    fun buzzVideoState(): BuzzVideoState
}

data class BuzzVideoState(val videoState: VideoState, val errorState: ErrorState, val campaignState: CampaignState)

data class VideoState(val isFinished: Boolean)

data class ErrorState(val currentError: VideoError?)

data class CampaignState(val allowReplay: Boolean)

sealed class ScreenAction {
    object ClickPlayBtn : ScreenAction()
    object ClickPauseBtn : ScreenAction()
    object ClickAdChoiceOnProgress : ScreenAction()
    object ClickReplayBtn : ScreenAction()
    object ClickLandingBtn : ScreenAction()
    object ClickRewardAlertBtn : ScreenAction()
    class ClickCallToActionOnProgress(val context: Context) : ScreenAction()
}
