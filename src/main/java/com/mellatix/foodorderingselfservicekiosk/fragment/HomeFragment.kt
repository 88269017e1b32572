/*
 * Runs a kiosk ordering screen where a category strip filters an item list, and tapping an item
 * opens a quantity dialog that writes a cart row to the local database. A two-column cart grid and
 * a total label are rebuilt from that database after each change. Pay sends the selected cart rows
 * and stored API settings to a payment-init endpoint on an IO coroutine, and the response goes to
 * a handler function on the main thread. A QR dialog shows the payment link and, while open, a
 * main-looper handler polls payment status every ten seconds. The success dialog lists the order,
 * prints automatically through the configured printer, and shares the receipt through a server
 * call or as a PDF rendered from an HTML template in a WebView.
 */
package com.mellatix.foodorderingselfservicekiosk.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.adapter.CartAdapter
import com.mellatix.foodorderingselfservicekiosk.adapter.CategoryAdapter
import com.mellatix.foodorderingselfservicekiosk.adapter.ItemAdapter
import com.mellatix.foodorderingselfservicekiosk.adapter.TicketAdapter
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogEmailWhatsappBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogItemInfoBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogQrBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogReceiptBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.DialogSuccessBookingBinding
import com.mellatix.foodorderingselfservicekiosk.databinding.FragmentHomeBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCartCallback
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCategoryCallback
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetSelectProductCallback
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse
import com.mellatix.foodorderingselfservicekiosk.model.Category
import com.mellatix.foodorderingselfservicekiosk.model.DetailData
import com.mellatix.foodorderingselfservicekiosk.model.InitPaymentResponse
import com.mellatix.foodorderingselfservicekiosk.model.Item
import com.mellatix.foodorderingselfservicekiosk.model.SuccessStatusResponse
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.dismissProgressDialog
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.getInternetStatus
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showProgressDialog
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.showWarningToast
import com.mellatix.foodorderingselfservicekiosk.utils.AppUtilsCommon.takeScreenshot
import com.mellatix.foodorderingselfservicekiosk.utils.Constant
import com.mellatix.foodorderingselfservicekiosk.utils.PrefManager
import com.mellatix.foodorderingselfservicekiosk.utils.printer.bt.BluetoothPrinterManager
import com.mellatix.foodorderingselfservicekiosk.utils.printer.usb.UsbPrinterManager
import com.bumptech.glide.Glide
import com.selrolia.ticketbookingsolution.network.RetrofitClient
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passed as the callback to its category, item and cart adapters, and set as the click listener of
 * both buttons, so the overrides below are where those adapters and buttons reach this screen.
 */
