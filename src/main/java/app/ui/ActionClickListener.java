/*
 * One listener type serves several screens. Each constructor fills only the fields its screen
 * needs and leaves the rest null, and onClick picks the branch by testing those fields in a fixed
 * order: note dialog, collage, gallery, settings, child list, menu, checklist, and last the sleep
 * report row. The media, menu and child list constructors reuse the sleep report constructor with
 * a null holder, so they leave the checklist, settings and note fields null and are reached only
 * through their own checks.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.UserEntity;

import app.api.ApiClientFactory;
import app.sleepcheck.SleepOptionsAdapter;
import app.childdetail.ChildDailyInfoFragment;
import app.childlist.ChildListAdapter;
import app.childlist.MenuAdapter;
import app.sleepcheck.SleepReportAdapter;
import app.sleepcheck.SytalioPickListener;
import app.checklist.ChecklistFragment;
import app.collage.CollageAdapter;
import app.gallery.GalleryAdapter;
import au.com.dortelio.entity.MediaEntity;
import app.service.ResourceIds;
import app.setting.DismissClickListener;
import app.setting.RemoveAccountClickListener;
import app.setting.SettingFragment;
import app.util.DialogHelper;

import au.com.dortelio.entity.DbAccountEntity;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import com.google.gson.JsonObject;
import au.com.dortelio.littletikes.R;

/**
 * A tap on a sleep check row: a popup of the positions to record for that child. The OK button of
 * the checklist's cannot-complete dialog: saves the checklist with the reason typed, then closes it.
 * A saved account's remove icon (settings): asks first, then RemoveAccountClickListener drops its
 * row and record.
 * A tap on a side menu row, or on a child list row: the list's listener gets the row's item.
 * The OK button of the child's add-note dialog (child detail menu): sends the note; the day's page
 * shown hears the answer (ChildDetailPresenter.callback) and loads again.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the sleep report constructor; the final branch of onClick reads it and adapter.
     */
    public final SleepReportAdapter.SleepReportViewHolder holder;
    public final SleepReportAdapter adapter;
    public final View itemView;
    public final AlertDialog dialog;
    public final ChecklistFragment fragment;
    public final SettingFragment settingFragment;
    /**
     * The account to remove; set only with settingFragment.
     */
    public final DbAccountEntity account;
    /** The collage or gallery grid and the thumbnail's row: a tap ticks it, or picks it. */
    public androidx.recyclerview.widget.RecyclerView.Adapter<?> mediaAdapter;
    /**
     * Its runtime type decides between ticking a collage item and picking a gallery item.
     */
    public androidx.recyclerview.widget.RecyclerView.ViewHolder mediaHolder;
    public MenuAdapter menuAdapter;
    /**
     * The menu row's item, passed unchanged to the menu listener.
     */
    public BaseEntity entity;
    public ChildListAdapter childListAdapter;
    public RecyclerView.ViewHolder childHolder;
    public ChildDetailFragment childDetailFragment;

    public ActionClickListener(SleepReportAdapter.SleepReportViewHolder holder, SleepReportAdapter adapter, View itemView) {
        this.holder = holder;
        this.adapter = adapter;
        this.itemView = itemView;
        this.dialog = null;
        this.fragment = null;
        this.settingFragment = null;
        this.account = null;
    }

    public ActionClickListener(View dialogView, AlertDialog dialog, ChecklistFragment fragment) {
        this.holder = null;
        this.adapter = null;
        this.itemView = dialogView;
        this.dialog = dialog;
        this.fragment = fragment;
        this.settingFragment = null;
        this.account = null;
    }

    public ActionClickListener(SettingFragment fragment, View row, DbAccountEntity account) {
        this.holder = null;
        this.adapter = null;
        this.itemView = row;
        this.dialog = null;
        this.fragment = null;
        this.settingFragment = fragment;
        this.account = account;
    }

    public ActionClickListener(CollageAdapter adapter, CollageAdapter.CollageViewHolder holder, View itemView) {
        // Casting null to the holder type picks the sleep report constructor among the several
        // three-argument constructors.
        this((SleepReportAdapter.SleepReportViewHolder) null, null, itemView);
        mediaAdapter = adapter;
        mediaHolder = holder;
    }

    public ActionClickListener(GalleryAdapter adapter, GalleryAdapter.GalleryViewHolder holder, View itemView) {
        this((SleepReportAdapter.SleepReportViewHolder) null, null, itemView);
        mediaAdapter = adapter;
        mediaHolder = holder;
    }

    public ActionClickListener(MenuAdapter menuAdapter, BaseEntity entity, MenuAdapter.ChildViewHolder holder) {
        // The row view is taken from the holder rather than passed in.
        this((SleepReportAdapter.SleepReportViewHolder) null, null, holder.itemView);
        this.menuAdapter = menuAdapter;
        this.entity = entity;
    }

    public ActionClickListener(ChildListAdapter.ChildViewHolder holder, ChildListAdapter adapter, View itemView) {
        this((SleepReportAdapter.SleepReportViewHolder) null, null, itemView);
        this.childListAdapter = adapter;
        this.childHolder = holder;
    }

    public ActionClickListener(EditText noteInput, ChildDetailFragment fragment, AlertDialog dialog) {
        this.holder = null;
        this.adapter = null;
        // The note input is kept in itemView and read back as an EditText when OK is tapped.
        this.itemView = noteInput;
        this.dialog = dialog;
        this.fragment = null;
        this.settingFragment = null;
        this.account = null;
        this.childDetailFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (childDetailFragment != null) {
            ViewPager pager = (ViewPager) childDetailFragment.findCachedViewById(R.id.child_detail_view_pager);
            // The page is the fragment at the pager's current index, so the answer reloads the day
            // being shown.
            ChildDailyInfoFragment page = (ChildDailyInfoFragment) childDetailFragment.pagerAdapter.fragments.get(pager.getCurrentItem());
            // The dialog closes and the page shows progress before the request goes out.
            dialog.dismiss();
            page.showProgress();
            JsonObject note = new JsonObject();
            note.addProperty("UserId", app.util.PrefsHolder.prefs.getString("pref_user_id", ""));
            note.addProperty("Token", app.util.PrefsHolder.prefs.getString("pref_user_tkn", ""));
            note.addProperty("CentreId", app.util.PrefsHolder.prefs.getString("pref_centre_id", ""));
            note.addProperty("ChildId", childDetailFragment.mChild.getId());
            note.addProperty("Staff", app.util.UserSession.getStaffName());
            // The note text is whatever is in the input at the moment of the tap.
            note.addProperty("Notes", ((EditText) itemView).getText().toString());
            JsonObject body = new JsonObject();
            body.add("note", note);
            // enqueue sends the request asynchronously; the page presenter's callback receives the
            // answer.
            new ApiClientFactory().apiService.addChildNote(body).enqueue(page.presenter.callback);
            return;
        }
        // A collage tap only toggles the checkbox; nothing else is updated here.
        if (mediaHolder instanceof CollageAdapter.CollageViewHolder) {
            ((CollageAdapter.CollageViewHolder) mediaHolder).checkBox.toggle();
            return;
        }
        // Of the shown constructors only the gallery one leaves a non-collage holder, so
        // mediaAdapter is treated as a GalleryAdapter.
        if (mediaHolder != null) {
            pickMedia((GalleryAdapter) mediaAdapter, mediaHolder.getAdapterPosition());
            return;
        }
        if (settingFragment != null) {
            DialogHelper.showConfirmDialog(settingFragment.getBaseActivity(), settingFragment.getString(R.string.remove_account),
                    settingFragment.getString(R.string.remove_account_confirm, account.getEmail()), settingFragment.getString(R.string.ok),
                    settingFragment.getString(R.string.cancel), new RemoveAccountClickListener(settingFragment, itemView, account.getId()),
                    DismissClickListener.INSTANCE, true);
            return;
        }
        if (childListAdapter != null) {
            // A negative position means the row has left the adapter; then, as with no callback,
            // the tap does nothing.
            int position = childHolder.getAdapterPosition();
            if (position >= 0 && childListAdapter.callback != null) {
                childListAdapter.callback.onItemClick(childListAdapter.adapterItems.get(position), view, position);
            }
            return;
        }
        if (menuAdapter != null) {
            // The menu listener always gets position 0, not the row's position.
            menuAdapter.listener.onItemClick(entity, view, 0);
            return;
        }
        if (fragment != null) {
            // The reason is read from the note field inside the dialog's view before the dialog is
            // dismissed.
            String reason = ((EditText) itemView.findViewById(ResourceIds.dialog_child_note_edt)).getText().toString();
            dialog.dismiss();
            fragment.uploadMedia(false, reason);
            return;
        }
        // Reached only when none of the fields above are set.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // Each item of the sleep report list is treated as a UserEntity.
        UserEntity user = (UserEntity) adapter.adapterItems.get(position);
        ListPopupWindow popup = new ListPopupWindow(adapter.getContext());
        popup.setAnchorView(itemView);
        popup.setAdapter(new SleepOptionsAdapter(adapter.getContext(), adapter.items2));
        // The pick listener gets the same options list, the row's user, the adapter, the holder
        // and the popup itself.
        popup.setOnItemClickListener(new SytalioPickListener(adapter.items2, user, adapter, holder, popup));
        popup.show();
    }

    /** Picks or unpicks the gallery item: one at a time, or up to 10 (20 with PREF_CONFIG_FEATURE_GALLERY_20). */
    private void pickMedia(GalleryAdapter gallery, int position) {
        // The row may already be gone from the adapter; then nothing changes.
        if (position < 0) {
            return;
        }
        MediaEntity media = (MediaEntity) gallery.adapterItems.get(position);
        // With no prefs holder the limit is 10.
        int max = app.util.PrefsHolder.prefs != null && app.util.PrefsHolder.prefs.getBoolean("PREF_CONFIG_FEATURE_GALLERY_20", false) ? 20 : 10;
        // In single-select mode every selected item is cleared before the new one is picked, and
        // the cap is not checked.
        if (!media.isSelected() && !gallery.multiSelect) {
            for (MediaEntity selected : gallery.getSelectedItems()) {
                selected.setSelected(false);
            }
        } else if (!media.isSelected() && gallery.getSelectedItems().size() >= max) {
            return;
        }
        media.setSelected(!media.isSelected());
        // Other rows may have been cleared, so the whole list is redrawn.
        gallery.notifyDataSetChanged();
        if (gallery.selectionListener != null) {
            // The listener sees the item after its selection has flipped.
            gallery.selectionListener.onItemClick(media, itemView, position);
        }
    }
}
