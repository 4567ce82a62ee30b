// Stand-in for the Zenvitec SDK's remote config of a unit. The ad server is not rebuilt: served is
// what a test or a run hands it, update() fetches it into the held values, and fetchError makes the
// fetch fail.
package com.zenvitec.lib.config

import io.reactivex.Completable

import java.util.concurrent.ConcurrentHashMap

class RemoteConfig {
    val served = ConcurrentHashMap<String, String>()
    val values = ConcurrentHashMap<String, String>()

    @Volatile
    var fetchError: Throwable? = null

    fun update(): Completable = Completable.fromAction {
        fetchError?.let { throw it }
        values.putAll(served)
    }

    fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key]?.toBoolean() ?: defaultValue
}
