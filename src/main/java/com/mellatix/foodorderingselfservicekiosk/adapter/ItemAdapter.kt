/*
 * Adapts a fixed list of items to RecyclerView rows: onCreateViewHolder inflates an
 * ItemProductBinding without attaching it to the parent, and onBindViewHolder passes the holder
 * the item at its position along with the context and callback.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemProductBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetSelectProductCallback
import com.mellatix.foodorderingselfservicekiosk.model.Item

/**
 * Lists the synced items by name and price. Tapping a row hands its item to the callback.
 */
class ItemAdapter(private val context: Context, private val dataList: List<Item>, val callBack: GetSelectProductCallback) : RecyclerView.Adapter<ItemAdapter.MyViewHolder>() {

    class MyViewHolder(private val binding: ItemProductBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(context: Context, item: Item, callBack: GetSelectProductCallback) {
            binding.tvItemName.text = item.name
            // The price is shown after the rs string resource and a space, so a price of 120
            // appears as that string, a space, then 120.
            binding.tvItemPrice.text = "${context.getString(R.string.rs)} ${item.price}"
            // Each bind sets a new listener that replaces the one from the row's earlier item, so
            // a recycled row reports only the item it now shows.
            binding.root.setOnClickListener {
                callBack.getSelectedProduct(item)
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(context, dataList[position], callBack)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }
}
