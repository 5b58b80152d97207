/*
 * Shows a list of children as rows built from the item_menu layout, with each item in the adapter
 * expected to be a UserEntity. The constructor hands the context, the items and the click callback
 * to the fields of BaseAdapter2. onCreateViewHolder inflates a row and wraps it in a
 * ChildViewHolder, which finds its views once and attaches the row's click listener.
 * onBindViewHolder fills a recycled holder from the child at that position. It shows name, age and
 * avatar, shows allergy, severe-condition and medication badges, shows an overlay when the child
 * is not attending, and strikes the name through when the child is not in the centre.
 */
package app.childlist

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import app.listener.BoardItemListener
import app.ui.ActionClickListener
import app.util.DialogHelper
import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.CircularImageView
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.CustomTextView

class ChildListAdapter(
    context: Context, data: List<BaseEntity>?, callback: BoardItemListener
) : BaseAdapter2<BaseEntity, RecyclerView.ViewHolder>() {
    /**
     * Built once from the constructor's context and reused for every row, so no row inflation
     * looks up an inflater.
     */
    val inflater: LayoutInflater =
        LayoutInflater.from(context)

    /**
     * Fills fields declared in BaseAdapter2 from the constructor arguments, so the base adapter
     * holds the items, the context and the callback.
     */
    init {
        this.context = context
        setItems(data)
        this.callback = callback
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passing the parent with attachToRoot false gives the row its layout params, while
        // RecyclerView attaches the view itself.
        val view = inflater.inflate(
            R.layout.item_menu, parent, false
        )
        return ChildViewHolder(view = view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Both casts assume this adapter's own data: the holder is always a ChildViewHolder
        // because onCreateViewHolder creates no other type. Any item that is not a UserEntity
        // throws ClassCastException here.
        val mHolder: ChildViewHolder = holder as ChildViewHolder
        val childEntity: UserEntity = adapterItems[position] as UserEntity
        // Every visibility is set again on each bind because holders are recycled, so a row shown
        // for one child cannot keep another child's state.
        mHolder.ageView.visibility = View.VISIBLE
        mHolder.infoLayout.visibility = View.VISIBLE
        mHolder.royaltyLayout.visibility = View.GONE
        mHolder.curriculumView.visibility = View.GONE
        mHolder.avatarView.visibility = View.VISIBLE

        mHolder.nameView.text = childEntity.name
        // The cast requires dob to be a non-null DateEntity, and anything else throws while
        // binding.
        mHolder.ageView.text = DialogHelper.formatDate(childEntity.dob as BaseEntity.DateEntity)
        DialogHelper.loadAvatar(
            context, mHolder.avatarView, childEntity.id, "children", false
        )

        // The severe badge follows the text rather than a flag: null or "" hides it, and any
        // non-empty text such as "asthma" shows it.
        val isSevereCondition = !childEntity.severeMedicalCondition.isNullOrEmpty()
        mHolder.allergiesView.visibility = if (childEntity.isAllergies) View.VISIBLE else View.GONE
        mHolder.severeView.visibility = if (isSevereCondition) View.VISIBLE else View.GONE
        mHolder.medicationView.visibility = if (childEntity.isMedication) View.VISIBLE else View.GONE
        // Attending children get INVISIBLE rather than GONE, so the overlay keeps its place in the
        // layout and only stops drawing.
        mHolder.overlapView.visibility = if (childEntity.isAttending) View.INVISIBLE else View.VISIBLE

        // in centre
        if (childEntity.isInCentre) {
            // Only the strike-through bit is cleared and the other flags are kept. For example,
            // flags 0x11 and not 0x10 give 0x01. Both branches are needed because a recycled view
            // may still carry the flag from a previous child.
            mHolder.nameView.paintFlags = mHolder.nameView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        } else {
            mHolder.nameView.paintFlags = mHolder.nameView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }


    /**
     * Declared inner so the click listener can be given the enclosing adapter.
     */
    inner class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var nameView: TextView = view.findViewById<CustomClickTextView>(R.id.item_menu_tv_name)
        var avatarView: ImageView = view.findViewById<CircularImageView>(R.id.item_menu_imv_avatar)
        var allergiesView: ImageView = view.findViewById(R.id.item_menu_imv_allergies)
        var severeView: ImageView = view.findViewById(R.id.item_menu_imv_severe)
        var medicationView: ImageView = view.findViewById(R.id.item_menu_imv_medication)
        var overlapView: View = view.findViewById(R.id.item_menu_view_overlap)
        var ageView: TextView = view.findViewById<CustomTextView>(R.id.item_menu_tv_age)
        var curriculumView: View = view.findViewById(R.id.item_menu_ll_curriculum)
        var infoLayout: ConstraintLayout = view.findViewById(R.id.item_menu_ll_info)
        var royaltyLayout: LinearLayout = view.findViewById(R.id.item_menu_ll_royalty)

        init {
            // The listener is attached once per holder at creation, not on each bind. It receives
            // this holder, the adapter and the row view.
            val root: ConstraintLayout = view.findViewById(R.id.item_menu_ll)
            root.setOnClickListener(ActionClickListener(this, this@ChildListAdapter, view))
        }
    }
}
