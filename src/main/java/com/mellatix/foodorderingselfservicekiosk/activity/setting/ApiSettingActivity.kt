/*
 * Lets a kiosk operator set up API access in three ways: typing an API key, user name and POS
 * name, then saving them and moving to MainActivity; registering the device with a server; or
 * fetching stored credentials keyed by the device serial number. Both network actions show a
 * progress dialog and run the Retrofit call on the IO dispatcher inside lifecycleScope. They then
 * switch to the main thread to dismiss the dialog and show a result dialog or an error toast.
 * Fetched credentials go to the same preference keys the save button uses and are copied into the
 * input fields, so a later save writes them again.
 */
package com.mellatix.foodorderingselfservicekiosk.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityApiSettingBinding
import com.mellatix.foodorderingselfservicekiosk.model.DeviceCredentialResponse
import com.mellatix.foodorderingselfservicekiosk.model.InsertDeviceResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject

class ApiSettingActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before initCom runs; reading it earlier throws, since it is lateinit.
     */
    lateinit var binding: ActivityApiSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApiSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come after setContentView, because every listener below is attached to views of the
        // inflated binding.
        initCom()
    }

    private fun initCom() {

        // Each device info entry is only logged here; nothing else in this class uses the map.
        val deviceInfo = AppUtilsCommon.getDeviceInfo(this)
        for ((key, value) in deviceInfo) {
            AppUtilsCommon.log(  "TAG", "$key: $value")
        }

        binding.btnSave.setOnClickListener {

            // Checks run in a fixed order and stop at the first empty field. For example, a filled
            // key with an empty user name shows only the enter_username toast, and nothing is
            // saved. TextUtils.isEmpty treats null and zero length as empty, so a field holding
            // only spaces passes.
            if (TextUtils.isEmpty(binding.etApiKey.text)) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_api_key))
                return@setOnClickListener
            } else if (TextUtils.isEmpty(binding.etUserName.text)) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_username))
                return@setOnClickListener
            } else if (TextUtils.isEmpty(binding.etPosId.text)) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_pos_name))
                return@setOnClickListener
            }


            // lifecycleScope launches on Dispatchers.Main.immediate by default, so from this click
            // handler the block runs at once, before startActivity below. PREF_IS_API_SETTING is
            // set to true alongside the three typed values.
            lifecycleScope.launch {

                AppUtilsCommon.log(  "TAG", "PREF_API_KEY saved")
                PrefManager.saveString(this@ApiSettingActivity, PrefManager.PREF_API_KEY, "${binding.etApiKey.text}")
                PrefManager.saveString(this@ApiSettingActivity, PrefManager.PREF_USER_NAME, "${binding.etUserName.text}")
                PrefManager.saveString(this@ApiSettingActivity, PrefManager.PREF_POS_NAME, "${binding.etPosId.text}")
                PrefManager.saveBoolean(this@ApiSettingActivity, PrefManager.PREF_IS_API_SETTING, true)
            }

            startActivity(Intent(this@ApiSettingActivity, MainActivity::class.java))
            finish()
        }

        binding.btnRegister.setOnClickListener {
            // When getInternetStatus returns false, no request is made from this button; any
            // feedback comes from that helper.
            if (AppUtilsCommon.getInternetStatus(this)) {
                registerDevice()
            }
        }

        binding.btnGetCredential.setOnClickListener {
            if (AppUtilsCommon.getInternetStatus(this)) {
                fetchCredentialsData()
            }
        }
    }


    private fun registerDevice() {

        // Shown on the main thread before the coroutine starts; both the success branch and the
        // catch branch below dismiss it.
        AppUtilsCommon.showProgressDialog(this)

        val apiService = RetrofitClient.apiService

        lifecycleScope.launch(Dispatchers.IO) {

            try {


                // The wifi and battery maps nest inside the health map. That map is turned into a
                // JSON string and stored as the HealthJson field, so the server receives health
                // data as text rather than as a nested object.
                val jsonParams = HashMap<String, Any>()
                val jsonParamsHealth = HashMap<String, Any?>()
                val jsonParamsWifiStatus = HashMap<String, Any?>()
                val jsonParamsBatteryInfo = HashMap<String, Any?>()

                val gson = Gson()

                jsonParamsWifiStatus["connected"] = AppUtilsCommon.getWifiStatus(this@ApiSettingActivity)
                jsonParamsWifiStatus["signalStrength"] = AppUtilsCommon.getSignalStrength(this@ApiSettingActivity)
                jsonParamsWifiStatus["ssid"] = AppUtilsCommon.getSSID(this@ApiSettingActivity)

                jsonParamsBatteryInfo["level"] = AppUtilsCommon.getBatteryLevel(this@ApiSettingActivity)
                jsonParamsBatteryInfo["charging"] = AppUtilsCommon.getBatteryCharging(this@ApiSettingActivity)
                jsonParamsBatteryInfo["voltage"] = AppUtilsCommon.getBatteryVoltage(this@ApiSettingActivity)
                // Marks the unit of the voltage value sent alongside it.
                jsonParamsBatteryInfo["unit"] = "v"


                jsonParamsHealth["deviceId"] = AppUtilsCommon.getDeviceId()
                jsonParamsHealth["wifiStatus"] = jsonParamsWifiStatus
                jsonParamsHealth["batteryInfo"] = jsonParamsBatteryInfo


                val jsonStringHealthData = gson.toJson(jsonParamsHealth)


                jsonParams["SerialNo"] = AppUtilsCommon.getSerialNumber()
                jsonParams["Width"] = AppUtilsCommon.getScreenWidth(this@ApiSettingActivity)
                jsonParams["Height"] = AppUtilsCommon.getScreenHeight(this@ApiSettingActivity)
                jsonParams["DeviceActive"] = true
                jsonParams["DeviceType"] = AppUtilsCommon.getDeviceType(this@ApiSettingActivity)
                jsonParams["DeviceModelNo"] = AppUtilsCommon.getDeviceModelNumber()
                jsonParams["DeviceHardware"] = AppUtilsCommon.getDeviceHardware()
                jsonParams["DeviceSoftwareVersion"] = AppUtilsCommon.getDeviceSoftwareVersion()
                // A fixed JSON text sent unchanged from every device, not built from device
                // readings.
                jsonParams["ComJson"] =
                    "{\"comPort\":{\"portName\":\"COM10\",\"baudRate\":115200,\"parity\":\"None\",\"dataBits\":8,\"stopBits\":1,\"handshake\":\"Hardware\"}}"
                jsonParams["HealthJson"] = jsonStringHealthData
                jsonParams["Remark"] = ""

                jsonParams["Orientation"] = AppUtilsCommon.getDeviceOrientation(this@ApiSettingActivity)
                jsonParams["Firmware"] = AppUtilsCommon.getFirmware()
                jsonParams["ReturnType"] = "true"


                // This string is only logged. The map itself is passed to insert and serialized by
                // Retrofit's converter.
                val jsonStringFinal = gson.toJson(jsonParams)

                AppUtilsCommon.log(  "TAG", "jsonParams   $jsonStringFinal")

                // Runs on the IO dispatcher. A non-2xx status still returns a Response, handled in
                // the else branch, while network or conversion failures throw into the catch.
                val response = apiService.insert(jsonParams)

                withContext(Dispatchers.Main) {

                    AppUtilsCommon.dismissProgressDialog()
                    AppUtilsCommon.log(  "TAG", "url  " + response.raw().request().url())

                    // A successful response with a null body shows nothing. Otherwise errormsg
                    // becomes the dialog text, and the string template turns a null errormsg into
                    // the text "null".
                    if (response.isSuccessful) {
                        val data: InsertDeviceResponse? = response.body()

                        if (data != null) {
                            AppUtilsCommon.showInfoDialog(
                                this@ApiSettingActivity,
                                "Register Device", "${data.errormsg}"
                            )
                        }

                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@ApiSettingActivity,
                            getString(R.string.error_server)
                        )
                    }
                }
            } catch (e: Exception) {

                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log(  "TAG", "Exception  $e")

                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@ApiSettingActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }


    private fun fetchCredentialsData() {

        AppUtilsCommon.showProgressDialog(this)

        val apiService = RetrofitClient.apiService

        lifecycleScope.launch(Dispatchers.IO) {

            try {

                // Keyed only by the serial number, the same value sent as SerialNo when
                // registering.
                val response = apiService.getCredential(AppUtilsCommon.getSerialNumber())

                withContext(Dispatchers.Main) {

                    AppUtilsCommon.log(  "TAG", "url  " + response.raw().request().url())

                    AppUtilsCommon.dismissProgressDialog()

                    if (response.isSuccessful) {
                        // The body is read as raw text; ResponseBody.string() consumes the stream,
                        // so it can be read only once.
                        val data: ResponseBody? = response.body()
                        val dataString = data?.string()

                        if (dataString != null) {
                            // getBoolean and getString throw JSONException if isresponse or
                            // message is missing or of the wrong type. That exception leaves
                            // withContext and reaches the catch below, which shows the server
                            // error toast.
                            val jsonObject = JSONObject(dataString)
                            val isResponse = jsonObject.getBoolean("isresponse")
                            val message = jsonObject.getString("message")
                            // The message dialog appears whether isresponse is true or false. Only
                            // a true value goes on to store credentials.
                            AppUtilsCommon.showInfoDialog(
                                this@ApiSettingActivity,
                                "Credential Info",
                                message
                            )

                            if (isResponse) {
                                val gson = Gson()
                                // The same JSON is parsed a second time, with Gson, to reach the
                                // nested data object.
                                val deviceCredentialResponse =
                                    gson.fromJson(
                                        jsonObject.toString(),
                                        DeviceCredentialResponse::class.java
                                    )
                                // If data or a field is null, the template yields the text "null".
                                // For example, a missing apikey stores "null" under PREF_API_KEY
                                // and shows it in the field.
                                PrefManager.saveString(this@ApiSettingActivity, PrefManager.PREF_API_KEY, "${deviceCredentialResponse.data?.apikey}")
                                PrefManager.saveString(this@ApiSettingActivity, PrefManager.PREF_USER_NAME, "${deviceCredentialResponse.data?.apiusername}")
                                PrefManager.saveString(this@ApiSettingActivity, PrefManager.PREF_POS_NAME, "${deviceCredentialResponse.data?.posname}")

                                // Filling the fields lets the operator review the values. This
                                // path neither sets PREF_IS_API_SETTING nor navigates, so pressing
                                // Save is still needed to finish setup.
                                binding.etApiKey.setText("${deviceCredentialResponse.data?.apikey}")
                                binding.etUserName.setText("${deviceCredentialResponse.data?.apiusername}")
                                binding.etPosId.setText("${deviceCredentialResponse.data?.posname}")


                            }
                        }


                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@ApiSettingActivity,
                            getString(R.string.error_server)
                        )
                    }
                }
            } catch (e: Exception) {


                // Reached from a failed request or from the JSON parsing above; the user sees the
                // same toast in both cases.
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log(  "TAG", "Exception  $e")

                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@ApiSettingActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }
}
