// Stand-in for the Zenvitec SDK's video events.
package com.zenvitec.buzzad.benefit.presentation.video

enum class VideoErrorStatus

interface VideoEventListener {
    fun onError(videoErrorStatus: VideoErrorStatus, str: String?)

    fun onLanding()

    fun onPause()

    fun onReplay()

    fun onResume()

    fun onVideoEnded()

    fun onVideoStarted()
}
