/*
 * Keeps the app's settings and session values in the default shared preferences, behind one shared
 * instance from getInstance. Each property reads its key with a fixed default and writes through
 * the single editor, committing on every write. Because each write commits at once, a value set in
 * one place is read back by any other caller straight away.
 */
package com.lornelia.app.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The constructor is private, so companion getInstance is the only way to get an instance.
 */
class PreferencesHelper private constructor(context: Context) {

    private val mPreferences: SharedPreferences
    /**
     * One editor serves every setter, which works only because each setter commits at once and
     * leaves no edits pending.
     */
    private val mEditor: SharedPreferences.Editor

    var oneSignalUserId: String?
        get() = mPreferences.getString(PROP_ONE_SIGNAL_USER_ID, "")
        set(userId) {
            // Under SharedPreferences rules a null userId removes the key, so the getter then
            // falls back to its empty default.
            mEditor.putString(PROP_ONE_SIGNAL_USER_ID, userId)
            mEditor.commit()
        }

    var deviceId: String?
        get() = mPreferences.getString(PROP_DEVICE_ID, "")
        set(deviceId) {
            mEditor.putString(PROP_DEVICE_ID, deviceId)
            mEditor.commit()
        }

    var token: String?
        get() = mPreferences.getString(PROP_TOKEN, "")
        set(token) {
            mEditor.putString(PROP_TOKEN, token)
            mEditor.commit()
        }

    var accessToken: String?
        get() = mPreferences.getString(PROP_ACCESS_TOKEN, "")
        set(token) {
            mEditor.putString(PROP_ACCESS_TOKEN, token)
            mEditor.commit()
        }

    var languageCode: String?
        get() = mPreferences.getString(PROP_LANGUAGE, "tr")
        set(language) {
            mEditor.putString(PROP_LANGUAGE, language)
            mEditor.commit()
        }

    var country: String?
        get() = mPreferences.getString(PROP_COUNTRY, "Turkey")
        set(country) {
            mEditor.putString(PROP_COUNTRY, country)
            mEditor.commit()
        }

    var deviceModel: String?
        get() = mPreferences.getString(PROP_DEVICE_MODEL, "")
        set(deviceModel) {
            mEditor.putString(PROP_DEVICE_MODEL, deviceModel)
            mEditor.commit()
        }

    var deviceBrand: String?
        get() = mPreferences.getString(PROP_DEVICE_BRAND, "")
        set(deviceBrand) {
            mEditor.putString(PROP_DEVICE_BRAND, deviceBrand)
            mEditor.commit()
        }

    var premium: Int
        get() = mPreferences.getInt(PROP_PREMIUM, 0)
        set(premium) {
            mEditor.putInt(PROP_PREMIUM, premium)
            mEditor.commit()
        }

    var oneSignalTag: Boolean
        get() = mPreferences.getBoolean(PROP_ONE_SIGNAL_TAG, true)
        set(tag) {
            mEditor.putBoolean(PROP_ONE_SIGNAL_TAG, tag)
            mEditor.commit()
        }

    var cookie: String?
        get() = mPreferences.getString(PROP_COOKIE, "")
        set(cookie) {
            mEditor.putString(PROP_COOKIE, cookie)
            mEditor.commit()
        }

    var fakePassword: String?
        get() = mPreferences.getString(PROP_FAKE_PASSWORD, "")
        set(password) {
            mEditor.putString(PROP_FAKE_PASSWORD, password)
            mEditor.commit()
        }
    var password: String?
        get() = mPreferences.getString(PROP_PASSWORD, "")
        set(password) {
            mEditor.putString(PROP_PASSWORD, password)
            mEditor.commit()
        }

    /**
     * Writes the same key as the accessToken setter, so both paths end up in one stored value.
     */
    fun setAccesToken(token: String) {
        mEditor.putString(PROP_ACCESS_TOKEN, token)
        mEditor.commit()
    }

