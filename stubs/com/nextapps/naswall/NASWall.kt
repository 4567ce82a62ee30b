// Stand-in for the NASWall offerwall SDK: after init, open starts its offerwall activity for the
// user. The offerwall service behind it is not rebuilt.
package com.nextapps.naswall

import android.app.Activity
import android.content.Intent

object NASWall {
    const val EXTRA_USER_ID = "user_id"
    const val EXTRA_TEST_MODE = "test_mode"
    private var testMode: Boolean? = null

    @JvmStatic
    fun init(activity: Activity, testMode: Boolean) {
        this.testMode = testMode
    }

    @JvmStatic
    fun open(activity: Activity, userId: String) {
        val testMode = checkNotNull(testMode) { "NASWall.init must be called before open" }
        activity.startActivity(
            Intent(activity, NASWallActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TEST_MODE, testMode)
        )
    }
}

class NASWallActivity : Activity()
