/*
 * Sets up the application process: attachBaseContext installs MultiDex so classes from secondary
 * dex files can load, then onCreate starts Koin with appModule and, on API 26 and later, registers
 * a low-importance notification channel.
 */
package com.lornelia.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        // Koin must be started before any component asks for an injected dependency.
        loadKoin()

        // Channels exist only from API 26, and registering an already existing ID again keeps that
        // channel's importance, so this can run on every launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).apply {
                val channelId = "56646465"
                createNotificationChannel(
                    NotificationChannel(
                        channelId,
                        "vpn_notification",
                        NotificationManager.IMPORTANCE_LOW
                    ).apply {
                        description = "LorneLia"
                    }
                )
            }
        }
    }

    private fun loadKoin() {
        startKoin {

            androidContext(this@App)

            modules(appModule)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

}
