/*
 * Sets up the process-wide singletons in onCreate: shared preferences, two OkHttp clients, a Room
 * database, Picasso with a shared memory cache, and Retrofit service proxies stored in
 * ApiServices. The companion's lateinit fields become usable only after onCreate has run. Reading
 * one earlier throws UninitializedPropertyAccessException. saveUserInfo parses a user JSON
 * response, writes its fields to preferences, and pushes birthday and sex back through
 * VkApi.updateUser.
 */
package com.velretec.music

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.room.Room
import api.ApiServices
import calladapter.ErrorHandlingFactory
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.velretec.music.db.AppDatabase
import com.velretec.music.lifecycle.AppLifecycleObserver
import com.velretec.music.retrofit.api.model.Audio
import com.velretec.music.retrofit.api.model.Community
import com.velretec.music.retrofit.api.model.Playlist
import com.velretec.music.retrofit.api.model.User
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.mobile.ads.common.MobileAds
import converter.JsonConverterFactory
import converter.ModelConverterFactory
import converter.ScalarConverterFactory
import converter.StringConverterFactory
import settings.AppConfig
import core.AuthInterceptor
import app.listeners.CrashReportHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.text.MessageFormat
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import misc.MiscApi
import network.ApiConfig
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import io.reactivex.schedulers.Schedulers
import app.vkapi.service.AudioApi
import app.vkapi.service.AuthApi
import app.vkapi.service.ExecuteApi
import app.vkapi.service.GroupsApi
import app.vkapi.service.UsersApi
import com.google.firebase.FirebaseApp
import com.velretec.music.retrofit.api.itunes.ItunesApi
import com.velretec.music.retrofit.api.itunes.TrackInfo
import app.api.VkApi

open class App : Application() {

