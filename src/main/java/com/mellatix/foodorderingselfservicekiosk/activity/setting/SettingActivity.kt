/*
 * Runs the kiosk's settings screen: switches and modal dialogs read their starting values from
 * PrefManager and write the user's choices back to it. initCom restores the two switches and
 * attaches their listeners, and the public click handlers open the POS, printer, sound and voice
 * template dialogs or start the data sync screen. From the POS dialog the user can also register
 * the device or fetch its credentials. Both requests run on the IO dispatcher inside
 * lifecycleScope, switch to the main thread for UI work, and are wrapped in AppUtilsCommon's
 * shared progress dialog. Fetching credentials writes the same three preference keys the POS
 * dialog reads, so the result shows up the next time that dialog opens.
 */
package com.mellatix.foodorderingselfservicekiosk.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivitySettingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomDefaultMessageSettingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomSheetScreenlockBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogPosSettingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogPrinterBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogSoundBinding
import com.mellatix.foodorderingselfservicekiosk.fragment.dialogfragment.FilterBottomSheetDefaultMessageFragment
import com.mellatix.foodorderingselfservicekiosk.model.DeviceCredentialResponse
import com.mellatix.foodorderingselfservicekiosk.model.InsertDeviceResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

/**
 * Every dialog here is built the same way: inflate a view binding, give it to a
 * MaterialAlertDialogBuilder with RoundShapeTheme, create the dialog and show it, then attach the
 * button listeners.
 */
class SettingActivity : AppCompatActivity() {

