// Stand-in for the Zenvitec SDK's remote config of a unit. The ad server is not rebuilt: the values
// are what a test or a run hands it, and fetchError makes the fetch fail.
package com.zenvitec.lib.config

import io.reactivex.Completable

import java.util.concurrent.ConcurrentHashMap

class RemoteConfig {
    val values = ConcurrentHashMap<String, String>()

    @Volatile
    var fetchError: Throwable? = null

    fun update(): Completable = Completable.fromAction { fetchError?.let { throw it } }

    fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key]?.toBoolean() ?: defaultValue
}
