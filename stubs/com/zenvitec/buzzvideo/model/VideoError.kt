// Stand-in for the Zenvitec video SDK's errors.
package com.zenvitec.buzzvideo.model

enum class VideoError {
    PLAYBACK_ERROR,
    REWARD_POSTBACK_ERROR;

    companion object {
        @JvmStatic
        fun isRewardPostbackError(error: VideoError?): Boolean = error == REWARD_POSTBACK_ERROR
    }
}
