/*
 * Binds each report to a row with two text views, keeps no state beyond the given list, and also
 * serves the fast scrollbar, which asks for a letter per position.
 */
package app.temperature

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.BoardItemListener
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.littletikes.R
import com.turingtechnologies.materialscrollbar.INameableAdapter

/** Today's reports, one row a child with its temperature; a tap hands the report to the listener. */
class ReportAdapter(activity: Activity, private val listener: BoardItemListener, private val reports: List<ReportEntity>) :
    RecyclerView.Adapter<ReportAdapter.Holder>(), INameableAdapter {

    /**
     * One inflater is made from the activity and reused for every row.
     */
    private val inflater = LayoutInflater.from(activity)

    override fun getItemCount() = reports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_report_temperature, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val report = reports[position]
        holder.name.text = report.child
        // The temperature is read from the report's comments field.
        holder.temperature.text = report.comments
        // The position is read at tap time, not bind time, so it follows later moves; it can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(report, it, holder.adapterPosition) }
    }

    /**
     * The first letter of the child's name, upper-cased: "amy" gives 'A'; a null or empty name
     * gives '#'.
     */
    override fun getCharacterForElement(element: Int): Char = reports[element].child?.firstOrNull()?.uppercaseChar() ?: '#'

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_report_tv_name)
        val temperature: TextView = view.findViewById(R.id.item_report_tv_sleep)
    }
}
