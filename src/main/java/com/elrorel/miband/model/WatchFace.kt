/*
 * Serializable record describing one watch face entry. Equality and hashCode use only id, so two
 * entries that share an id but differ in other fields count as equal, for example in sets or map
 * keys.
 */
package com.elrorel.miband.model

import java.io.Serializable

data class WatchFace(
    val id: Int = -1,
    val gif: String? = null,
    val bin: String? = null,
    val info: String? = null,
    val language: String? = null,
    val downloads: Long = 0,
    val time: Long = 0,
    val category: String? = null,
    val watchType: String? = null,
    val timeFormat: String? = null,
    val author: String? = null
): Serializable {
    override fun equals(other: Any?): Boolean {
        return other is WatchFace && other.id == id
    }

    override fun hashCode(): Int = id
}
