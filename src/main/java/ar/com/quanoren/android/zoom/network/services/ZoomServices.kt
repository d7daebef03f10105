package ar.com.quanoren.android.zoom.network.services

import android.os.Handler
import android.os.Looper

import ar.com.quanoren.android.zoom.Configuration
import ar.com.quanoren.android.zoom.utils.UserSession

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API services. The base URL is read from the [API_ENDPOINT_PROPERTY] system property,
 * which defaults to Configuration.API_ENDPOINT; the open session's access token goes in the
 * Authorization header of every request.
 */
class ZoomServices {

    companion object {
        const val API_ENDPOINT_PROPERTY = "zoom.api.endpoint"
    }

    private lateinit var mRetrofit: Retrofit

    fun init() {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                UserSession.current?.let { request.header("Authorization", it.accessToken) }
                chain.proceed(request.build())
            }
            .build()
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
        mRetrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(API_ENDPOINT_PROPERTY, Configuration.API_ENDPOINT))
            .client(client)
            // Answers reach the views on the main thread, as Retrofit does on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun <T> getService(service: Class<T>): T = mRetrofit.create(service)
}
