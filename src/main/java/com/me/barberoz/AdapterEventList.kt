/*
 * Shows offers in a RecyclerView using Android's built-in two-line row, with the title on the
 * first line and the description on the second.
 */
package com.me.barberoz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.me.barberoz.data.ResponseListData

/**
 * Keeps the caller's list rather than a copy, so the caller must notify the adapter after changing
 * it.
 */
class AdapterEventList(val context: Context, val list: ArrayList<ResponseListData.Offer>) :
        RecyclerView.Adapter<AdapterEventList.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflating against the parent without attaching gives the row proper layout params, and
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = list[position].title
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = list[position].description
    }
}
