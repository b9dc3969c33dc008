/*
 * Builds a Retrofit instance whose client adds an Authorization Bearer header to every request.
 * The interceptor reads accessToken on each call, so a token saved later is used without
 * rebuilding the client.
 */
package com.lornelia.app.di

import com.lornelia.app.utils.PreferencesHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit

fun createNetworkClient(baseUrl: String, preferencesHelper: PreferencesHelper): Retrofit {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("Authorization", "Bearer " + preferencesHelper.accessToken).build())
        }
        .build()
    return Retrofit.Builder().baseUrl(baseUrl).client(client).build()
}
