/*
 * Routes clicks on the child detail screen to one of three behaviours, chosen by the type given at
 * construction. Type 0 builds and shows the overflow menu, and type 1 checks camera and storage
 * permissions, then offers an image source dialog. Any other type shows a contact list dialog
 * built from the clicked view's tag. The menu starts from the full child_detail menu and drops
 * items based on the user type and on flags read from PrefsHolder's shared preferences.
 */
package app.childdetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomTextView;
import au.com.dortelio.ui.view.LinearLayoutManagerWrapper;

import decoration.LineDividerDecoration;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.attendance.ClickDispatcher;

import app.checklist.ItemMenuClickListener;

import app.service.ResourceIds;

import util.CameraOptionListener;
import app.util.PrefsHolder;

public final class ChildDetailClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View v) {
        // type is fixed for each instance, so one listener class serves several views on the same
        // fragment.
        switch (this.type) {
            case 0: {
                ChildDetailFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Without a loaded child no menu is built.
                if (fragment.mChild == null) {
                    return;
                }
                // The menu is anchored to the more icon and aligned to its end edge; item clicks
                // go to an ItemMenuClickListener that holds the fragment.
                PopupMenu popupMenu = new PopupMenu(fragment.getBaseActivity(), (ImageView) fragment.findCachedViewById(ResourceIds.child_detail_imv_more), GravityCompat.END);
                popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(fragment));
                popupMenu.inflate(R.menu.child_detail);
                String userType = "";
                // PrefsHolder.prefs may be null, in which case every read here falls back to its
                // default: an empty string or false.
                SharedPreferences prefs = PrefsHolder.prefs;
                if (prefs != null) {
                    String string = prefs.getString("pref_user_type", "");
                    if (string != null) {
                        userType = string;
                    }
                }
                boolean check;
                // An empty user type counts as parent, as does any case variant of "parent"; for
                // example "Parent" and a missing preference both take the parent branch.
                if (userType.length() == 0 || kotlin.text.StringsKt.equals(userType, "parent", true)) {
                    check = true;
                }
                else {
                    check = false;
                }
                if (check) {
                    SharedPreferences prefs2 = PrefsHolder.prefs;
                    // For parents the sign item is kept only when PREF_CONFIG_CC_SS is true.
                    boolean sign = prefs2 != null && prefs2.getBoolean("PREF_CONFIG_CC_SS", false);
                    if (!sign) {
                        popupMenu.getMenu().removeItem(R.id.item_menu_sign_cwa);
                    }
                    // Parents never see the note, create report or private note items.
                    popupMenu.getMenu().removeItem(R.id.child_detail_more_note);
                    popupMenu.getMenu().removeItem(R.id.child_detail_more_create_report);
                    popupMenu.getMenu().removeItem(R.id.child_detail_more_note_private);
                    SharedPreferences prefs3 = PrefsHolder.prefs;
                    boolean view = prefs3 != null && prefs3.getBoolean("PREF_CONFIG_FEATURE_MEDICATION_REPORT", false);
                    // Parents see ongoing medication only with the medication report feature on.
                    // Belvelix is hidden when its hide flag is set.
                    if (!view) {
                        popupMenu.getMenu().removeItem(R.id.item_menu_on_going_medication);
                    }
                    SharedPreferences prefs4 = PrefsHolder.prefs;
                    boolean belvelix = prefs4 != null && prefs4.getBoolean("PREF_CONFIG_HIDE_BELVELIX", false);
                    if (belvelix) {
                        popupMenu.getMenu().removeItem(R.id.item_menu_belvelix);
                    }
                }
                else {
                    // Non-parents never get the sign, belvelix or ongoing medication items.
                    popupMenu.getMenu().removeItem(R.id.item_menu_sign_cwa);
                    popupMenu.getMenu().removeItem(R.id.item_menu_belvelix);
                    popupMenu.getMenu().removeItem(R.id.item_menu_on_going_medication);
                    SharedPreferences prefs5 = PrefsHolder.prefs;
                    String s_app_package = "";
                    if (prefs5 != null) {
                        String string2 = prefs5.getString("PREF_CONFIG_APP_PACKAGE", "");
                        if (string2 != null) {
                            s_app_package = string2;
                        }
                    }
                    boolean onwa;
                    // Non-parents keep private notes on the Premium or Premium Plus package, or
                    // when the private note feature flag is set; any other package with the flag
                    // false removes the item.
                    if (Intrinsics.areEqual(s_app_package, "Premium")) {
                        onwa = true;
                    }
                    else {
                        SharedPreferences prefs6 = PrefsHolder.prefs;
                        s_app_package = "";
                        if (prefs6 != null) {
                            String string3 = prefs6.getString("PREF_CONFIG_APP_PACKAGE", "");
                            if (string3 != null) {
                                s_app_package = string3;
                            }
                        }
                        if (Intrinsics.areEqual(s_app_package, "Premium Plus")) {
                            onwa = true;
                        }
                        else {
                            SharedPreferences prefs7 = PrefsHolder.prefs;
                            onwa = prefs7 != null && prefs7.getBoolean("PREF_CONFIG_FEATURE_PRIVATE_NOTE", false);
                        }
                    }
                    if (!onwa) {
                        popupMenu.getMenu().removeItem(R.id.child_detail_more_note_private);
                    }
                }
                // The developmental summary applies to every user type under the same package
                // rule: Premium, Premium Plus, or the developmental summary flag.
                SharedPreferences prefs8 = PrefsHolder.prefs;
                String s_app_package = "";
                if (prefs8 != null) {
                    String string4 = prefs8.getString("PREF_CONFIG_APP_PACKAGE", "");
                    if (string4 != null) {
                        s_app_package = string4;
                    }
                }
                boolean onwa2;
                if (Intrinsics.areEqual(s_app_package, "Premium")) {
                    onwa2 = true;
                }
                else {
                    SharedPreferences prefs9 = PrefsHolder.prefs;
                    s_app_package = "";
                    if (prefs9 != null) {
                        String string5 = prefs9.getString("PREF_CONFIG_APP_PACKAGE", "");
                        if (string5 != null) {
                            s_app_package = string5;
                        }
                    }
                    if (Intrinsics.areEqual(s_app_package, "Premium Plus")) {
                        onwa2 = true;
                    }
                    else {
                        SharedPreferences prefs10 = PrefsHolder.prefs;
                        onwa2 = prefs10 != null && prefs10.getBoolean("PREF_CONFIG_FEATURE_DEVELOPMENTAL_SUMMARY", false);
                    }
                }
                if (!onwa2) {
                    // For a package other than Premium or Premium Plus with the flag unset, this
                    // item is dropped.
                    popupMenu.getMenu().removeItem(R.id.child_detail_more_dev_sum);
                }
                SharedPreferences prefs11 = PrefsHolder.prefs;
                // For parents the create report item is already gone; Menu.removeItem does nothing
                // for an id not present, so removing it again has no effect.
                boolean onwa3 = prefs11 != null && prefs11.getBoolean("PREF_CONFIG_OWNA_INCIDEN_REPORT", false);
                // With incident reports off, both the incident reports and the create report item are removed.
                if (!onwa3) {
                    popupMenu.getMenu().removeItem(R.id.child_detail_more_view_incident_report);
                    popupMenu.getMenu().removeItem(R.id.child_detail_more_create_report);
                }
                SharedPreferences prefs12 = PrefsHolder.prefs;
                boolean hide = prefs12 != null && prefs12.getBoolean("PREF_CONFIG_FEATURE_MEDICATION_REPORT", false);
                // Both medical items need the medication report flag for every user type; a true
                // value keeps them.
                if (!hide) {
                    popupMenu.getMenu().removeItem(R.id.item_menu_child_create_medical);
                    popupMenu.getMenu().removeItem(R.id.item_menu_child_medical);
                }
                SharedPreferences prefs13 = PrefsHolder.prefs;
                // Goals and documents use hide flags, so a missing preference or a null prefs
                // keeps these items.
                boolean goals = prefs13 != null && prefs13.getBoolean("PREF_CONFIG_HIDE_CHILD_GOALS", false);
                if (goals) {
                    popupMenu.getMenu().removeItem(R.id.item_menu_child_goals);
                }
                SharedPreferences prefs14 = PrefsHolder.prefs;
                boolean docs = prefs14 != null && prefs14.getBoolean("PREF_CONFIG_HIDE_CHILD_DOCS", false);
                if (docs) {
                    popupMenu.getMenu().removeItem(R.id.item_menu_child_docs);
                }
                // Shown only after all removals, so the user sees the filtered menu.
                popupMenu.show();
                return;
            }
            case 1: {
                ChildDetailFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Both permissions must be granted; the loop stops at the first one where
                // checkSelfPermission does not return 0, the granted value.
                String[] permissionsRequired = { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" };
                Context ctx = fragment.getBaseActivity();
                String[] permissions = Arrays.copyOf(permissionsRequired, 2);
                Intrinsics.checkNotNullParameter(permissions, "permissions");
                boolean allGranted = true;
                for (String permission : permissions) {
                    Intrinsics.checkNotNull(permission);
                    if (ContextCompat.checkSelfPermission(ctx, permission) != 0) {
                        allGranted = false;
                        break;
                    }
                }
                // Image sources are only offered once camera and storage access are granted
                if (!allGranted) {
                    // Request code 123 identifies this request in the activity's permission
                    // result; this click ends without showing the image dialog.
                    ActivityCompat.requestPermissions(fragment.getBaseActivity(), permissionsRequired, 123);
                }
                else {
                    // The dialog is created before the option listeners are attached so that each
                    // listener can receive both the dialog and the fragment.
                    AlertDialog.Builder alert = new AlertDialog.Builder(fragment.requireContext());
                    LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                    // Inflated with a null parent, so the dialog view takes no layout parameters
                    // from a container.
                    View dialogView = inflater.inflate(R.layout.dialog_image_options, null);
                    alert.setCancelable(true);
                    alert.setView(dialogView);
                    Dialog dialog2 = alert.create();
                    Intrinsics.checkNotNullExpressionValue(dialog2, "alert.create()");
                    ((CustomClickTextView) dialogView.findViewById(ResourceIds.dialog_image_options_tv_camera)).setOnClickListener(new CameraOptionListener(dialog2, fragment));
                    ((CustomClickTextView) dialogView.findViewById(ResourceIds.dialog_image_options_tv_gallery)).setOnClickListener(new ClickDispatcher(dialog2, fragment));
                    dialog2.show();
                }
                return;
            }
            default: {
                ChildDetailFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final View it2 = v;
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                final List tag = (List) it2.getTag();
                // The tag supplies the contact list; a missing or empty tag makes the click do
                // nothing, and a tag that is not a List fails the cast.
                if (tag != null && !tag.isEmpty()) {
                    final AlertDialog.Builder alert2 = new AlertDialog.Builder(fragment.getBaseActivity());
                    final LayoutInflater inflater2 = LayoutInflater.from(fragment.getBaseActivity());
                    // The likes dialog layout is reused, with its title set to the
                    // parent_guardian_contact string.
                    final View dialogView = inflater2.inflate(R.layout.dialog_likes, null);
                    ((CustomTextView) dialogView.findViewById(ResourceIds.dialog_likes_lb_title)).setText(R.string.parent_guardian_contact);
                    final BaseActivity activity = fragment.getBaseActivity();
                    final RecyclerView rv = (RecyclerView) dialogView.findViewById(ResourceIds.dialog_likes_recycler_view);
                    final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(activity, LinearLayoutManager.VERTICAL, false);
                    if (rv != null) {
                        // Rows get a vertical wrapper layout manager and primary divider lines
                        // between them.
                        rv.setHasFixedSize(true);
                        rv.setLayoutManager(layoutManager);
                        rv.addItemDecoration(new LineDividerDecoration(activity, R.drawable.divider_line_primary));
                    }
                    // The adapter receives the tag list directly as its data.
                    final RecyclerView.Adapter adapter = new ParentContactAdapter(fragment.getBaseActivity(), tag);
                    ((RecyclerView) dialogView.findViewById(ResourceIds.dialog_likes_recycler_view)).setAdapter(adapter);
                    alert2.setView(dialogView);
                    final Dialog dialog3 = alert2.create();
                    final Dialog dialog4 = dialog3;
                    Intrinsics.checkNotNullExpressionValue(dialog4, "alert.create()");
                    ((CustomClickTextView) dialogView.findViewById(ResourceIds.dialog_likes_btn_ok)).setOnClickListener(new DismissDialogListener(dialog4, 0));
                    dialog3.show();
                }
                return;
            }
        }
    }

    /**
     * The fragment must be non-null, since every branch of onClick checks it before use.
     */
    public ChildDetailClickListener(ChildDetailFragment childDetailFragment, int type) {
        this.type = type;
        this.fragment = childDetailFragment;
    }

    public final int type;

    public final ChildDetailFragment fragment;
}
