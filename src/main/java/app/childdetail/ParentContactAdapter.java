/*
 * Binds a list of parent users into contact rows. Each row shows the name, the relationship, a
 * phone line built from the home and work numbers with tappable tel: links, an avatar, and a photo
 * icon that appears only when a photo id exists. Holders are built from the parent-contact item
 * layout. Photo clicks go to an ItemClickListener that holds both the adapter and the holder.
 */
package app.childdetail;

import app.adapter.BaseAdapter2;
import app.attendance.ItemClickListener;
import app.attendance.ViewInflater;
import app.service.ResourceIds;
import app.util.DialogHelper;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.RectangleImageView;

import java.util.List;

public final class ParentContactAdapter extends BaseAdapter2 {

    public ParentContactAdapter(
        Context context,
        List<UserEntity> parents
    ) {
        this.context = context;
        setItems(parents);
    }

    @Override
    public void onBindViewHolder(
        RecyclerView.ViewHolder holder,
        int position
    ) {
        ParentContactViewHolder viewHolder = (ParentContactViewHolder) holder;
        // The base adapter stores items untyped, so every entry must be a UserEntity or this cast
        // fails.
        UserEntity entity = (UserEntity) adapterItems.get(position);
        viewHolder.nameView.setText(entity.getName());
        viewHolder.relationshipView.setText(entity.getRelationship());
        // A null or empty home phone leaves contact empty, so a work number alone is shown with no
        // separator. For example, phone 123 and work 456 give the phone label and 123, then a
        // separator, then the work label and 456.
        String contact = (entity.getPhone() == null || entity.getPhone().isEmpty() ?
            "" : getContext().getString(R.string.phone) + ": " + entity.getPhone());
        if (entity.getWorkPhone() != null
            && !entity.getWorkPhone().isEmpty()) {
            if (!contact.isEmpty()) {
                // only the tablet variant of layout_tablet contains a view with this id
                boolean isTablet = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_tablet, null)
                    .findViewById(R.id.layout_tablet) != null;
                // Tablets join both numbers on one line with a slash; other layouts put the work
                // number on its own line.
                contact += isTablet ? " / " : "\n";
            }
            contact += getContext().getString(R.string.work) + ": " + entity.getWorkPhone();
        }
        viewHolder.contactView.setText(contact);
        // Linkify scans the text already in the view, so this must run after setText to turn the
        // finished numbers into tel: links.
        Linkify.addLinks(
            viewHolder.contactView,
            Patterns.PHONE,
            "tel:",
            Linkify.sPhoneNumberMatchFilter,
            Linkify.sPhoneNumberTransformFilter
        );
        // The avatar is looked up by the user id under the parent category.
        DialogHelper.Companion.loadAvatar(
            getContext(),
            viewHolder.avatar,
            entity.getId(),
            "parent",
            false
        );
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous row's state.
        if (entity.getPhotoId() == null || entity.getPhotoId().isEmpty())
            viewHolder.photoView.setVisibility(View.GONE);
        else
            viewHolder.photoView.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {
        View view = ViewInflater.inflate(
            parent,
            "parent",
            R.layout.item_child_detail_parent_contact,
            parent,
            false
        );
        return new ParentContactViewHolder(view);
    }

    public final class ParentContactViewHolder
        extends RecyclerView.ViewHolder {

        public final ImageView avatar;

        public final TextView nameView;

        public final TextView contactView;

        public final TextView relationshipView;

        public final ImageView photoView;

        public ParentContactViewHolder(
            View view
        ) {
            super(view);
            // These casts require the item layout to use the app's custom view types; a mismatched
            // layout fails here when the holder is created.
            avatar = (CircularImageView) view.findViewById(ResourceIds.item_parent_contact_imv);
            nameView = (CustomTextView) view.findViewById(ResourceIds.item_parent_contact_tv_name);
            contactView = (CustomTextView) view.findViewById(ResourceIds.item_parent_contact_tv_contact);
            relationshipView = (CustomTextView) view.findViewById(ResourceIds.item_parent_contact_tv_relationship);
            photoView = (RectangleImageView) view.findViewById(ResourceIds.item_parent_contact_imv_photo);
            photoView.setOnClickListener(
                new ItemClickListener(
                    ParentContactAdapter.this,
                    this
                )
            );
        }
    }
}
