/*
 * Shows a list of category names and keeps exactly one row highlighted, starting with the first.
 * The adapter stores the selected index. A tap on a row moves that index, redraws only the old and
 * new rows, and then passes the tapped Category to the callback. The list may be declared null,
 * but counting or binding a null list throws.
 */
package com.mellatix.foodorderingselfservicekiosk.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mellatix.foodorderingselfservicekiosk.R
import com.mellatix.foodorderingselfservicekiosk.databinding.ItemCategoryBinding
import com.mellatix.foodorderingselfservicekiosk.interfaces.GetCategoryCallback
import com.mellatix.foodorderingselfservicekiosk.model.Category

class CategoryAdapter(private val context: Context, private val dataList: List<Category>?,val callBack:GetCategoryCallback) : RecyclerView.Adapter<CategoryAdapter.MyViewHolder>() {

    /**
     * Begins at 0, so the first row is highlighted before any tap is made.
     */
    private var selectedPosition: Int = 0

    class MyViewHolder(private val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only paints and wires the row; the selection logic stays in the adapter because it needs
         * selectedPosition.
         */
        fun bind(context: Context,category: Category,callBack: GetCategoryCallback,isSelected:Boolean) {

            binding.lineCategory.setBackgroundColor(if (isSelected) context.getColor(R.color.colorPrimary)
            else context.getColor(R.color.white))

            binding.name.text = category.name

            // This inner view covers the item, so its click goes to the item root's, which moves
            // the highlight and reports the category.
            binding.line.setOnClickListener {
                itemView.performClick()
            }
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = dataList!![position]
        holder.bind(context,data,callBack,position == selectedPosition)
        // The listener keeps the position and item from this bind, so rows are expected to be
        // rebound whenever the list changes.
        holder.itemView.setOnClickListener {
            val previousSelectedPosition = selectedPosition
            selectedPosition = position

            // Notify only the previously selected and the newly selected items
            notifyItemChanged(previousSelectedPosition)
            notifyItemChanged(selectedPosition)

            callBack.getCategoryId(data)
        }

    }

    override fun getItemCount(): Int = dataList!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }


    }
