/*
 * Pulls the category and item lists from the server while the kiosk is online, replaces the
 * matching local database tables with them, and then shows a dialog that leads on to MainActivity.
 * onCreate calls initCom, which creates the database helper and starts two independent coroutines.
 * Each fetch makes its network call on the IO dispatcher, then switches to the main thread to
 * write rows or show an error toast. Only the item fetch opens the success dialog, whose close
 * button stores the checkbox choice and hands off to the main screen.
 */
package com.mellatix.foodorderingselfservicekiosk.activity.setting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.activity.MainActivity
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityDataSyncBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogDataSyncBinding
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DataSyncActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDataSyncBinding
    /**
     * Assigned in initCom before either fetch is launched, so both coroutines can write through
     * the same helper.
     */
    lateinit var databaseHelper: DatabaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataSyncBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCom()
    }

    private fun initCom() {
        databaseHelper = DatabaseHelper(this)
        // Each fetch only launches a coroutine on lifecycleScope and returns at once, so this
        // block ends without waiting for the network and the two requests run side by side in no
        // fixed order; the catch here sees only errors raised while launching, not failures inside
        // the requests.
        runBlocking {
            try {
                if (AppUtilsCommon.getInternetStatus(this@DataSyncActivity)) {
                    fetchCategoryFirstData()
                }
                // Connectivity is checked again before the second fetch, so going offline between
                // the checks skips the items while the categories may still load.
                if (AppUtilsCommon.getInternetStatus(this@DataSyncActivity)) {
                    fetchItemsData()
                }

            } catch (e: Exception) {
            }
        }


    }

    private fun fetchCategoryFirstData() {
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The key and user name are read from saved preferences and sent along with the
                // two literal arguments unchanged.
                val response = apiService.itemCategoryFirst(
                    PrefManager.getString(
                        this@DataSyncActivity, PrefManager.PREF_API_KEY
                    ),
                    PrefManager.getString(
                        this@DataSyncActivity, PrefManager.PREF_USER_NAME
                    ),
                    "0",
                    "1000"
                )
                // Database writes and toasts run back on the main thread; an exception thrown in
                // here, such as a null entry hitting the !! below, is rethrown by withContext into
                // the outer catch.
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  " + response.raw().request().url())

                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (result.isresponse == true) {
                                // Old categories are deleted only when the reply carries at least
                                // one entry, so a null or empty list leaves the stored ones
                                // untouched while the log line below still runs.
                                if (result.data != null && result.data.isNotEmpty()) {
                                    databaseHelper.deleteAllCategory()
                                    for (cat in result.data) {
                                        databaseHelper.insertCategory(cat!!)
                                    }
                                }

                                AppUtilsCommon.log("TAG", "category stored in db.  ")
                            }
                        }
                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@DataSyncActivity,
                            getString(R.string.error_server)
                        )
                    }
                }

            } catch (e: Exception) {
                // Any exception from the request or from the main-thread block ends here and shows
                // the same toast as an unsuccessful status.
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@DataSyncActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }


    private fun fetchItemsData() {
        val apiService = RetrofitClient.apiService
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = apiService.itemInfo(
                    PrefManager.getString(
                        this@DataSyncActivity, PrefManager.PREF_API_KEY
                    ),
                    PrefManager.getString(
                        this@DataSyncActivity, PrefManager.PREF_USER_NAME
                    ),
                    "0",
                    "1000"
                )
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.log("TAG", "url  " + response.raw().request().url())

                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            if (result.isresponse == true) {
                                if (result.data != null && result.data.isNotEmpty()) {
                                    databaseHelper.deleteAllItems()
                                    for (item in result.data) {
                                        databaseHelper.insertItem(item!!)
                                    }
                                    // Only a non-empty item list opens the dialog; a failed, empty
                                    // or negative reply leaves the user on this screen, and the
                                    // category result never affects this.
                                    openSuccessDialog()
                                }

                                AppUtilsCommon.log("TAG", "items stored in db.  ")
                            }
                        }
                    } else {
                        AppUtilsCommon.showErrorToast(
                            this@DataSyncActivity,
                            getString(R.string.error_server)
                        )
                    }
                }

            } catch (e: Exception) {
                AppUtilsCommon.log("TAG", "Exception  $e")
                withContext(Dispatchers.Main) {
                    AppUtilsCommon.showErrorToast(
                        this@DataSyncActivity,
                        getString(R.string.error_server)
                    )
                }
            }
        }
    }

    fun openSuccessDialog() {
        AppUtilsCommon.log("TAG", "openSuccessDialog ")
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(
            this, R.style.RoundShapeTheme
        )

        // This local binding shadows the activity's field, so within this method binding refers to
        // the dialog layout.
        val binding = DialogDataSyncBinding.inflate(layoutInflater)
        materialAlertDialogBuilder.setView(binding.root)
        val dialogSuccess = materialAlertDialogBuilder.create()
        // Not cancelable, so the close button is the only way out of the dialog.
        dialogSuccess.setCancelable(false)
        dialogSuccess.show()
        binding.btnclose.setOnClickListener {
            // The checkbox state is stored under PREF_DATA_SYNC_FROM_SERVER whether it is checked
            // or not.
            PrefManager.saveBoolean(
                this,
                PrefManager.PREF_DATA_SYNC_FROM_SERVER,
                binding.cbDontAskAgain.isChecked
            )
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            // The dialog is dismissed before finish so it is not left attached to a finishing
            // activity.
            dialogSuccess.dismiss()
            finish()
        }

    }
}
