/*
 * Declares the Koin graph that App starts: one shared PreferencesHelper, one network client built
 * with it, the LorneLiaApi created from that client, and factories for two view models.
 */
package com.lornelia.app

import com.lornelia.app.api.LorneLiaApi
import com.lornelia.app.di.createNetworkClient
import com.lornelia.app.ui.activity.home.MainViewModel
import com.lornelia.app.ui.activity.splash.SplashModelView
import com.lornelia.app.utils.PreferencesHelper

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import retrofit2.Retrofit

val appModule = module {

    single{ PreferencesHelper.getInstance(androidContext())}

    single {
        createNetworkClient("http://backend.example",get())
    }
    // get<Retrofit>() resolves the single above, so every API call uses that one client.
    single {get<Retrofit>().create(LorneLiaApi::class.java)}
    viewModel {
        SplashModelView()
    }

    viewModel {
        MainViewModel()
    }


}
