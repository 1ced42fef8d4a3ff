package com.fennedor.kfdpl.api.communication

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Object responsible for creation API service and retrofit instances.
 */
class Communication private constructor() {

    val kfdService: KfdService
    val youtubeService: YoutubeService

    /**
     * Init service declarations.
     */
    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs headers and full bodies of every call.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // One client is shared by both Retrofit instances, so they share the interceptor and
        // connection pool.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build()

        val gsonConverterFactory = GsonConverterFactory.create()
        kfdService = createRetrofit(okHttpClient, gsonConverterFactory, KfdService.BASE_URL).create(KfdService::class.java)
        youtubeService = createRetrofit(okHttpClient, gsonConverterFactory, YoutubeService.BASE_URL).create(YoutubeService::class.java)
    }

    /**
     * Create retrofit instance.
     * @param okHttpClient - http client
     * @param gsonConverterFactory - gson converter
     * @param url - api url
     * @return retrofit instance
     */
    private fun createRetrofit(okHttpClient: OkHttpClient, gsonConverterFactory: GsonConverterFactory, url: String): Retrofit {
        // Retrofit requires the base URL to end with "/". Both BASE_URL values do.
        return Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(gsonConverterFactory)
                .build()
    }

    companion object {

        /**
         * Created on first access to the companion. Every async method goes through this instance.
         */
        val instance = Communication()
    }
}