    var chargingState: Boolean
        get() = mPreferences.getBoolean(PROP_CHARGING_STATE, false)
        set(state) {
            mEditor.putBoolean(PROP_CHARGING_STATE, state)
            mEditor.commit()
        }

    var earPhoneState: Boolean
        get() = mPreferences.getBoolean(PROP_EARPHONE_STATE, false)
        set(state) {
            mEditor.putBoolean(PROP_EARPHONE_STATE, state)
            mEditor.commit()
        }

    var movementState: Boolean
        get() = mPreferences.getBoolean(PROP_MOVEMENT_STATE, false)
        set(state) {
            mEditor.putBoolean(PROP_MOVEMENT_STATE, state)
            mEditor.commit()
        }

    var userId: String
        get() = mPreferences.getString(PROP_USER_ID, "").toString()
        set(userId) {
            mEditor.putString(PROP_USER_ID, userId)
            mEditor.commit()
        }

    var lockTime: Long
        get() = mPreferences.getLong(PROP_LOCK_TIME, 0)
        set(time) {
            mEditor.putLong(PROP_LOCK_TIME, time)
            mEditor.commit()
        }
    var lastAskTime: Long
        get() = mPreferences.getLong(PROP_LAST_ASK, 0)
        set(time) {
            mEditor.putLong(PROP_LAST_ASK, time)
            mEditor.commit()
        }

    var lockTimeText: String
        get() = mPreferences.getString(PROP_LOCK_TIME_TEXT, "").toString()
        set(value) {
            mEditor.putString(PROP_LOCK_TIME_TEXT, value)
            mEditor.commit()
        }

    var whatchAds: Boolean
        get() = mPreferences.getBoolean(PROP_WATCHED_ADS, false)
        set(value) {
            mEditor.putBoolean(PROP_WATCHED_ADS, value)
            mEditor.commit()
        }

    init {
        // The default preferences file is tied to the package, so the context only selects that
        // file and is not kept.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        mEditor = mPreferences.edit()
    }

    fun clear() {
        // Clears every key in the default preferences file, not only the keys below. After that,
        // each getter returns its default: languageCode gives "tr", oneSignalTag gives true and
        // premium gives 0.
        mEditor.clear().commit()
    }

    companion object {

        private var instance: PreferencesHelper? = null

        /**
         * Each constant is the key stored in the preferences file. Renaming one leaves values
         * already saved under the old key out of reach.
         */
        const val PROP_ONE_SIGNAL_USER_ID = "onesignal.user.id"
        const val PROP_DEVICE_ID = "device.id"
        const val PROP_TOKEN = "token"
        const val PROP_ACCESS_TOKEN = "access_token"
        const val PROP_LANGUAGE = "language"
        const val PROP_COUNTRY = "country"
        const val PROP_DEVICE_MODEL = "device_model"
        const val PROP_DEVICE_BRAND = "device_brand"
        const val PROP_PREMIUM = "premium"
        const val PROP_ONE_SIGNAL_TAG = "onesignal.tag"
        const val PROP_COOKIE = "cookie"
        const val PROP_PASSWORD = "password"
        const val PROP_FAKE_PASSWORD = "fake.password"
        const val PROP_MOVEMENT_STATE = "movement.state"
        const val PROP_EARPHONE_STATE = "earphone.state"
        const val PROP_CHARGING_STATE = "charging.state"
        const val PROP_USER_ID = "user.id"
        const val PROP_LOCK_TIME = "lock.time"
        const val PROP_LAST_ASK = "last.ask"
        const val PROP_LOCK_TIME_TEXT = "lock.time.text"
        const val PROP_WATCHED_ADS = "whatced.ads"

        /**
         * The first call builds the instance and later calls return it, ignoring their context
         * argument.
         */
        fun getInstance(context: Context): PreferencesHelper {
            if (instance == null) {
                instance = PreferencesHelper(context)
            }
            return instance!!
        }
    }
}