class HomeFragment : Fragment(), GetCategoryCallback, GetSelectProductCallback, GetCartCallback,
    View.OnClickListener {
    private var _binding: FragmentHomeBinding? = null
    /**
     * Non-null accessor over _binding. Any read while _binding is null throws
     * NullPointerException, so it is usable only once onCreateView has assigned it.
     */
    private val binding get() = _binding!!
    private var adapter: CategoryAdapter? = null
    /**
     * Created in initCom. The cart grid and the totals in this class are reread from this helper
     * rather than taken from adapter state.
     */
    private lateinit var databaseHelper: DatabaseHelper
    private var id: String = ""
    var data: InitPaymentResponse? = null
    /**
     * Holds the current QR dialog. openQrDialog replaces it on each call.
     */
    var dialog_qr: AlertDialog? = null
    private var adapterItem: ItemAdapter? = null
    /**
     * Replaced with a new instance each time getCartItems runs.
     */
    private var adapterCart: CartAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // toString on a null result gives the text "null", so a missing bundle or key leaves id as
        // "null" rather than empty.
        id = arguments?.getString("id").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // initCom reads and wires views through binding, so it must run after inflation and before
        // the root is returned.
        initCom()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending status polls. The runnable calls requireContext, which throws
        // IllegalStateException once the fragment is detached.
        handler.removeCallbacks(apiRunnable)
    }

    private fun initCom() {
        databaseHelper = DatabaseHelper(requireContext())
        binding.btnPayment.setOnClickListener(this)
        binding.btncancel.setOnClickListener(this)
        // The category list is read once here and used both for the strip and for the first item
        // filter below.
        val categories = databaseHelper.getAllCategory()
        binding.rvCategory.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = CategoryAdapter(requireContext(), categories, this)
        binding.rvCategory.adapter = adapter
        binding.rvItem.layoutManager = LinearLayoutManager(requireContext())
        // CategoryAdapter starts with the first category highlighted, so its items are listed;
        // with no category the filter is null and every item is listed.
        adapterItem = ItemAdapter(requireContext(), databaseHelper.getAllItems(categories.firstOrNull()?.id), this)
        binding.rvItem.adapter = adapterItem
        // Either seeds the cart or just reloads it; both paths end in getCartItems, which also
        // sets the total label.
        refreshItems()
    }


    private fun refreshItems() {
        // addItems persists this flag, so seeding runs only while it is false. After that,
        // including after Cancel, the cart is only reloaded from the database.
        if (PrefManager.getBoolean(requireContext(), PrefManager.PREF_IS_ITEM_LOAD)) {
            getCartItems()
        } else {
            addItems()
        }
    }

    private fun addItems() {
        // Seeds four fixed cart rows, each with qty and total "0", so they show in the grid but
        // add 0 to the sum computed by getTotal.
        val cartResponse = CartResponse()
        cartResponse.id = "1"
        cartResponse.name = "Ram Mandir Ayodhya Temple Prasad"
        cartResponse.categoryname = "C1"
        cartResponse.imagepath = ""
        cartResponse.price = "50"
        cartResponse.qty = "0"
        cartResponse.remark = "Special Prasad"
        cartResponse.total = "0"
        databaseHelper.insertItemInCart(cartResponse)

        val cartResponse1 = CartResponse()
        cartResponse1.id = "2"
        cartResponse1.name = "Shirdi Sai Baba Temple Prasad"
        cartResponse1.categoryname = "C1"
        cartResponse1.imagepath = ""
        cartResponse1.price = "30"
        cartResponse1.qty = "0"
        cartResponse1.remark = "Shirdi Sweet Boondi"
        cartResponse1.total = "0"
        databaseHelper.insertItemInCart(cartResponse1)

        val cartResponse2 = CartResponse()
        cartResponse2.id = "3"
        cartResponse2.name = "Vaishno Devi Temple Prasad"
        cartResponse2.categoryname = "C1"
        cartResponse2.imagepath = ""
        cartResponse2.price = "20"
        cartResponse2.qty = "0"
        cartResponse2.remark = "Vaishno Devi Mishri (Sugar Crystals)"
        cartResponse2.total = "0"
        databaseHelper.insertItemInCart(cartResponse2)

        val cartResponse3 = CartResponse()
        cartResponse3.id = "4"
        cartResponse3.name = "Ambaji Temple Prasad"
        cartResponse3.categoryname = "C1"
        cartResponse3.imagepath = ""
        cartResponse3.price = "50"
        cartResponse3.qty = "0"
        cartResponse3.remark = "Mohanthal (Sweet)"
        cartResponse3.total = "0"
        databaseHelper.insertItemInCart(cartResponse3)

        // Set only after all four inserts. If an insert throws, the flag stays false and seeding
        // is tried again on the next refresh.
        PrefManager.saveBoolean(
            requireContext(),
            PrefManager.PREF_IS_ITEM_LOAD,
            true
        )
        getCartItems()

    }

    private fun getCartItems() {
        val cartItems = databaseHelper.getAllCartItems()
        AppUtilsCommon.log("TAG", "" + "")
        // The layout manager and adapter are rebuilt on every call instead of being updated.
        // toMutableList gives the adapter its own list copy that it is free to change.
        binding.rvCart.layoutManager = GridLayoutManager(requireContext(), 2)
        adapterCart =
            CartAdapter(
                requireContext(),
                cartItems.toMutableList(),
                this
            )
        binding.rvCart.adapter = adapterCart
        // The total is recomputed from the database, not from the list just handed to the adapter.
        getTotal()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reaches here only when the hosting activity handles configuration changes itself;
        // otherwise the fragment is recreated and this is not called.
        setRecyclerViewLayoutManager(newConfig.orientation)
    }

    private fun setRecyclerViewLayoutManager(orientation: Int) {
        // The layout manager is created but not applied to any view
        LinearLayoutManager(requireContext())
    }

    /**
     * Sums the stored total of every cart row, selected or not. A null total throws at !!, and
     * non-numeric text throws NumberFormatException. Example: rows with totals "150.0", "0" and
     * "60" give 210.0, shown as the rs string, a space and 210.0.
     */
    private fun getTotal() {
        val list = databaseHelper.getAllCartItems()
        var total = 0.0
        list.forEach {
            total += it.total!!.toDouble()
        }
        binding.tvTotal.text = "${getString(R.string.rs)} $total"
    }

    override fun getSelectedProduct(item: Item) {
        // GetSelectProductCallback entry point. Each call builds and opens a new item dialog.
        openItemInfoDialog(item)
    }


    private fun openItemInfoDialog(item: Item) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val bindingItemInfo = DialogItemInfoBinding.inflate(layoutInflater)
        builder.setView(bindingItemInfo.root)
        val dialogItemInfo = builder.create()
        // Back presses and outside taps do nothing. Only the close icon or a successful add
        // dismisses the dialog.
        dialogItemInfo.setCancelable(false)
        // Keeps the keyboard hidden when the dialog opens, even though the quantity field is
        // editable.
        dialogItemInfo.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )

        dialogItemInfo.show()

        bindingItemInfo.tvCategory.text = item.name?.trim()
        bindingItemInfo.tvItemName.text = item.name?.trim()
        val desc = item.itemdescription
        // A null or empty description hides the description view entirely instead of leaving a
        // blank line.
        bindingItemInfo.tvItemDescription.visibility =
            if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        bindingItemInfo.tvItemDescription.text = desc?.trim()
        bindingItemInfo.tvItemPrice.text = "${getString(R.string.rs)} ${item.price}"

        // The image comes from item.imagepath, and ItemImageListener receives the load result.
        Glide
            .with(requireContext())
            .load(item.imagepath)
            .listener(ItemImageListener())
            .into(bindingItemInfo.ivProduct)


        bindingItemInfo.ivClose.setOnClickListener {
            dialogItemInfo.dismiss()
        }
        bindingItemInfo.ivMinusMale.setOnClickListener {
            // Blank or non-numeric text counts as 1, and this button never takes the count below
            // 1. For example, 3 becomes 2 and 1 stays 1.
            val currentQty = bindingItemInfo.etCountMale.text.toString().toIntOrNull() ?: 1
            if (currentQty > 1) {
                bindingItemInfo.etCountMale.setText((currentQty - 1).toString())
            }
        }
        bindingItemInfo.ivPlusMale.setOnClickListener {
            // Unparseable text also counts as 1 here, so tapping plus on an empty field shows 2.
            val currentQty = bindingItemInfo.etCountMale.text.toString().toIntOrNull() ?: 1
            bindingItemInfo.etCountMale.setText((currentQty + 1).toString())
        }
        bindingItemInfo.btnAddToCart.setOnClickListener {
            val qtyText = bindingItemInfo.etCountMale.text.toString().trim()

            // Any integer other than zero passes, including typed negatives. Blank text,
            // non-numeric text or text outside the Int range shows the enter_qty warning and
            // closes nothing.
            if (qtyText.isNotEmpty() && qtyText.toIntOrNull() != null && qtyText.toInt() != 0) {
                // Line total is quantity times unit price as a Double. For example, "3" and price
                // "50" give 150.0, stored as the string "150.0". A null price throws
                // NullPointerException at !!.
                val total = qtyText.toDouble() * item.price!!.toDouble()
                val cartItem = CartResponse().apply {
                    id = item.id.toString()
                    name = item.name.toString()
                    categoryname = ""
                    imagepath = item.imagepath.toString()
                    price = item.price.toString()
                    qty = bindingItemInfo.etCountMale.text.toString()
                    remark = item.itemdescription.toString()
                    this.total = total.toString()
                }
                databaseHelper.insertItemInCart(cartItem)
                getCartItems()
                dialogItemInfo.dismiss()
                AppUtilsCommon.showSuccessToast(requireContext(), getString(R.string.item_added))


            } else {
                AppUtilsCommon.showWarningToast(requireContext(), getString(R.string.enter_qty))
            }


        }

    }

    override fun onClick(v: View?) {
        if (v == binding.btnPayment) {
            // Payment needs the API key, user name and POS name saved in preferences. If any of
            // them is empty, the error_setting toast shows and nothing is sent.
            if (!TextUtils.isEmpty(PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY))
                && !TextUtils.isEmpty(
                    PrefManager.getString(
                        requireContext(),
                        PrefManager.PREF_USER_NAME
                    )
                ) && !TextUtils.isEmpty(
                    PrefManager.getString(
                        requireContext(),
                        PrefManager.PREF_POS_NAME
                    )
                )
            ) {
                // Only the items returned by getSelectedCartItems are sent. An empty result shows a
                // toast and makes no request.
                val selectedItem = databaseHelper.getSelectedCartItems()
                if (selectedItem.isNotEmpty()) {
                    // When getInternetStatus returns false, no request is made and no dialog opens
                    // from this branch.
                    if (getInternetStatus(requireContext())) {
                        fetchData(selectedItem)
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.not_item_selected),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                AppUtilsCommon.showErrorToast(requireContext(), getString(R.string.error_setting))
            }

        }

        if (v == binding.btncancel) {
            // Cancel resets the cart rows in the database and reloads the grid. Because the load
            // flag is normally set by then, no seed rows are inserted again.
            databaseHelper.resetCartItems()
            refreshItems()
        }
    }


    private fun fetchData(selectedItem: List<CartResponse>) {
        // The catch below dismisses this progress dialog on failure. This method does not dismiss
        // it after a successful call.
        showProgressDialog(requireContext())
        val apiService = RetrofitClient.apiService
        // Use CoroutineScope to perform the network call on a background thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val gson = Gson()
                // The amount is read from the total label, not recomputed. For example, the rs
                // string followed by " 210.0" becomes "210.0" once the rs string is removed and
                // the text is trimmed. It therefore covers every row counted by getTotal, while
                // DetailData lists only the selected rows.
                val amount =
                    binding.tvTotal.text.toString().replace(getString(R.string.rs), "").trim()
                // DetailData gets the amount as its first and third arguments, "0.0" as its
                // second, and the selected rows. Gson turns it into one JSON string that is sent
                // as the DetailData field.
                val detailData = DetailData(
                    amount,
                    "0.0",
                    amount,
                    selectedItem
                )

                val ticketListJson = gson.toJson(detailData)

                val jsonParams = HashMap<String, Any>()
                jsonParams["ApiKey"] =
                    PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY)
                jsonParams["ApiUsername"] =
                    PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME)
                jsonParams["PosName"] =
                    PrefManager.getString(requireContext(), PrefManager.PREF_POS_NAME)
                // Amount is the fixed string "1". The cart total travels inside DetailData and in
                // PgName, which carries the whole label text including the rs string.
                jsonParams["Amount"] = "1"
                // A new transaction id is generated for each payment request, so pressing Pay
                // twice sends two different ids.
                jsonParams["UserTxid"] = AppUtilsCommon.generateTransactionId()

                jsonParams["PgName"] = binding.tvTotal.text.toString()

                jsonParams["DetailData"] = ticketListJson


                AppUtilsCommon.log("TAG", "DetailData  ${ticketListJson}")

                // Runs on the IO dispatcher. Anything it throws, including a network error, lands
                // in the catch below.
                val response = apiService.initpaymentPost(jsonParams)

                // The response and this fragment are handed to fetchDataResponse on the main
                // thread, where view and dialog work is allowed.
                withContext(Dispatchers.Main) {
                    fetchDataResponse(response, this@HomeFragment)
                }
            } catch (e: Exception) {
                // Handle error
                dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  " + e)
                withContext(Dispatchers.Main) {
                    fetchDataError(this@HomeFragment)

                }
            }
        }
    }


    /**
     * Recomputes the label from the stored rows, so whatever changed a quantity must already have
     * written it to the database for the new total to show.
     */
    override fun updateItemQty() {
        AppUtilsCommon.log("TAG", "==updateItemQty==")
        getTotal()
    }

    /**
     * Lists only the items of the selected category.
     */
    override fun getCategoryId(category: Category) {
        adapterItem = ItemAdapter(requireContext(), databaseHelper.getAllItems(category.id), this)
        binding.rvItem.adapter = adapterItem
    }

    /**
     * Shows the payment QR and starts status polling. When upilink is null or empty, the dialog
     * still opens, but with no QR image and no polling.
     */
    fun openQrDialog(data: InitPaymentResponse) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val bindingQr = DialogQrBinding.inflate(layoutInflater)
        builder.setView(bindingQr.root)
        // Each call replaces dialog_qr, so only the newest QR dialog can be reached through the
        // field.
        dialog_qr = builder.create()
        // Closing the QR dialog (its button, Back or a tap outside) stops the status polling.
        dialog_qr?.setOnDismissListener { handler.removeCallbacks(apiRunnable) }
        dialog_qr?.show()

        if (!TextUtils.isEmpty(data.data?.upilink)) {
            AppUtilsCommon.log("TAG", "tx id  " + data.data?.transactionid)
            // The QR encodes the upilink text at 400 by 400. A null bitmap leaves ivqr at its
            // layout default.
            val qrCodeBitmap: Bitmap? =
                AppUtilsCommon.generateQRCode(data.data?.upilink.toString(), 400, 400)
            if (qrCodeBitmap != null) {
                bindingQr.ivqr.setImageBitmap(qrCodeBitmap)
            }
            // The first status check runs on the next main-loop turn, and the runnable then
            // reposts itself every 10 seconds.
            handler.post(apiRunnable)
        }
        bindingQr.btnClose.setOnClickListener {
            dialog_qr?.dismiss()
        }
    }

    /**
     * Main-looper handler, so apiRunnable and the requireContext call inside it run on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable reschedules itself on every run, even when offline, so the status check resumes
     * once the connection is back. It keeps running until the QR dialog closes or onDestroyView
     * removes it from the handler.
     */
    val apiRunnable: Runnable = object : Runnable {
        override fun run() {

            if (getInternetStatus(requireContext())) {
                fetchStatusCheckData()
            }


            handler.postDelayed(this, 10000) // Poll the payment status every 10 seconds
        }
    }

    /**
     * Each poll launches a fresh IO coroutine in a new scope, and checkStatus receives the API
     * service and this fragment. Removing the runnable stops future polls but does not cancel a
     * request that has already started.
     */
    private fun fetchStatusCheckData() {
        val apiService = RetrofitClient.apiService
// Use CoroutineScope to perform the network call on a background thread
        CoroutineScope(Dispatchers.IO).launch {
            checkStatus(apiService, this@HomeFragment)
        }
    }

    /**
     * Fills the success dialog from the status response and the selected cart rows, then wires up
     * auto-printing and both share buttons. The selected rows are read once and shared by the
     * list, the total, printing and sharing.
     */
    fun openSuccessDialog(data: SuccessStatusResponse) {

        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val successBinding = DialogSuccessBookingBinding.inflate(layoutInflater)
        builder.setView(successBinding.root)
        val dialogSuccess = builder.create()
        dialogSuccess.show()


        try {
            // Reads the selected rows again from the database at the time the dialog opens, not
            // the list that was sent with the payment request.
            val selectedItem = databaseHelper.getSelectedCartItems()
            successBinding.rvTicket.layoutManager = LinearLayoutManager(requireContext())
            val adapter = TicketAdapter(selectedItem)
            successBinding.rvTicket.adapter = adapter

            // Only selected rows are summed here. For example, selected totals "150.0" and "60.0"
            // give 210.0, which tvTotal and tvAmount show without the currency string.
            var total = 0.0
            selectedItem.forEach {
                total += it.total!!.toDouble()
            }
            successBinding.tvTotal.text = total.toString()
            successBinding.tvOrderId.text = "Order Id: ${data.usertxid}"
            // The ?. on tvOrderDate, tvMobileNumber and tvPaymentDate means view binding found
            // those views only in some layout variants. Where a view is absent, its line does
            // nothing.
            successBinding.tvOrderDate?.text = "Order Date: ${data.createddate}"
            successBinding.tvAmount.text = total.toString()
            // If any of these response fields is null, toString writes the text "null" into the
            // view.
            successBinding.tvBankRRN.text = data.bankrrn.toString()
            successBinding.tvUpi.text = data.payervpa.toString()
            successBinding.tvMobileNumber?.text = data.payermobilenumber.toString()
            successBinding.tvPaymentDate?.text = data.txncompletiondate.toString()
            successBinding.tvTokenId.text = "Bill Id: ${data.ticketid}"
            successBinding.tvUniqId.text = "Token Id: ${data.ticketuniquenumber}"
            // A null or empty txninitdate hides the date row. Any exception in this block is only
            // logged, so the views assigned after the failing line keep their layout defaults.
            if (!data.txninitdate.isNullOrEmpty()) {
                successBinding.tvDate.text = "Date: ${data.txninitdate}"

            } else {
                successBinding.tvDate.visibility = View.GONE
            }


            // This second QR encodes ticketuniquenumber, not the payment link.
            val qrCodeBitmap: Bitmap? =
                AppUtilsCommon.generateQRCode(data.ticketuniquenumber.toString(), 400, 400)
            if (qrCodeBitmap != null) {
                successBinding.ivqr.setImageBitmap(qrCodeBitmap)
            }
            // The post runs after this method returns, by which time the click listener below is
            // set. The receipt therefore prints once, automatically, as the dialog opens, provided
            // the button is enabled and clickable.
            successBinding.tvPrintTicket.post {
                if (successBinding.tvPrintTicket.isEnabled && successBinding.tvPrintTicket.isClickable) {
                    successBinding.tvPrintTicket.performClick()
                }
            }
            // A val copy of the running total, captured by the print and share lambdas below.
            val totalAmount = total
            successBinding.tvPrintTicket.setOnClickListener {
                // The thank-you template message plays before printing starts, whichever printer
                // is configured.
                AppUtilsCommon.playMessage(
                    requireContext(), PrefManager.getString(
                        requireContext(),
                        PrefManager.PREF_TEMPLATE_THANKYOU
                    )
                )
                // Printer routing works like this. A Bluetooth printer with a 2-inch size gets the
                // 2-inch text layout, and with a 3-inch size it gets getPrintData. A Bluetooth
                // printer with any other size prints nothing. USB always gets getPrintData,
                // whatever the size. The cat printer gets a screenshot of the receipt card instead
                // of text.
                try {
                    if (PrefManager.getString(
                            requireContext(),
                            PrefManager.PREF_PRINTER_TYPE
                        ) == Constant.BT_PRINTER
                    ) {
                        if (PrefManager.getString(
                                requireContext(),
                                PrefManager.PREF_PRINTER_SIZE
                            ) == Constant.PRINTER_2_INCH
                        ) {
                            // A new BluetoothPrinterManager is created for each print, and this
                            // fragment keeps no printer object between prints.
                            val bluetoothPrinterManager = BluetoothPrinterManager(requireContext())
                            bluetoothPrinterManager.printBluetooth(
                                AppUtilsCommon.getPrintDataFor2Inch(
                                    requireContext(), data, selectedItem, totalAmount
                                ),
                            )
                        } else if (PrefManager.getString(
                                requireContext(),
                                PrefManager.PREF_PRINTER_SIZE
                            ) == Constant.PRINTER_3_INCH
                        ) {
                            val bluetoothPrinterManager = BluetoothPrinterManager(requireContext())
                            bluetoothPrinterManager.printBluetooth(
                                AppUtilsCommon.getPrintData(
                                    requireContext(), data, selectedItem, totalAmount
                                ),
                            )
                        }


                    } else if (PrefManager.getString(
                            requireContext(),
                            PrefManager.PREF_PRINTER_TYPE
                        ) == Constant.USB_PRINTER
                    ) {
                        val usb = UsbPrinterManager(requireContext())
                        usb.printText(
                            AppUtilsCommon.getPrintData(
                                requireContext(), data, selectedItem, totalAmount
                            )
                        )
                    } else if (PrefManager.getString(
                            requireContext(),
                            PrefManager.PREF_PRINTER_TYPE
                        ) == Constant.BT_CAT_PRINTER
                    ) {

                        val originalBitmap = takeScreenshot(successBinding.cardMainPrint)
                        val bitmapWithBottomSpace =
                            AppUtilsCommon.addBottomSpaceToBitmap(originalBitmap, 80)

                        val bluetoothPrinterManager = BluetoothPrinterManager(requireContext())
                        bluetoothPrinterManager.printImage(
                            bitmapWithBottomSpace
                        )


                    } else {
                        showWarningToast(requireContext(), getString(R.string.select_printer))

                    }
                } catch (e: Exception) {
                    // Print errors are only logged, so a failed print shows nothing on screen from
                    // here.
                    AppUtilsCommon.log("TAG", "ex  " + e)
                }
            }

            successBinding.btnWhatsapp.setOnClickListener {
                // Both share buttons close the success dialog first. With PREF_IS_CLOUD_RECEIPT
                // set, the bill goes out through sendBillData with the transaction id. Otherwise a
                // PDF receipt is built locally and uploaded.
                dialogSuccess.dismiss()
                if (PrefManager.getBoolean(requireContext(), PrefManager.PREF_IS_CLOUD_RECEIPT)) {
                    openEmailWhatsappDialog("whatsapp", data.transactionid.toString())
                } else {
                    generateReceipt("whatsapp", data, selectedItem, totalAmount)
                }
            }
            successBinding.btnGmail.setOnClickListener {
                dialogSuccess.dismiss()
                if (PrefManager.getBoolean(requireContext(), PrefManager.PREF_IS_CLOUD_RECEIPT)) {
                    openEmailWhatsappDialog("email", data.transactionid.toString())
                } else {
                    generateReceipt("email", data, selectedItem, totalAmount)
                }
            }
        } catch (ex: Exception) {
            AppUtilsCommon.log("TAG", "ee $ex")
        }


    }


    /**
     * Reads a whole asset file as UTF-8 text. The buffer is sized with available() and filled by
     * one read call. Any failure, such as a missing file, is printed and returns an empty string.
     */
    fun loadData(inFile: String, context: Context): String {
        var tContents = ""
        try {
            val stream = context.resources.assets.open(inFile)
            val size = stream.available()
            val buffer = ByteArray(size)
            stream.read(buffer)
            stream.close()
            tContents = String(buffer, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tContents
    }


    /**
     * type "email" selects the email title and hint, and any other value gets the WhatsApp
     * wording. The same type string decides which channel sendBillData is told to use.
     */
    private fun openEmailWhatsappDialog(type: String, transactionid: String) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val bindingEmailWhatsapp = DialogEmailWhatsappBinding.inflate(layoutInflater)
        builder.setView(bindingEmailWhatsapp.root)
        val dialogEmailWhatsapp = builder.create()
        dialogEmailWhatsapp.show()
        if (type == "email") {
            bindingEmailWhatsapp.tvTitle.text = getString(R.string.share_bill_email)
            bindingEmailWhatsapp.tiValue.hint = getString(R.string.email_id)
        } else {
            bindingEmailWhatsapp.tvTitle.text = getString(R.string.share_bill_whatsapp)
            bindingEmailWhatsapp.tiValue.hint = getString(R.string.whatsapp_no)
        }

        bindingEmailWhatsapp.btnSend.setOnClickListener {
            val value = bindingEmailWhatsapp.etValue.text.toString().trim()
            // Blank or whitespace-only input keeps the dialog open with a warning. Otherwise
            // sendBillData gets the field text as typed, not the trimmed copy that was checked.
            if (value.isNotEmpty()) {
                dialogEmailWhatsapp.dismiss()
                if (type == "email") {
                    sendBillData(
                        "email", transactionid, bindingEmailWhatsapp.etValue.text.toString()
                    )
                } else {
                    sendBillData(
                        "whatsapp", transactionid, bindingEmailWhatsapp.etValue.text.toString()
                    )
                }
            } else {
                AppUtilsCommon.showWarningToast(
                    requireContext(), getString(R.string.enter_valid_input)
                )
            }

        }
    }

    /**
     * Builds a full-screen dialog that renders bill_template.html in a WebView with JavaScript
     * enabled. ReceiptWebViewClient receives the status response, items, total and dialog binding.
     * Print turns the rendered page into a PDF and uploads it for the number or address typed in.
     */
    private fun generateReceipt(
        type: String,
        printResponse: SuccessStatusResponse,
        itemList: List<CartResponse>,
        totalPrice: Double
    ) {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.RoundShapeTheme)
        val layoutInflater = LayoutInflater.from(context)
        // This local binding shadows the fragment's binding property, so every binding reference
        // inside this method means the receipt dialog's views.
        val binding = DialogReceiptBinding.inflate(layoutInflater)
        builder.setView(binding.root)
        val dialog = builder.create()
        // Stretches the dialog window to the full screen width and height.
        dialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        if (type == "whatsapp") {
            binding.etValue.hint = getString(R.string.mobile_number)
        } else {
            binding.etValue.hint = getString(R.string.email_id)
        }
        binding.webViewresult.settings.javaScriptEnabled = true
        val webClient =
            ReceiptWebViewClient(printResponse, this, itemList, totalPrice, binding)
        binding.webViewresult.webViewClient = webClient
        val billTemplate = loadData("bill_template.html", requireContext())
        // With a null base URL, the WebView uses about:blank as the page origin, so relative
        // references in the template have no real base to resolve against.
        binding.webViewresult.loadDataWithBaseURL(null, billTemplate, "text/html", "UTF-8", null)
        binding.btnPrint.setOnClickListener {
            try {
                val value = binding.etValue.text.toString().trim()
                if (value.isNotEmpty()) {

                    // Saved in the public Downloads folder as the ticket id plus ".pdf". For
                    // example, ticketid 1234 gives 1234.pdf, so a second receipt for the same
                    // ticket uses the same file name.
                    val pdfFile = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "${printResponse.ticketid}.pdf"
                    )

                    // The AppUtilsCommon generatePdf, not this class's private one, renders the
                    // WebView and scroll view into pdfFile and reports the outcome through the
                    // success and errorMessage callback.
                    AppUtilsCommon.generatePdf(binding.webViewresult, binding.scrollView, pdfFile)
                    { success, errorMessage ->

                           if (success) {
                               // On success the dialog closes, and type picks the email or
                               // WhatsApp upload of the file, along with the field text as typed.
                               dialog.dismiss()
                               if (type == "email") {
                                   sendPdfReceiptDataEmail(
                                       binding.etValue.text.toString(),
                                       pdfFile,
                                       printResponse.transactionid.toString()
                                   )
                               } else {
                                   sendPdfReceiptData(
                                       binding.etValue.text.toString(),
                                       pdfFile,
                                       printResponse.transactionid.toString()
                                   )
                               }
                           } else {
                               // Handle the error
                               Toast.makeText(
                                   requireContext(),
                                   "Error: $errorMessage",
                                   Toast.LENGTH_LONG
                               ).show()
                           }


                    }


                } else {
                    AppUtilsCommon.showWarningToast(
                        requireContext(), getString(R.string.enter_valid_input)
                    )
                }
            } catch (e: Exception) {
                // Exceptions thrown while starting the PDF build are logged only, and the dialog
                // stays open.
                Log.e("TAG", "error in cpmpress bitmap $e")
                e.printStackTrace()
            }


        }
        binding.btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // Shown only after every listener is attached and the template load has started.
        dialog.show()
    }


    /**
     * Uploads the receipt to generateTicket, with the API key, user name, mobile number and
     * transaction id as separate request bodies and the PDF as multipart part "file". The response
     * goes to sendPdfResponse on the main thread. On any exception, the progress dialog is
     * dismissed and sendPdfError runs.
     */
    private fun sendPdfReceiptData(
        mob: String,
        pdfFile: File,
        transactionid: String
    ) {
        showProgressDialog(requireContext())
        val apiService = RetrofitClient.apiService
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiKey =
                    PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY)
                val apiKeyRequestBody = AppUtilsCommon.createRequestBody(apiKey)

                val apiUsername =
                    PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME)
                val apiUsernameRequestBody = AppUtilsCommon.createRequestBody(apiUsername)

                val mobileRequestBody = AppUtilsCommon.createRequestBody(mob)
                val transactionidRequestBody = AppUtilsCommon.createRequestBody(transactionid)
                AppUtilsCommon.log("TAG", "exists ${pdfFile.exists()} ")
                AppUtilsCommon.log("TAG", "exists ${pdfFile.length()} ")
                // File as multipart part

                val fileBody = AppUtilsCommon.createMultipartFile(pdfFile, "file")

                val response = apiService.generateTicket(
                    apiKeyRequestBody,
                    apiUsernameRequestBody,
                    mobileRequestBody,
                    transactionidRequestBody,
                    fileBody
                )

                withContext(Dispatchers.Main) {
                    sendPdfResponse(response, this@HomeFragment)
                }
            } catch (e: Exception) {
                // Handle error
                dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  " + e)
                withContext(Dispatchers.Main) {
                    sendPdfError(this@HomeFragment)
                }
            }
        }

    }

    /**
     * Same flow as sendPdfReceiptData, except that the email address replaces the mobile number,
     * and generateTicketEmail, sendPdfEmailResponse and sendPdfEmailError replace the mobile
     * endpoint and handlers.
     */
    private fun sendPdfReceiptDataEmail(
        email: String,
        pdfFile: File,
        transactionid: String
    ) {
        showProgressDialog(requireContext())
        val apiService = RetrofitClient.apiService
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiKey =
                    PrefManager.getString(requireContext(), PrefManager.PREF_API_KEY)
                val apiKeyRequestBody = AppUtilsCommon.createRequestBody(apiKey)

                val apiUsername =
                    PrefManager.getString(requireContext(), PrefManager.PREF_USER_NAME)
                val apiUsernameRequestBody = AppUtilsCommon.createRequestBody(apiUsername)

                val emailRequestBody = AppUtilsCommon.createRequestBody(email)
                val transactionidRequestBody = AppUtilsCommon.createRequestBody(transactionid)
                // File as multipart part

                val fileBody = AppUtilsCommon.createMultipartFile(pdfFile, "file")

                val response = apiService.generateTicketEmail(
                    apiKeyRequestBody,
                    apiUsernameRequestBody,
                    emailRequestBody,
                    transactionidRequestBody,
                    fileBody
                )

                withContext(Dispatchers.Main) {
                    sendPdfEmailResponse(response, this@HomeFragment)
                }
            } catch (e: Exception) {
                // Handle error
                dismissProgressDialog()
                AppUtilsCommon.log("TAG", "Exception  " + e)
                withContext(Dispatchers.Main) {
                    sendPdfEmailError(this@HomeFragment)
                }
            }
        }

    }


    /**
     * Renders a scroll view's content into a single PDF page 216 points wide, with the height
     * scaled to keep the aspect ratio, and writes it to pdfFile. webView.post queues the work on
     * the main thread behind whatever is already pending there.
     */
    private fun generatePdf(webView: WebView, scrollView: ScrollView, pdfFile: File) {
        webView.post {
            try {
                // Calculate the total height of the ScrollView's content
                var totalHeight = 0
                // Content height is the sum of the children's heights, which includes the part
                // scrolled out of view, so the bitmap holds the whole content rather than only the
                // visible area.
                for (i in 0 until scrollView.childCount) {
                    totalHeight += scrollView.getChildAt(i).height
                }


                // Create a bitmap to hold the ScrollView's content
                val scrollViewBitmap = Bitmap.createBitmap(
                    scrollView.width, totalHeight, Bitmap.Config.ARGB_8888
                )
                // If the scroll view width or content height was 0, createBitmap above has already
                // thrown; the catch logs it and no file is written.
                val scrollViewCanvas = Canvas(scrollViewBitmap)

                // Draw the ScrollView's content onto the bitmap
                scrollView.draw(scrollViewCanvas)


                // Define PDF page dimensions
                val pdfWidth = 216
                // Example: a scroll view 1080 wide with 3000 of content gives scaleFactor 0.2 and
                // a page of 216 by 600.
                val scaleFactor = pdfWidth.toFloat() / scrollView.width
                val pdfHeight = (totalHeight * scaleFactor).toInt()
                Log.e(
                    "TAG",
                    "p width : $pdfWidth p height: $pdfHeight scaleFactor: $scaleFactor"
                )

                // Create a PdfDocument object
                val pdfDocument = PdfDocument()

                // Create a page info object with the specified dimensions
                val pageInfo = PdfDocument.PageInfo.Builder(pdfWidth, pdfHeight, 1).create()

                // Start a new page
                val page = pdfDocument.startPage(pageInfo)

                // Draw the scaled bitmap onto the PDF page canvas
                val canvas = page.canvas
                val paint = Paint()
                val rect = android.graphics.Rect(0, 0, pdfWidth, pdfHeight)
                // Passing a destination rect with a null source rect draws the whole bitmap scaled
                // down to the page size.
                canvas.drawBitmap(scrollViewBitmap, null, rect, paint)

                // Finish the page
                pdfDocument.finishPage(page)

                // Write the PDF to the specified file
                FileOutputStream(pdfFile).use { outputStream ->
                    pdfDocument.writeTo(outputStream)
                }

                // Notify the user that the PDF was created successfully
                Toast.makeText(
                    requireContext(), "PDF saved: ${pdfFile.absolutePath}", Toast.LENGTH_LONG
                ).show()

                // Close the document to release resources
                pdfDocument.close()

            } catch (e: Exception) {
                // Handle exceptions here (e.g., file IO errors)
                Log.e("PDF", "Error generating PDF", e)
            }
        }
    }


    /**
     * Shows the progress dialog, then hands the channel type, API service, this fragment,
     * transaction id and entered value to sendBillRequest on an IO coroutine.
     */
    private fun sendBillData(
        type: String,
        transactionid: String,
        value: String
    ) {
        showProgressDialog(requireContext())
        val apiService = RetrofitClient.apiService
        CoroutineScope(Dispatchers.IO).launch {

            sendBillRequest(type, apiService, this@HomeFragment, transactionid, value)
        }

    }


}
