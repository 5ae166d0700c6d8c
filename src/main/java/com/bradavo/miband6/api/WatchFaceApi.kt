/*
 * Declares one list call per band, each returning an ApiResponse page. Only the path differs
 * between them. The calls are suspend functions, so they must run inside a coroutine.
 */
package com.bradavo.miband6.api

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The watch face lists, one per band, with Parse-style paging and query parameters.
 * WatchFaceInterceptor answers them by path.
 */
interface WatchFaceApi {
    /**
     * limit and skip are strings, so the caller formats the page size and offset, such as "20" and
     * "40" for the third page of 20; Retrofit URL-encodes each query value.
     */
    @GET("classes/watchFacesBand4")
    suspend fun getRalreNiaBand4(@Query("limit") limit: String, @Query("skip") skip: String,
                                 @Query("order") order: String, @Query("where") where: String): ApiResponse

    @GET("classes/watchFacesBand5")
    suspend fun getRalreNiaBand5(@Query("limit") limit: String, @Query("skip") skip: String,
                                 @Query("order") order: String, @Query("where") where: String): ApiResponse

    @GET("classes/watchFacesBand6")
    suspend fun getRalreNiaBand6(@Query("limit") limit: String, @Query("skip") skip: String,
                                 @Query("order") order: String, @Query("where") where: String): ApiResponse

    @GET("classes/watchFacesBand7")
    suspend fun getRalreNiaBand7(@Query("limit") limit: String, @Query("skip") skip: String,
                                 @Query("order") order: String, @Query("where") where: String): ApiResponse
}
