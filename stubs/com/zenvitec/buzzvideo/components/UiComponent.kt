// Stand-in for the Zenvitec video SDK's UI parts: views built on a container, and components that
// subscribe to the player's store.
package com.zenvitec.buzzvideo.components

import android.view.ViewGroup

abstract class UiView(protected val container: ViewGroup) {
    abstract val containerId: Int

    abstract fun show()

    abstract fun hide()
}

interface UiComponent {
    val containerId: Int

    fun registerStore()

    fun releaseStore()
}
