/*
 * Routes each tap on a settings row to its action, chosen by the option id given at construction.
 * Actions include opening other screens, showing web pages or dialogs, toggling switches and
 * saving their state in shared preferences, and starting login or permission requests. One
 * listener is built per row with the fragment and an id; onClick switches on that id, finds views
 * through the fragment and launches intents with the fragment's base activity as context. Each
 * toggle case flips its switch first and then stores the switch's new checked state, so the saved
 * value matches what the user sees.
 */
package app.setting;

import app.attendance.ClickDispatcher;
import app.attendance.DialogClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.service.ResourceIds;

import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.AuthActivity;
import au.com.dortelio.ui.attendancemode.AttendanceModeActivity;
import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.contact.ContactActivity;
import au.com.dortelio.ui.documents.list.DocumentActivity;
import au.com.dortelio.ui.helpfulwebsite.HelpfulWebsiteActivity;
import au.com.dortelio.ui.newsletter.NewsletterActivity;
import au.com.dortelio.ui.parentdetails.ParentDetailsActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.resetpassword.ResetPasswordActivity;
import au.com.dortelio.ui.splash.SplashActivity;
import au.com.dortelio.ui.staffprofile.StaffProfileActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.DrawableEditText;

import java.util.Arrays;

import app.util.CameraClickListener;
import app.util.ChildOpener;
import app.util.DialogHelper;
import app.util.PrefsHolder;
import app.util.SessionHolder;

import androidx.core.content.ContextCompat;
import app.permission.PermissionRequester;

/**
 * Both fields are final, so a row's behaviour is fixed when the listener is attached and the same
 * listener handles every later tap on that row.
 */
public final class SettingOptionClickListener implements View.OnClickListener
{
    /**
     * Picks the branch in onClick: 0 to 23 have their own cases, and any other value falls through
     * to the default branch.
     */
    public final int optionId;
    /**
     * Provides the views, strings, view model and base activity that every branch works with.
     */
    public final SettingFragment fragment;
    
