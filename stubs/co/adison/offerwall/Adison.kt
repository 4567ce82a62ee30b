// Stand-in for the Adison offerwall SDK: showOfferwall starts its offerwall activity from the
// context given at initialize, with the uid, server, debug flag and list title set before. The
// offerwall service behind it is not rebuilt.
package co.adison.offerwall

import android.app.Activity
import android.content.Context
import android.content.Intent

object Adison {
    private var context: Context? = null
    private var server: Server? = null
    private var debugEnabled = false
    private var uid: String? = null
    private var config = AdisonConfig()

    @JvmStatic
    fun initialize(context: Context, appKey: String) {
        this.context = context
    }

    @JvmStatic
    fun setServer(server: Server) {
        this.server = server
    }

    @JvmStatic
    fun setDebugEnable(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun setUid(uid: String) {
        this.uid = uid
    }

    @JvmStatic
    fun setConfig(config: AdisonConfig) {
        this.config = config
    }

    @JvmStatic
    fun showOfferwall() {
        val context = checkNotNull(context) { "Adison.initialize must be called first" }
        context.startActivity(
            Intent(context, OfferwallActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("uid", uid)
                .putExtra("server", server?.name)
                .putExtra("debug", debugEnabled)
                .putExtra("title", config.listTitle)
        )
    }
}

class AdisonConfig {
    internal var listTitle: String? = null

    fun setOfferwallListTitle(title: String) {
        listTitle = title
    }
}

enum class Server { Production }

class OfferwallActivity : Activity()
