/*
 * Shows a list of SubnetData in a RecyclerView, one row per subnet, with the network address,
 * usable range and broadcast address in three text views. Rows are inflated once per holder and
 * then reused. Each bind restyles all three views, and updateData swaps in a whole new list and
 * redraws every row.
 */
package com.jalrorex.netengtoolkit

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SubnetAdapter(private var subnetList: List<SubnetData>
) : RecyclerView.Adapter<SubnetAdapter.ViewHolder>() {

    /**
     * Looks up the three text views once per inflated row, so binding a reused row does not search
     * the view tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvNetwork: TextView = view.findViewById(R.id.tvNetwork)
        val tvUsableRange: TextView = view.findViewById(R.id.tvUsableRange)
        val tvBroadcast: TextView = view.findViewById(R.id.tvBroadcast)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.subnet_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = subnetList[position]

        holder.tvNetwork.text = data.networkAddress
        holder.tvUsableRange.text = data.usableRange
        holder.tvBroadcast.text = data.broadcastAddress

        // Border styling for better visibility
        val border = GradientDrawable()
        border.setStroke(2, Color.BLACK) // Pure black border
        holder.tvNetwork.background = border
        holder.tvUsableRange.background = border
        holder.tvBroadcast.background = border

        holder.tvNetwork.setTextColor(Color.BLACK) // Enforce strong contrast
        holder.tvUsableRange.setTextColor(Color.BLACK)
        holder.tvBroadcast.setTextColor(Color.BLACK)
    }

    override fun getItemCount(): Int = subnetList.size

    // Function to update RecyclerView when new subnets are generated
    fun updateData(newList: List<SubnetData>) {
        // The new list replaces the old one outright, and notifyDataSetChanged rebinds every
        // visible row without per-item change animations.
        subnetList = newList
        notifyDataSetChanged()
    }
}
