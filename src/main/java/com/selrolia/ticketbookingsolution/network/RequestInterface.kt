/*
 * Declares the Retrofit endpoints the app calls for payment start and status, ticket delivery by
 * SMS or email with a file, device credentials and registration, and paged item and category
 * lists. Each method is a suspend function returning retrofit2.Response, so HTTP error codes
 * arrive as a response to check with isSuccessful, while connection failures still throw. Most
 * query calls repeat the API key and username on every request.
 */
package com.selrolia.ticketbookingsolution.network

import com.mellatix.foodorderingselfservicekiosk.model.CategoryResponse
import com.mellatix.foodorderingselfservicekiosk.model.GenerateReceiptResponse
import com.mellatix.foodorderingselfservicekiosk.model.InitPaymentResponse
import com.mellatix.foodorderingselfservicekiosk.model.InsertDeviceResponse
import com.mellatix.foodorderingselfservicekiosk.model.ItemResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface RequestInterface {
    /**
     * The map becomes the request body through the converter the Retrofit instance is built with;
     * a leading slash resolves the path from the host root and drops any path in the base URL.
     */
    @POST("/api/1.0/android/initpayment")
    suspend fun initpaymentPost(@Body requestBody: HashMap<String, Any>):retrofit2.Response<InitPaymentResponse>

    /**
     * Returns the raw ResponseBody, so the caller parses the status itself; the Boolean goes into
     * the query string as true or false.
     */
    @GET("/api/1.0/android/statuscheck/transactionid")
    suspend fun statuscheck(
        @Query("apikey") apiKey: String,
        @Query("apiusername") apiUsername: String,
        @Query("txid") transactionId: String,
        @Query("fromLiveStatus") fromLiveStatus: Boolean
    ): retrofit2.Response<ResponseBody>

    /**
     * Named parts are sent as form fields; the file part carries its own name and filename header,
     * so it has no name here.
     */
    @Multipart
    @POST("/api/1.0/web/Send/sms/GenerateTicket")
    suspend fun generateTicket(
        @Part("ApiKey") apiKey: RequestBody,
        @Part("ApiUsername") apiUsername: RequestBody,
        @Part("MobileNo") mobileNo: RequestBody,
        @Part("TransactionId") transactionId: RequestBody,
        @Part file: MultipartBody.Part
    ): retrofit2.Response<GenerateReceiptResponse>

    @Multipart
    @POST("/api/1.0/web/Send/email/GenerateTicket")
    suspend fun generateTicketEmail(
        @Part("ApiKey") apiKey: RequestBody,
        @Part("ApiUsername") apiUsername: RequestBody,
        @Part("Email") email: RequestBody,
        @Part("TransactionId") transactionId: RequestBody,
        @Part file: MultipartBody.Part
    ): retrofit2.Response<GenerateReceiptResponse>

    @GET("/api/1.0/web/Send/sms")
    suspend fun sms(
        @Query("apikey") apiKey: String,
        @Query("apiusername") apiUsername: String,
        @Query("transactionid") transactionId: String,
        @Query("mobileno") mobileNo: String
    ): retrofit2.Response<ResponseBody>

    @GET("/api/1.0/web/Send/email")
    suspend fun email(
        @Query("apikey") apiKey: String,
        @Query("apiusername") apiUsername: String,
        @Query("transactionid") transactionId: String,
        @Query("email") email: String
    ): retrofit2.Response<ResponseBody>

    /**
     * Needs only the device serial, with no API key, and returns the raw body.
     */
    @GET("/api/1.0/web/DeviceInfo/GetCredential")
    suspend fun getCredential(@Query("serialNo") deviceSerial: String): retrofit2.Response<ResponseBody>

    @POST("/api/1.0/web/DeviceInfo/insert")
    suspend fun insert(@Body requestBody: HashMap<String, Any>):retrofit2.Response<InsertDeviceResponse>

    /**
     * Without a leading slash this path resolves relative to the base URL's path, unlike the
     * endpoints above; page number and size are strings, so the caller formats them.
     */
    @GET("api/1.0/web/ItemInfo/all")
    suspend fun itemInfo(
        @Query("apikey") apikey: String,
        @Query("apiusername") apiusername: String,
        @Query("currentPageNo") currPage: String,
        @Query("pageSize") pageSize: String
    ): retrofit2.Response<ItemResponse>

    @GET("api/1.0/web/ItemCategoryFirst/all")
    suspend fun itemCategoryFirst(
        @Query("apikey") apikey: String,
        @Query("apiusername") apiusername: String,
        @Query("currentPageNo") currPage: String,
        @Query("pageSize") pageSize: String
    ): retrofit2.Response<CategoryResponse>

}
