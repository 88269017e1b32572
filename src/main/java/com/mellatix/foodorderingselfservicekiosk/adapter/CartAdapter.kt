/*
 * Shows the cart as a list of tappable rows, where each row takes its name, prices and quantity
 * from the database record with the matching id, and only its description and selected flag from
 * the list item. Tapping a row adds one to that item's stored quantity through the shared
 * DatabaseHelper. It then calls the cart callback so the screen can refresh, and redraws the row
 * so the new quantity and highlight appear. The adapter keeps a reference to the caller's list,
 * and removeItem shrinks that list in place.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.database.DatabaseHelper
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemCartBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCartCallback
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse

class CartAdapter(private val context: Context, private val dataList: MutableList<CartResponse>, val callBack: GetCartCallback) : RecyclerView.Adapter<CartAdapter.MyViewHolder>() {

    /**
     * One helper is created per adapter and handed to every holder, so all rows read and write
     * through the same instance.
     */
    private val dbHelper=DatabaseHelper(context)

    class MyViewHolder(private val binding: ItemCartBinding) : RecyclerView.ViewHolder(binding.root) {
        // Requires a non-null, numeric id that has a stored row; otherwise the two non-null
        // assertions or toInt throw while the row is being bound.
        fun bind(
            context: Context,
            cart: CartResponse,
            callBack: GetCartCallback,
            dbHelper: DatabaseHelper,
            onRemove: (Int) -> Unit,
            onItemClicked: (Int) -> Unit
        ) {
            val storedCart=dbHelper.getCartItemById(cart.id!!.toInt())!!
            Log.e("TAG", "storedCart  "+storedCart.remark  )
            binding.tvItemName.text = storedCart.name
            binding.tvItemDescription.text = cart.remark
            binding.tvItemPrice.text = "Price: ${context.getString(R.string.rs)} ${storedCart.price}"
            binding.tvTotalPrice.text = "Total: ${context.getString(R.string.rs)} ${storedCart.total}"
            binding.tvQty.text = storedCart.qty

            // Ids "1" to "4" show a bundled picture; any other line loads its own image.
            when (cart.id) {
                "1" -> binding.ivProduct.setImageDrawable(context.getDrawable(R.drawable.prasad2))
                "2" -> binding.ivProduct.setImageDrawable(context.getDrawable(R.drawable.prasad1))
                "3" -> binding.ivProduct.setImageDrawable(context.getDrawable(R.drawable.prasad3))
                "4" -> binding.ivProduct.setImageDrawable(context.getDrawable(R.drawable.prasad))
                else -> Glide.with(context).load(storedCart.imagepath).into(binding.ivProduct)
            }

            // isSelected lives on the list item and is never reset here, so a row that was tapped
            // once stays highlighted on every later rebind.
            binding.lineCard.setBackgroundResource(if (cart.isSelected) R.color.selected_color else R.color.white_small)
            binding.root.setOnClickListener {

                cart.isSelected = true
                // The current quantity is read back from the text shown on screen, not from the
                // database; a blank value counts as 0, so "2" becomes 3.
                val currentQtyString = binding.tvQty.text.toString().trim()
                val currentQty = if (currentQtyString.isNotEmpty()) currentQtyString.toInt() else 0
                val newQty = currentQty + 1
                val newTotal = storedCart.price!!.toDouble() * newQty
                // The id and the stored price are passed as text, and the quantity as the
                // incremented number.
                dbHelper.updateItemQuantity("${cart.id}", newQty, "${storedCart.price}")

                // The callback runs before the row is redrawn, so the rebind rereads the quantity
                // that has just been stored.
                callBack.updateItemQty()
                // adapterPosition can be -1 for a detached holder; handleItemClick ignores any
                // index outside the list.
                onItemClicked(adapterPosition)
            }

        }


    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = dataList[position]
        holder.bind(
            context = context,
            cart = data,
            callBack = callBack,
            dbHelper = dbHelper,
            onRemove = ::removeItem,
            onItemClicked = ::handleItemClick
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemCartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    /**
     * Rows after the removed one are rebound so their positions match again; for example, removing
     * index 1 from four rows refreshes rows 1 to 3, which is three items.
     */
    private fun removeItem(position: Int) {
        if (position in dataList.indices) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, dataList.size)
        }
    }

    private fun handleItemClick(position: Int) {
        if (position in dataList.indices) {
            notifyItemChanged(position)
        }
    }
}
