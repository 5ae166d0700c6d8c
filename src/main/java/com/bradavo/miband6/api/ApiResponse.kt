/*
 * Holds one page of watch faces returned by a WatchFaceApi list call.
 */
package com.bradavo.miband6.api

import com.bradavo.miband6.models.WatchFaceItem

data class ApiResponse(val results: List<WatchFaceItem>)