    // Каждый вызов также перезаписывает общий httpClient
    fun createHttpClient(interceptor: Interceptor?): OkHttpClient {
        // Each client gets its own CookieManager, which accepts all cookies, so cookies received
        // by one client are not sent by another.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        val builder =
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cookieJar(JavaNetCookieJar(cookieManager))
        // A null interceptor yields a client with no added interceptor. Otherwise it runs as an
        // application interceptor on every call.
        if (interceptor != null) {
            builder.interceptors().add(interceptor)
        }
        httpClient = builder.build()
        return httpClient
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        try {
            ProviderInstaller.installIfNeeded(instance)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        }
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(AppLifecycleObserver(this))
        Executors.newFixedThreadPool(3)
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        authHttpClient = createHttpClient(AuthInterceptor())
        // Order matters here: createHttpClient also assigns httpClient, so calling it last leaves
        // httpClient holding the plain client rather than the one built with AuthInterceptor.
        httpClient = createHttpClient(null)
        // allowMainThreadQueries lets database calls run on the UI thread without Room throwing.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "cache.db")
            .allowMainThreadQueries()
            .build()
        // Kept in the companion so the same instance backs Picasso's memory cache below.
        imageCache = LruCache(instance)
        FirebaseApp.initializeApp(this)
        MobileAds.initialize(this) { }
        // Picasso allows setSingletonInstance only once, and throws IllegalStateException if a
        // singleton already exists, so this must run before any Picasso.get().
        Picasso.setSingletonInstance(
            Picasso.Builder(instance).downloader(OkHttp3Downloader(instance, 103833600L))
                .memoryCache(imageCache)
                .build()
        )
        // The previous handler is captured before being replaced, so CrashReportHandler receives
        // it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler(defaultHandler))
        // The configured domain must be set before the Retrofit base URL below is formatted from
        // it. Without a stored value the default shown here is used.
        ApiConfig.apiDomain = AppConfig.getString("api_domain", "api.vk.ru")
        AppConfig.getString("oauth_domain", "oauth.vk.ru")
        // Every call made through these services goes through authHttpClient. Retrofit tries call
        // adapter and converter factories in the order added and uses the first one that handles a
        // type, so the generic JSON, string and scalar converters get first chance before the
        // model converters.
        retrofit = Retrofit.Builder()
            .baseUrl(MessageFormat.format("https://{0}/method/", ApiConfig.apiDomain))
            .client(authHttpClient)
            .addCallAdapterFactory(ErrorHandlingFactory())
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            .addConverterFactory(JsonConverterFactory())
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(ScalarConverterFactory())
            .addConverterFactory(ModelConverterFactory(Audio::class.java))
            .addConverterFactory(ModelConverterFactory(User::class.java))
            .addConverterFactory(ModelConverterFactory(Community::class.java))
            .addConverterFactory(ModelConverterFactory(Playlist::class.java))
            .build()
        // Each proxy is created once here and read elsewhere through ApiServices.
        ApiServices.auth = retrofit.create(AuthApi::class.java)
        ApiServices.users = retrofit.create(UsersApi::class.java)
        ApiServices.groups = retrofit.create(GroupsApi::class.java)
        ApiServices.audio = retrofit.create(AudioApi::class.java)
        ApiServices.misc = retrofit.create(MiscApi::class.java)
        ApiServices.execute = retrofit.create(ExecuteApi::class.java)
        // No client is set here, so Retrofit builds its own default OkHttpClient, without
        // AuthInterceptor or the cookie jar.
        ApiServices.itunes = Retrofit.Builder()
            .baseUrl(MessageFormat.format("https://{0}/", AppConfig.getString("itunes_domain", "itunes.apple.com")))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(ModelConverterFactory(TrackInfo::class.java))
            .build().create(ItunesApi::class.java)
        try {
            val yandexMetricaConfig =
                YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .build()
            YandexMetrica.activate(
                applicationContext,
                yandexMetricaConfig
            )
            YandexMetrica.enableActivityAutoTracking(this)
            // Builds whose package name contains ".dev" still activate analytics but turn off
            // sending statistics.
            if (packageName.contains(".dev")) {
                YandexMetrica.setStatisticsSending(applicationContext, false)
            }
        } catch (e: IllegalArgumentException) {
            // The SDK refuses the placeholder key; like the Play services errors above, the error
            // is only printed and the app runs without analytics until a real key is set.
            e.printStackTrace()
        }
        // The vector resource compat switch is enabled only on API levels below 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    companion object {
        /**
         * Volatile makes the assignments done in onCreate visible to other threads that read these
         * fields.
         */
        @Volatile
        lateinit var preferences: SharedPreferences

        @Volatile
        lateinit var database: AppDatabase

        /**
         * Replaced on every createHttpClient call, not only during onCreate.
         */
        @Volatile
        lateinit var httpClient: OkHttpClient

        @Volatile
        lateinit var authHttpClient: OkHttpClient

        @Volatile
        lateinit var retrofit: Retrofit

        @Volatile
        lateinit var instance: App

        @Volatile
        lateinit var context: Context

        @Volatile
        lateinit var imageCache: LruCache

        /**
         * Input without a "response" key does nothing. Malformed JSON, or a "response" that is not
         * an object, throws before any write, so nothing is saved and only a warning is logged.
         */
        fun saveUserInfo(response: String, activity: Activity) {
            try {
                val json = JSONObject(response)
                if (json.has("response")) {
                    val user = json.getJSONObject("response")
                    // The optString calls give null for absent keys, and each null field below
                    // skips its own save.
                    val birthday = user.optString("bdate", null)
                    val userPhoto = user.optString("photo_200", null)
                    val firstName = user.optString("first_name", null)
                    val lastName = user.optString("last_name", null)
                    // A missing sex becomes -1 and is still sent to the server at the end.
                    val sex = user.optInt("sex", -1)

                    // Приводим дату рождения к виду ГГГГ-ММ-ДД
                    val birthdayString =
                        birthday?.let { runCatching { formatBirthday(it) }.getOrNull() }
                    val appPreferences = AppConfig.preferences

                    // Сохранить дату рождения
                    if (birthdayString != null) {
                        // Birthday and photo go to the default SharedPreferences, while the names
                        // go to AppConfig.preferences. Readers must look in the matching store.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().apply {
                            putString("birthday", birthdayString)
                            apply()
                        }
                    }
                    // Сохранить фото
                    if (userPhoto != null) {
                        val photoPrefs =
                            PreferenceManager.getDefaultSharedPreferences(activity)
                        photoPrefs.edit().apply {
                            putString("userPhoto", userPhoto)
                            apply()
                        }
                    }
                    // Сохранить имя
                    if (firstName != null) {
                        AppConfig.preferences.edit().putString("firstName", firstName).apply()
                    }
                    // Сохраняем фамилию
                    if (lastName != null) {
                        AppConfig.preferences.edit().putString("lastName", lastName).apply()
                    }

                    // The birthday is sent only in the normalized form. Sex is sent
                    // unconditionally.
                    if (birthdayString != null) {
                        VkApi.updateUser(activity, "birthday", birthdayString, 0)
                    }
                    VkApi.updateUser(activity, "sex", sex.toString(), 0)
                }
            } catch (e: JSONException) {
                Log.w("AppAuth", "AuthActivity error: $e")
            }
        }

        /**
         * Splits on dots and reverses the order with zero padding. For example, "5.3.1990" gives
         * parts [5, 3, 1990], the day and month are padded to "05" and "03", and the result is
         * "1990-03-05". A null input throws at the !! operator.
         */
        fun formatBirthday(birthdayString: String?): String {
            val birthdayParts =
                birthdayString!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            // Only one-character parts are padded. Longer parts are used unchanged, and the year
            // is never checked or padded.
            val day =
                if (birthdayParts[0].length == 1) "0" + birthdayParts[0] else birthdayParts[0]
            val month =
                if (birthdayParts[1].length == 1) "0" + birthdayParts[1] else birthdayParts[1]
            val year = birthdayParts[2]
            return "$year-$month-$day"
        }

        @JvmStatic
        fun isActivityAlive(activity: Activity): Boolean {
            // Both conditions must be false: an activity that is finishing but not yet destroyed
            // already counts as not alive.
            return !activity.isFinishing && !activity.isDestroyed
        }
    }
}
