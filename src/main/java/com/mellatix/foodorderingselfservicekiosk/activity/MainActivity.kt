/*
 * Hosts the kiosk's main screen: a navigation drawer around one fragment container that opens on
 * HomeFragment. onCreate inflates the view binding, then initCom wires the drawer toggle, loads
 * the first fragment and hands off to setupDrawerItems. The settings row reads a saved flag and
 * either opens SettingActivity directly or first asks for a six-character PIN matched against a
 * stored value. Fragment swaps go through the replaceFragment extension, and Back pops that back
 * stack before leaving the activity.
 */
package com.mellatix.foodorderingselfservicekiosk.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.activity.setting.SettingActivity
import com.mellatix.foodorderingselfservicekiosk.databinding.ActivityMainBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogBottomSheetScreenlockBinding
import com.mellatix.foodorderingselfservicekiosk.fragment.HomeFragment
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private var TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCom()
    }

    private fun initCom() {

        setSupportActionBar(binding.toolbar.toolbar)

        // Links the drawer's open and close state to the toolbar's navigation button; syncState
        // runs after the toggle is registered as a listener so the icon matches the drawer's
        // current state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.drag_handle_24px)

        supportFragmentManager.replaceFragment(HomeFragment())
        toggle.syncState()
        // Opens the start-edge drawer when it is closed and closes it otherwise, so one button
        // both shows and hides the menu.
        toggle.setToolbarNavigationClickListener(View.OnClickListener {
            if (!binding.drawerLayout.isDrawerOpen(Gravity.START))
                binding.drawerLayout.openDrawer(Gravity.START)
            else
                binding.drawerLayout.closeDrawer(Gravity.START)
        })

        setupDrawerItems()
    }

    private fun setupDrawerItems() {
        binding.navMenuItems.lineDashboard.setOnClickListener {
            // A new HomeFragment is built on every tap and is not added to the back stack.
            supportFragmentManager.replaceFragment(HomeFragment())
            binding.drawerLayout.closeDrawer(Gravity.START)
        }

        // Settings are guarded by the PIN dialog when screen lock is enabled
        binding.navMenuItems.lineSetting.setOnClickListener {
            if (PrefManager.getBoolean(this, PrefManager.PREF_IS_SCREEN_LOCK)) {
                openScreenLockDialog()
            } else {
                startActivity(Intent(this, SettingActivity::class.java))
            }
        }
    }

    private fun openScreenLockDialog() {
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(
            this,
            R.style.RoundShapeTheme
        )
        val binding_dialog = DialogBottomSheetScreenlockBinding.inflate(
            layoutInflater
        )
        materialAlertDialogBuilder.setView(binding_dialog.root)
        val dialog = materialAlertDialogBuilder.create()
        dialog.show()

        binding_dialog.btnSubmit.text = getString(R.string.submit)
        binding_dialog.btnSubmit.setOnClickListener {
            // Input must be exactly six characters, and null text fails this check too. On short
            // input the dialog stays open for another try.
            if (binding_dialog.otpView.text?.length != 6) {
                AppUtilsCommon.showErrorToast(this, getString(R.string.enter_valid_input))
            } else {
                // A match opens settings and a mismatch shows an error. Either way the dialog is
                // dismissed, so after a wrong PIN the user must tap the settings row again.
                if (binding_dialog.otpView.text.toString()
                        .equals(PrefManager.getString(this, PrefManager.PREF_IS_SCREEN_LOCK_PIN))
                ) {
                    startActivity(Intent(this, SettingActivity::class.java))
                } else {
                    AppUtilsCommon.showErrorToast(this, getString(R.string.invalid_pin))
                }
                dialog.dismiss()
            }
        }
        binding_dialog.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Swaps whatever is in R.id.container. Only when addToBackStack is true can Back undo the swap
     * through onBackPressed, and every call in this class uses the default false.
     */
    fun FragmentManager.replaceFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        val transaction = beginTransaction()
        transaction.replace(R.id.container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        // Pops one fragment transaction while any remain, and only an empty back stack lets Back
        // close the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
