// Stand-in for the Zenvitec SDK's video events.
package com.zenvitec.buzzad.benefit.presentation.video

enum class VideoErrorStatus

interface VideoEventListener {
    fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?)

    fun onLanding()

    fun onPause()

    fun onReplay()

    fun onResume()

    fun onVideoEnded()

    fun onVideoStarted()
}