    /**
     * Layout binding for the whole screen, set in onCreate. Dialog methods declare a local binding
     * with the same name, so inside them the screen's binding has to be reached as this.binding.
     */
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCom()
    }

    private var filterBottomSheetDefaultMessageFragment: FilterBottomSheetDefaultMessageFragment? =
        null

    /**
     * The saved switch states are applied before any listener is attached, so restoring them on
     * start does not open the PIN dialog or rewrite the preferences.
     */
    private fun initCom() {
        setSupportActionBar(binding.toolbar.toolbar)
        title = getString(R.string.setting)

        binding.swScreenLock.isChecked = PrefManager.getBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK)
        binding.swCloudRecipt.isChecked = PrefManager.getBoolean(this, PrefManager.PREF_IS_CLOUD_RECEIPT)

        // Turning the switch on does not save anything yet; the flag becomes true only when a
        // valid PIN is submitted in openScreenLockDialog. Turning it off saves false at once but
        // leaves the stored PIN in place.
        binding.swScreenLock.setOnCheckedChangeListener { _, isChecked ->
            AppUtilsCommon.log("TAG", "isChecked  $isChecked")
            if (isChecked) {
                openScreenLockDialog()
            } else {
                PrefManager.saveBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK, false)
            }
        }

        // The cloud receipt flag has no confirmation step and follows the switch on every change.
        binding.swCloudRecipt.setOnCheckedChangeListener { _, isChecked ->
            PrefManager.saveBoolean(this, PrefManager.PREF_IS_CLOUD_RECEIPT, isChecked)
        }
    }

    /**
     * Lets the user edit the API key, user name and POS name, or start device registration or
     * credential fetching, which both replace this dialog with a network request.
     */
    private fun openPosSettingDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val binding = DialogPosSettingBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.show()
        try {
            // The fields are filled from the saved values each time the dialog opens, so whatever
            // a credential fetch stored shows up here.
            binding.etApiKey.setText(PrefManager.getString(this, PrefManager.PREF_API_KEY))
            binding.etUserName.setText(PrefManager.getString(this, PrefManager.PREF_USER_NAME))
            binding.etPosId.setText(PrefManager.getString(this, PrefManager.PREF_POS_NAME))
        } catch (e: Exception) {

        }
        // The dialog closes before the internet check. When AppUtilsCommon reports no connection,
        // the request is not sent and the user has to reopen the dialog to try again.
        binding.btnRegister.setOnClickListener {
            dialog.dismiss()
            if (AppUtilsCommon.getInternetStatus(this)) {
                registerDevice()
            }
        }
        binding.btnGetCredential.setOnClickListener {
            dialog.dismiss()
            if (AppUtilsCommon.getInternetStatus(this)) {
                fetchCredentialsData()
            }
        }
        binding.btnTest.setOnClickListener {

        }
        binding.btnSave.setOnClickListener {
            // The fields are checked in a fixed order: API key, then user name, then POS name.
            // Only the first empty one triggers a toast, and returning from the listener keeps the
            // dialog open so the entry can be corrected.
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

            // All three values are written only after every field passed the check, so a partly
            // filled form never changes any stored value.
            PrefManager.saveString(
                this,
                PrefManager.PREF_API_KEY,
                binding.etApiKey.text.toString()
            )
            PrefManager.saveString(
                this,
                PrefManager.PREF_USER_NAME,
                binding.etUserName.text.toString()
            )
            PrefManager.saveString(
                this,
                PrefManager.PREF_POS_NAME,
                binding.etPosId.text.toString()
            )
            dialog.dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * Collects device, screen, Wi-Fi and battery details, posts them with apiService.insert, and
     * shows the server's errormsg text in an info dialog titled Register Device.
     */
    private fun registerDevice() {
        AppUtilsCommon.showProgressDialog(this)
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val jsonParams = HashMap<String, Any>()
                val jsonParamsHealth = HashMap<String, Any>()
                val jsonParamsWifiStatus = HashMap<String, Any>()
                val jsonParamsBatteryInfo = HashMap<String, Any>()
                val gson = Gson()
                jsonParamsWifiStatus["connected"] = AppUtilsCommon.getWifiStatus(this@SettingActivity)
                jsonParamsWifiStatus["signalStrength"] = AppUtilsCommon.getSignalStrength(this@SettingActivity)
                jsonParamsWifiStatus["ssid"] = AppUtilsCommon.getSSID(this@SettingActivity)
                jsonParamsBatteryInfo["level"] = AppUtilsCommon.getBatteryLevel(this@SettingActivity)
                jsonParamsBatteryInfo["charging"] = AppUtilsCommon.getBatteryCharging(this@SettingActivity)
                jsonParamsBatteryInfo["voltage"] = AppUtilsCommon.getBatteryVoltage(this@SettingActivity)
                // The battery voltage is sent without a unit, and the separate unit field labels
                // it as volts.
                jsonParamsBatteryInfo["unit"] = "v"
                jsonParamsHealth["deviceId"] = AppUtilsCommon.getDeviceId()
                jsonParamsHealth["wifiStatus"] = jsonParamsWifiStatus
                jsonParamsHealth["batteryInfo"] = jsonParamsBatteryInfo
                // Health details are sent to the server as an embedded JSON string
                val jsonStringHealthData = gson.toJson(jsonParamsHealth)
                jsonParams["SerialNo"] = AppUtilsCommon.getSerialNumber()
                jsonParams["Width"] = AppUtilsCommon.getScreenWidth(this@SettingActivity)
                jsonParams["Height"] = AppUtilsCommon.getScreenHeight(this@SettingActivity)
                jsonParams["DeviceActive"] = true
                jsonParams["DeviceType"] = AppUtilsCommon.getDeviceType(this@SettingActivity)
                jsonParams["DeviceModelNo"] = AppUtilsCommon.getDeviceModelNumber()
                jsonParams["DeviceHardware"] = AppUtilsCommon.getDeviceHardware()
                jsonParams["DeviceSoftwareVersion"] = AppUtilsCommon.getDeviceSoftwareVersion()
                // The serial port settings are a fixed JSON text literal, not built from any
                // stored preference, so every device sends the same port configuration.
                jsonParams["ComJson"] =
                    "{\"comPort\":{\"portName\":\"COM10\",\"baudRate\":115200,\"parity\":\"None\",\"dataBits\":8,\"stopBits\":1,\"handshake\":\"Hardware\"}}"
                jsonParams["HealthJson"] = jsonStringHealthData
                jsonParams["Remark"] = ""
                jsonParams["Orientation"] = AppUtilsCommon.getDeviceOrientation(this@SettingActivity)
                jsonParams["Firmware"] = AppUtilsCommon.getFirmware()
                // ReturnType is sent as the string "true", not as a Boolean, unlike DeviceActive
                // above.
                jsonParams["ReturnType"] = "true"
                // This serialized copy is only used for logging; insert receives the map itself.
                val jsonString = gson.toJson(jsonParams)
                AppUtilsCommon.log("TAG", "jsonParams   $jsonString")
                val response: Response<InsertDeviceResponse> =
                    apiService.insert(jsonParams)
                // The progress dialog is dismissed and the result shown on the main thread,
                // because these calls touch views.
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.dismissProgressDialog()
                    AppUtilsCommon.log("TAG", "url  " + response.raw().request().url())
                    if (response.isSuccessful) {
                        val data: InsertDeviceResponse? = response.body()
                        // A successful response with a null body closes the progress dialog and
                        // shows nothing else.
                        data?.let {
                            AppUtilsCommon.showInfoDialog(
                                this@SettingActivity,
                                "Register Device",
                                "${it.errormsg}"
                            )
                        }
                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@SettingActivity,
                            getString(R.string.error_server)
                        )
                    }
                }
            } catch (e: Exception) {
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@SettingActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }

    /**
     * Asks the server for credentials by device serial number, shows the returned message, and
     * stores the API key, user name and POS name when the response reports success.
     */
    private fun fetchCredentialsData() {
        AppUtilsCommon.showProgressDialog(this)
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The body is taken as a raw ResponseBody so the isresponse flag can be read
                // before mapping to DeviceCredentialResponse. OkHttp bodies can be read only once,
                // so string() is called a single time.
                val response: Response<okhttp3.ResponseBody> =
                    apiService.getCredential(AppUtilsCommon.getSerialNumber())
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  " + response.raw().request().url())
                    AppUtilsCommon.dismissProgressDialog()
                    if (response.isSuccessful) {
                        val msg = response.body()?.string()
                        msg?.let {
                            AppUtilsCommon.log("TAG", "url  " + response.raw().request().url())
                            val jsonObject = JSONObject(msg)
                            // getBoolean and getString throw JSONException if either key is
                            // missing or has the wrong type. That exception is thrown inside the
                            // try block and ends in the catch below with the server error toast.
                            val isresponse = jsonObject.getBoolean("isresponse")
                            val message = jsonObject.getString("message")
                            // The server's message is shown whether isresponse is true or false,
                            // so a refusal is reported through the same dialog as a success.
                            AppUtilsCommon.showInfoDialog(
                                this@SettingActivity,
                                "Credential Info",
                                message
                            )
                            if (isresponse) {
                                val gson = Gson()
                                // The same JSON is parsed again with Gson to get the typed data
                                // object; the JSONObject is turned back into a string for this.
                                val credentialResponse: DeviceCredentialResponse =
                                    gson.fromJson(
                                        jsonObject.toString(),
                                        DeviceCredentialResponse::class.java
                                    )

                                // Because of the string templates, a missing data object or field
                                // is stored as the literal text null rather than being skipped.
                                // For example, a success response with no data block saves null
                                // under all three keys.
                                PrefManager.saveString(
                                    this@SettingActivity,
                                    PrefManager.PREF_API_KEY,
                                    "${credentialResponse.data?.apikey}"
                                )
                                PrefManager.saveString(
                                    this@SettingActivity,
                                    PrefManager.PREF_USER_NAME,
                                    "${credentialResponse.data?.apiusername}"
                                )
                                PrefManager.saveString(
                                    this@SettingActivity,
                                    PrefManager.PREF_POS_NAME,
                                    "${credentialResponse.data?.posname}"
                                )
                            }
                        }
                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@SettingActivity,
                            getString(R.string.error_server)
                        )
                    }
                }
            } catch (e: Exception) {
                AppUtilsCommon.dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@SettingActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }

    /**
     * Asks for a six-character PIN. On submit it saves the PIN and sets the screen lock flag;
     * Cancel, or closing the dialog any other way, leaves the flag as it was.
     */
    private fun openScreenLockDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val binding = DialogBottomSheetScreenlockBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        // However the dialog closes, the switch shows the saved flag, so Cancel turns it off again.
        dialog.setOnDismissListener {
            // On submit the flag is already true when this runs, so the switch stays on. On cancel
            // the stored flag is false, so the switch goes back off; that fires the switch
            // listener again, which saves false.
            this.binding.swScreenLock.isChecked = PrefManager.getBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK)
        }
        dialog.show()
        binding.btnSubmit.setOnClickListener {
            // A null text counts as length null, which is not 6, so an empty field is rejected.
            // For example, a five-digit entry shows the invalid-input toast and the dialog stays
            // open.
            if (binding.otpView.text?.length != 6) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_valid_input))
                return@setOnClickListener
            }
            // The flag and PIN are saved before dismiss() on purpose, so the dismiss listener
            // reads true and does not reset the switch.
            PrefManager.saveBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK, true)
            PrefManager.saveString(
                this,
                PrefManager.PREF_IS_SCREEN_LOCK_PIN,
                binding.otpView.text.toString()
            )
            dialog.dismiss()
        }
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Lets the user choose a printer type and paper size from string-array resources and saves the
     * shown text of each selection.
     */
    private fun openPrinterDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val binding = DialogPrinterBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.show()

        ArrayAdapter.createFromResource(
            this,
            R.array.printer_array,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerPrinter.adapter = adapter
        }

        ArrayAdapter.createFromResource(
            this,
            R.array.printer_size_array,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerPrinterSize.adapter = adapter
        }

        binding.btnSave.setOnClickListener {
            // selectedItem.toString() stores the label exactly as it appears in the array
            // resource, so code reading PREF_PRINTER_TYPE or PREF_PRINTER_SIZE has to compare
            // against those same strings.
            PrefManager.saveString(this, PrefManager.PREF_PRINTER_TYPE, binding.spinnerPrinter.selectedItem.toString())
            PrefManager.saveString(this, PrefManager.PREF_PRINTER_SIZE, binding.spinnerPrinterSize.selectedItem.toString())
            AppUtilsCommon.showSuccessToast(this, getString(R.string.success_connection))
            dialog.dismiss()
        }
        binding.ivClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Switches announcement sound on or off and picks a male or female voice, saving both when
     * Save is pressed.
     */
    private fun openSoundDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val binding = DialogSoundBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.show()

        // Only the sound switch is loaded from preferences. The voice radio buttons keep their
        // layout default when the dialog opens.
        if (PrefManager.getBoolean(this, PrefManager.PREF_SOUND)) {
            binding.swSound.isChecked = true
        } else {
            binding.swSound.isChecked = false
        }

        binding.btnSave.setOnClickListener {
            // Any state other than male checked is saved as the female voice. The stored value is
            // the text of the string resource, not a fixed code, so it can differ between locales.
            if (binding.male.isChecked) {
                PrefManager.saveString(this, PrefManager.PREF_VOICE_TYPE, getString(R.string.male_voice))
            } else {
                PrefManager.saveString(this, PrefManager.PREF_VOICE_TYPE, getString(R.string.female_voice))
            }
            PrefManager.saveBoolean(this, PrefManager.PREF_SOUND, binding.swSound.isChecked)
            AppUtilsCommon.showSuccessToast(this, getString(R.string.success_connection))
            dialog.dismiss()
        }
        binding.btnClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Edits the six message templates (new, display QR, success, fail, cancel, thank you). Each
     * field is loaded from and saved to its own preference key.
     */
    private fun openVoiceTemplateDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.RoundShapeTheme)
        val binding = DialogBottomDefaultMessageSettingBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        dialog.show()

        binding.etNew.setText(PrefManager.getString(this, PrefManager.PREF_TEMPLATE_NEW))
        binding.etDisplayQrCode.setText(PrefManager.getString(this, PrefManager.PREF_TEMPLATE_DISPLAY_QR))
        binding.etDisplaySuccess.setText(PrefManager.getString(this, PrefManager.PREF_TEMPLATE_SUCCESS))
        binding.etDisplayFail.setText(PrefManager.getString(this, PrefManager.PREF_TEMPLATE_FAIL))
        binding.etDisplayCancel.setText(PrefManager.getString(this, PrefManager.PREF_TEMPLATE_CANCEL))
        binding.etThankyou.setText(PrefManager.getString(this, PrefManager.PREF_TEMPLATE_THANKYOU))

        // Every field is saved as it stands, so a cleared field stores an empty string.
        binding.btnApply.setOnClickListener {
            PrefManager.saveString(this, PrefManager.PREF_TEMPLATE_NEW, binding.etNew.text.toString())
            PrefManager.saveString(this, PrefManager.PREF_TEMPLATE_DISPLAY_QR, binding.etDisplayQrCode.text.toString())
            PrefManager.saveString(this, PrefManager.PREF_TEMPLATE_SUCCESS, binding.etDisplaySuccess.text.toString())
            PrefManager.saveString(this, PrefManager.PREF_TEMPLATE_FAIL, binding.etDisplayFail.text.toString())
            PrefManager.saveString(this, PrefManager.PREF_TEMPLATE_CANCEL, binding.etDisplayCancel.text.toString())
            PrefManager.saveString(this, PrefManager.PREF_TEMPLATE_THANKYOU, binding.etThankyou.text.toString())
            dialog.dismiss()
            AppUtilsCommon.showSuccessToast(this, getString(R.string.setting_saved))
        }
        // Reset only closes the dialog; it neither saves the fields nor restores any values.
        binding.btnReset.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The click handlers are public and take a View to match the Android click-handler signature;
     * none of them uses the view argument.
     */
    fun onClickSetting(view: View) {
        openPosSettingDialog()
    }

    fun onClickPrinterSetting(view: View) {
        openPrinterDialog()
    }

    fun onClickSoundSetting(view: View) {
        openSoundDialog()
    }

    fun onClickVoiceTemplates(view: View) {
        openVoiceTemplateDialog()
    }

    /**
     * Opens DataSyncActivity as a separate screen; this activity stays on the back stack beneath
     * it.
     */
    fun onClickSyncData(view: View) {
        startActivity(Intent(this, DataSyncActivity::class.java))
    }
}
