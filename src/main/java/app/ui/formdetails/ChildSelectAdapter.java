/*
 * Lists entities in a RecyclerView as rows, each with a checkbox and a title. Binding copies each
 * entity's checked flag and group title into a row. It also gives the checkbox a ClickListener
 * built around that entity. Rows are inflated from item_form_details_select_children. Items come
 * from the constructor's list through BaseAdapter2.setItems.
 */
package app.ui.formdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.service.ResourceIds;
import app.ui.click.ClickListener;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CustomTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChildSelectAdapter extends BaseAdapter2 {
   
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChildViewHolder holder2 = (ChildViewHolder)holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        // The position indexes adapterItems, which setItems fills in the constructor; a position
        // past its size throws.
        Object obj = this.adapterItems.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "adapterItems[position]");
        BaseEntity entity = (BaseEntity)obj;
        // The tick is set from the entity on every bind, so a recycled row never keeps the
        // previous entity's state.
        holder2.checkBox.setChecked(entity.isChecked());
        holder2.nameText.setText(entity.getGroupTitle());
        // A new listener each bind replaces the old one, so a recycled checkbox acts only on the
        // entity now shown.
        holder2.checkBox.setOnClickListener(new ClickListener(entity));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // attachToRoot is false because the RecyclerView adds the row itself; attaching here would
        // add it twice.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_form_details_select_children, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …_children, parent, false)");
        return new ChildViewHolder(inflate);
    }

    public ChildSelectAdapter(List<? extends BaseEntity> list) {
        this.setItems(list);
    }

    /**
     * Looks up a row's checkbox and name view once per inflated row, so binding needs no further
     * findViewById calls.
     */
    public final class ChildViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView nameText;

        public ChildViewHolder(View view) {
            super(view);
            CheckBox cbSelect = view.findViewById(ResourceIds.item_form_details_cbx_select_children);
            Intrinsics.checkNotNullExpressionValue(cbSelect, "view.item_form_details_cbx_select_children");
            this.checkBox = cbSelect;
            CustomTextView nameText = view.findViewById(ResourceIds.item_form_details_text_children_name);
            Intrinsics.checkNotNullExpressionValue(nameText, "view.item_form_details_text_children_name");
            this.nameText = nameText;
        }
    }
}