    /**
     * Each branch reads the fragment into a local, does its work and returns at once, so a single
     * tap never runs more than one action.
     */
    @Override
    public final void onClick(final View view) {
        switch (this.optionId) {
            // Reached for any id outside 0 to 23, for example 24 or -1, and opens the helpful
            // websites screen.
            default: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Context context = fragment.getBaseActivity();
                context.startActivity(new Intent(context, HelpfulWebsiteActivity.class));
                return;
            }
            // Started through the fragment's own startActivity, unlike the branches that call
            // startActivity on the base activity; both build the intent with the base activity as
            // context.
            case 23: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                fragment.startActivity(new Intent(fragment.getBaseActivity(), ContactActivity.class));
                return;
            }
            case 22: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                fragment.startActivity(new Intent(fragment.getBaseActivity(), DocumentActivity.class));
                return;
            }
            // Cases 18 to 21 share one pattern: open the in-app web view on a fixed page with a
            // localized title, an empty custom program value and printing turned off. Only the
            // page and the title string differ between them.
            case 21: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Activity activity = fragment.getBaseActivity();
                final String title = fragment.getString(R.string.security_policy);
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_url", "https://www.vendor.example/security-policy.html");
                intent.putExtra("intent_web_title", title);
                intent.putExtra("intent_web_custom_program", "");
                intent.putExtra("intent_web_print", false);
                activity.startActivity(intent);
                return;
            }
            // Same web view pattern as case 21, titled with the terms of use string.
            case 20: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Activity activity = fragment.getBaseActivity();
                final String title = fragment.getString(R.string.terms_of_use);
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_url", "https://www.vendor.example/terms.html");
                intent.putExtra("intent_web_title", title);
                intent.putExtra("intent_web_custom_program", "");
                intent.putExtra("intent_web_print", false);
                activity.startActivity(intent);
                return;
            }
            // Same web view pattern as case 21, titled with the EULA string.
            case 19: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Activity activity = fragment.getBaseActivity();
                final String title = fragment.getString(R.string.eula);
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_url", "https://www.vendor.example/eula.html");
                intent.putExtra("intent_web_title", title);
                intent.putExtra("intent_web_custom_program", "");
                intent.putExtra("intent_web_print", false);
                activity.startActivity(intent);
                return;
            }
            // Same web view pattern as case 21, titled with the privacy policy string.
            case 18: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Activity activity = fragment.getBaseActivity();
                final String title = fragment.getString(R.string.privacy_policy);
                final Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("intent_web_url", "https://www.vendor.example/privacy-policy.html");
                intent.putExtra("intent_web_title", title);
                intent.putExtra("intent_web_custom_program", "");
                intent.putExtra("intent_web_print", false);
                activity.startActivity(intent);
                return;
            }
            // Opens the address stored in preferences rather than a fixed one.
            case 17: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final BaseActivity activity = fragment.getBaseActivity();
                final SharedPreferences preferences = PrefsHolder.prefs;
                String url;
                // PrefsHolder.prefs is a static field that may still be null. In that case, or
                // when the stored value is null, an empty address is passed to openUrl.
                if (preferences == null || (url = preferences.getString("PREF_CONFIG_APP_URL", "")) == null) {
                    url = "";
                }
                ChildOpener.INSTANCE.openUrl(activity, url, "");
                return;
            }
            case 16: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Context context = fragment.getBaseActivity();
                context.startActivity(new Intent(context, StaffProfileActivity.class));
                return;
            }
            case 15: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                fragment.startActivity(new Intent(fragment.getBaseActivity(), ParentDetailsActivity.class));
                return;
            }
            // Cases 13 and 14 open the same screen and differ only in the intent_is_reset_password
            // flag, which is false here and true in case 13.
            case 14: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Context context = fragment.getBaseActivity();
                final Intent intent2 = new Intent(context, ResetPasswordActivity.class);
                intent2.putExtra("intent_is_reset_password", false);
                context.startActivity(intent2);
                return;
            }
            case 13: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Context context = fragment.getBaseActivity();
                final Intent intent3 = new Intent(context, ResetPasswordActivity.class);
                intent3.putExtra("intent_is_reset_password", true);
                context.startActivity(intent3);
                return;
            }
            // Adds another account. Both fields must pass DialogHelper.isValid first; if either
            // fails, the branch returns without calling login or showing the duplicate message.
            case 12: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final DialogHelper instance2 = DialogHelper.INSTANCE;
                if (instance2.isValid(((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_username)).getInputView()) && instance2.isValid(((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_password)).getInputView())) {
                    String email = "";
                    // The signed-in email falls back to an empty string when preferences are not
                    // yet initialised or the stored value is null.
                    final SharedPreferences preferences = PrefsHolder.prefs;
                    if (preferences != null) {
                        final String string = preferences.getString("pref_email", "");
                        if (string != null) {
                            email = string;
                        }
                    }
                    // Comparing the stored email with the username field keeps the account already
                    // signed in from being added again: a match shows the already-added message
                    // instead of logging in.
                    if (!email.equals(((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_username)).getText())) {
                        // Both the username and the password are trimmed before they reach the
                        // view model's login call.
                        fragment.getViewModel().login(((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_username)).getText().trim(), ((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_password)).getText().trim(), true);
                    }
                    else {
                        final BaseActivity activity = fragment.getBaseActivity();
                        final String message = fragment.getString(R.string.account_already_added);
                        instance2.showMessage(activity, message);
                    }
                }
                return;
            }
            // Log out only after confirmation. The OK button gets a DialogClickListener bound to
            // the activity, the cancel button gets no listener (null), and the final true is
            // passed straight to showConfirmDialog.
            case 11: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Activity activity = fragment.getBaseActivity();
                final DialogHelper instance3 = DialogHelper.INSTANCE;
                final String title = activity.getString(R.string.log_out);
                final String message = activity.getString(R.string.are_you_sure_log_out);
                final String positive = activity.getString(R.string.ok);
                final String negative = activity.getString(R.string.cancel);
                instance3.showConfirmDialog(activity, title, message, positive, negative, new DialogClickListener(activity), null, true);
                return;
            }
            // Flips the timeline style switch, then saves the switch's checked state read back
            // after setChecked, so the preference always equals the visible state.
            case 10: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sb_timeline_style)).setChecked(!((SwitchCompat)fragment.findViewById(ResourceIds.setting_sb_timeline_style)).isChecked());
                PrefsHolder.INSTANCE.putBoolean("pref_setting_timeline_type", ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sb_timeline_style)).isChecked());
                // Simulates a tap on the home tab so the timeline reloads with the new style
                final View view2 = new View(fragment.getBaseActivity());
                view2.setId(R.id.main_bottom_btn_home);
                fragment.getBaseActivity().onClick(view2);
                return;
            }
            // Changing the photo needs both camera and storage permission. If either is missing,
            // permissions are requested and this tap shows no dialog, so the user must tap again
            // after granting them.
            case 9: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
                final BaseActivity activity = fragment.getBaseActivity();
                // The loop walks a copy of the two names and stops at the first one whose check is
                // not 0 (PERMISSION_GRANTED), so granted stays true only when both are held.
                final String[] array = Arrays.copyOf(permissions, 2);
                boolean granted = true;
                for (final String permission : array) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                        granted = false;
                        break;
                    }
                }
                if (!granted) {
                    // The full list is requested even when only one permission is missing; 123 is
                    // the request code handed to the requester.
                    PermissionRequester.requestPermissions(fragment.getBaseActivity(), permissions, 123);
                }
                else {
                    // The dialog is built from the fragment's context with the image options
                    // layout and can be cancelled, so dismissing it without a choice does nothing
                    // further.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    final View dialogView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_image_options, null);
                    builder.setCancelable(true);
                    builder.setView(dialogView);
                    // The same dialog instance is passed, together with the fragment, to the
                    // camera and gallery listeners before it is shown.
                    final Dialog create = builder.create();
                    ((CustomClickTextView)dialogView.findViewById(ResourceIds.dialog_image_options_tv_camera)).setOnClickListener(new CameraClickListener(create, fragment));
                    ((CustomClickTextView)dialogView.findViewById(ResourceIds.dialog_image_options_tv_gallery)).setOnClickListener(new ClickDispatcher(create, fragment));
                    create.show();
                }
                return;
            }
            // Expands or collapses the account section. The setting_view_account view, the account
            // list and the arrow icon always change together, driven only by the list's current
            // visibility.
            case 8: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                // When the list is VISIBLE both views are set to GONE and the icon becomes
                // ic_action_more; any other state, including INVISIBLE, counts as collapsed and
                // expands them.
                if (((LinearLayout)fragment.findViewById(ResourceIds.setting_ll_account)).getVisibility() == View.VISIBLE) {
                    fragment.findViewById(ResourceIds.setting_view_account).setVisibility(View.GONE);
                    ((LinearLayout)fragment.findViewById(ResourceIds.setting_ll_account)).setVisibility(View.GONE);
                    ((ImageView)fragment.findViewById(ResourceIds.setting_imv_expand)).setImageResource(R.drawable.ic_action_more);
                }
                else {
                    fragment.findViewById(ResourceIds.setting_view_account).setVisibility(View.VISIBLE);
                    ((LinearLayout)fragment.findViewById(ResourceIds.setting_ll_account)).setVisibility(View.VISIBLE);
                    ((ImageView)fragment.findViewById(ResourceIds.setting_imv_expand)).setImageResource(R.drawable.ic_action_less);
                }
                return;
            }
            case 7: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                fragment.startActivity(new Intent(fragment.getBaseActivity(), NewsletterActivity.class));
                return;
            }
            // Cancels adding an account, the reverse of case 0: 0 (View.VISIBLE) shows the add
            // button again, the form is hidden, and both inputs are emptied so old text does not
            // reappear when the form opens next.
            case 6: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                fragment.setAddButtonVisibility(0);
                ((ConstraintLayout)fragment.findViewById(ResourceIds.setting_rl_account)).setVisibility(View.GONE);
                ((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_username)).getInputView().setText("");
                ((DrawableEditText)fragment.findViewById(ResourceIds.setting_account_edt_password)).getInputView().setText("");
                return;
            }
            // Flips the development mode switch and stores its new state; the preference is
            // written before the restart intent is started.
            case 5: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_development_mode)).setChecked(!((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_development_mode)).isChecked());
                PrefsHolder.INSTANCE.putBoolean("pref_is_development_mode_enabled", ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_development_mode)).isChecked());
                final Intent intent4 = new Intent(fragment.getBaseActivity(), SplashActivity.class);
                // After development mode is toggled, the app restarts from the splash screen on a
                // fresh task.
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent4);
                return;
            }
            // Turning attendance mode on saves the signed-in user id (empty if unavailable) under
            // the attendance-mode key and opens the attendance screen. Turning it off clears that
            // id and stays on the current screen.
            case 4: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_public_mode)).setChecked(!((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_public_mode)).isChecked());
                final PrefsHolder instance4 = PrefsHolder.INSTANCE;
                instance4.putBoolean("pref_is_attendance_mode_enabled", ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_public_mode)).isChecked());
                if (((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_public_mode)).isChecked()) {
                    String userId = "";
                    final SharedPreferences preferences = PrefsHolder.prefs;
                    if (preferences != null) {
                        final String string = preferences.getString("pref_user_id", "");
                        if (string != null) {
                            userId = string;
                        }
                    }
                    instance4.putString("pref_attendance_mode_user_id", userId);
                    final Context context = fragment.getBaseActivity();
                    context.startActivity(new Intent(context, AttendanceModeActivity.class));
                }
                else {
                    instance4.putString("pref_attendance_mode_user_id", "");
                }
                return;
            }
            // Turning PIN mode on saves the current user id under the PIN-mode key and sends the
            // user back to authentication; turning it off only clears that id.
            case 3: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_pin_mode)).setChecked(!((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_pin_mode)).isChecked());
                final PrefsHolder instance5 = PrefsHolder.INSTANCE;
                instance5.putBoolean("pref_is_pin_mode_enabled", ((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_pin_mode)).isChecked());
                if (((SwitchCompat)fragment.findViewById(ResourceIds.setting_sw_pin_mode)).isChecked()) {
                    String userId = "";
                    final SharedPreferences preferences = PrefsHolder.prefs;
                    if (preferences != null) {
                        final String string = preferences.getString("pref_user_id", "");
                        if (string != null) {
                            userId = string;
                        }
                    }
                    instance5.putString("pref_pin_mode_user_id", userId);
                    // The session is cleared before the auth screen starts, and the new-task and
                    // clear-task flags plus finish() remove the current screens so Back cannot
                    // return to them.
                    SessionHolder.setSession(null);
                    final Intent intent5 = new Intent(fragment.getBaseActivity(), AuthActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragment.getBaseActivity().startActivity(intent5);
                    fragment.getBaseActivity().finish();
                }
                else {
                    instance5.putString("pref_pin_mode_user_id", "");
                }
                return;
            }
            // Opens the preview screen on a fixed remote video: intent_preview_is_local is false
            // and intent_preview_media_post is 0.
            case 2: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                final Context context = fragment.getBaseActivity();
                final Intent intent6 = new Intent(context, PreviewActivity.class);
                intent6.putExtra("intent_preview_media", "https://youtu.be/-975vDzwg70");
                intent6.putExtra("intent_preview_is_local", false);
                intent6.putExtra("intent_preview_media_post", 0);
                context.startActivity(intent6);
                return;
            }
            // Opens a fixed document address through ChildOpener, passing an empty third argument
            // as case 17 does.
            case 1: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                ChildOpener.INSTANCE.openUrl(fragment.getBaseActivity(), "https://www.vendor.example/app/cheatsheet.pdf", "");
                return;
            }
            // Shows the add-account form and passes 8 (View.GONE) to hide the add button until
            // case 6 makes it visible again.
            case 0: {
                final SettingFragment fragment = this.fragment;
                final int default_CODE = SettingFragment.DEFAULT_CODE;
                ((ConstraintLayout)fragment.findViewById(ResourceIds.setting_rl_account)).setVisibility(View.VISIBLE);
                fragment.setAddButtonVisibility(8);
                return;
            }
        }
    }
    
    /**
     * Only stores its arguments. The switch has a default branch alone, so the fragment is
     * assigned for every option id.
     */
    public SettingOptionClickListener(final SettingFragment fragment, final int optionId) {
        this.optionId = optionId;
        switch (optionId) {
            default: {
                this.fragment = fragment;
            }
        }
    }
}
