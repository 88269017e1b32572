/*
 * Shows a read-only list of cart items as ticket rows, with each row's name, count, unit price and
 * total copied into text views. Rows have no click handling, and the list is never modified. A
 * null list throws when it is counted or bound.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemTicketBinding
import com.mellatix.foodorderingselfservicekiosk.model.CartResponse

class TicketAdapter(private var dataList: List<CartResponse>?) : RecyclerView.Adapter<TicketAdapter.MyViewHolder>() {

    class MyViewHolder(private val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root) {


        /**
         * Each value is shown as it is stored in CartResponse, with no formatting or currency
         * symbol added.
         */
        fun bind(data: CartResponse) {


            binding.tvType.text = data.name
            binding.tvTicketCount.text = data.qty
            binding.tvTicketPrice.text = data.price
            binding.tvTicketTotal.text = data.total

        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = dataList!![position]
        holder.bind(data=data)
    }

    /**
     * Uses the list supplied at construction, because nothing here replaces it or notifies a
     * change.
     */
    override fun getItemCount(): Int = dataList!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

}
