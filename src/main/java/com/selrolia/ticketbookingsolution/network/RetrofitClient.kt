package com.selrolia.ticketbookingsolution.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The back-end's base URL is the system property kiosk.api.url (default this machine). It is read
 * each time apiService is used, so a changed setting takes effect on the next call.
 */
object RetrofitClient {
    private val client = OkHttpClient()

    val apiService: RequestInterface
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty("kiosk.api.url", "http://localhost:8085/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RequestInterface::class.java)
}
