/*
 * Handles popup menu clicks for nine different screens with one listener class. Each constructor
 * stores a screen object in adaptScreen and a fixed code in screenType, and onMenuItemClick
 * switches on that code, casts adaptScreen back to the matching screen and acts on the chosen
 * item. Depending on the screen, an item sets a filter and reloads, starts an activity with
 * extras, writes the item title into a text view, filters a diary list on a background thread, or
 * sends a JSON request built from the stored user id, token and centre id. Many branches read the
 * same three preference keys and use an empty string when preferences are missing. Every branch
 * returns false.
 */
package app.checklist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseFragment;
import app.api.ApiClientFactory;
import app.attendance.DialogClickListener;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.childdetail.ChildDetailFragment;
import au.com.dortelio.ui.childdocument.ChildDocumentActivity;
import au.com.dortelio.ui.childgoal.goals.ChildGoalActivity;
import au.com.dortelio.ui.childupcomingdays.GalsaRoActivity;
import au.com.dortelio.ui.developmentalsummary.list.DevelopmentalSummaryActivity;
import au.com.dortelio.ui.immunisationrecord.BelvelixRecordActivity;
import au.com.dortelio.ui.galneza.GalneZaActivity;
import au.com.dortelio.ui.main.MainActivity;
import au.com.dortelio.ui.medicationdetail.MedicationDetailActivity;
import au.com.dortelio.ui.medicationform.MedicationFormActivity;
import au.com.dortelio.ui.messageboard.list.MessageListActivity;
import au.com.dortelio.ui.parentincidentreports.ParentIncidentReportsActivity;
import au.com.dortelio.ui.privatenotes.list.PrivateNoteActivity;
import au.com.dortelio.ui.pushnoti.PushNotificationActivity;
import au.com.dortelio.ui.staffcommunications.diary.StaffDiaryActivity;
import au.com.dortelio.ui.upload.UploadActivity;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.messageview.MessageView;
import au.com.dortelio.ui.view.postview.PostView;

import com.google.gson.JsonObject;

import app.diary.DiaryCallbacks;
import app.diary.DiaryPagerAdapter;
import app.diary.StaffDiaryFragment;

import filter.ItemPredicate;

import java.util.Arrays;
import java.util.Objects;

import app.message.CommentActionCallback;
import app.message.MessageActionResultHandler;
import app.message.MessageApi;

import app.post.PostPresenter;

import postview.MuteResultHandler;
import postview.PinResultHandler;
import postview.PostEditCallback;
import postview.PostHelper;

import report.ReportListFragment;

import app.service.ResourceIds;

import app.ui.ActionClickListener;

import app.util.DialogHelper;
import app.util.PrefsHolder;

import app.base.BaseView;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;

/**
 * An instance serves exactly one screen. The constructors fix which screenType code goes with
 * which runtime type of adaptScreen, and the unchecked casts in onMenuItemClick depend on that
 * pairing, so a new screen needs a new constructor and a new case with the same code.
 */
public final class ItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        switch (screenType) {
            case 0: {     /* ChecklistDayFragment */
                final ChecklistDayFragment parent = (ChecklistDayFragment) adaptScreen;
                // The filter must be assigned before reloadList so that the reload reads the new
                // value. The due-time item gives 1 and any other item gives 0.
                parent.filterType = item.getItemId() == R.id.checklist_type_filter_due_time ? 1 : 0;
                parent.reloadList();
                return false;
            }
            case 1: {   /* ChildDetailFragment */
                final ChildDetailFragment parent = (ChildDetailFragment) adaptScreen;
                // Stays null until a case assigns it. Cases that start their own activity or show
                // a dialog return early, so only the cases that break reach the shared startScreen
                // call below the switch.
                Intent intent = null;
                switch (item.getItemId()) {
                    case R.id.item_menu_on_going_medication: {
                        SharedPreferences prefs = PrefsHolder.prefs;
                        String centreId;
                        // The assignment inside the condition reads the stored centre id. A
                        // missing prefs object and a null stored value both become an empty
                        // string, so String.format never writes the text "null" into the query.
                        if (prefs == null || (centreId = prefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }
                        String childId = parent.mChild.getId();
                        String userId;
                        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        // The three values fill the three %s slots in order. For example, centre
                        // "c1", child "k2" and user "u3" give cId=c1, q=k2 and pId=u3.
                        // Arrays.copyOf with the same length only passes a three-element array as
                        // the varargs.
                        final String url = String.format("https://www.vendor.example/app/ongoing-medication.aspx?cId=%s&q=%s&pId=%s",
                                Arrays.copyOf(new Object[]{centreId, childId, userId}, 3));
                        Context context = parent.getHostActivity();
                        // The web view title here is the menu item's own title, while the CWA case
                        // below takes its title from a string resource.
                        String str = item.getTitle().toString();
                        Intent intent2 = new Intent(context, WebViewActivity.class);
                        intent2.putExtra("intent_web_url", url);
                        intent2.putExtra("intent_web_title", str);
                        intent2.putExtra("intent_web_custom_program", "");
                        intent2.putExtra("intent_web_print", false);
                        // The activity starts right away and the case returns, so the shared
                        // startScreen call after the switch is skipped.
                        context.startActivity(intent2);
                        return false;
                    }
                    case R.id.item_menu_sign_cwa: {
                        String childId = parent.mChild.getId();
                        SharedPreferences prefs = PrefsHolder.prefs;
                        String centreId;
                        if (prefs == null || (centreId = prefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }
                        String userId;
                        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        // The order here is child, centre, user, which matches this template's
                        // placeholder order q, cId, pId rather than the order used in the
                        // ongoing-medication URL.
                        final String url2 = String.format("https://www.vendor.example/app/cwa.aspx?q=%s&cId=%s&pId=%s",
                                Arrays.copyOf(new Object[]{childId, centreId, userId}, 3));
                        Context context2 = parent.getHostActivity();
                        String str2 = parent.getStringRes(R.string.sign_cwa);
                        Intent intent3 = new Intent(context2, WebViewActivity.class);
                        intent3.putExtra("intent_web_url", url2);
                        intent3.putExtra("intent_web_title", str2);
                        intent3.putExtra("intent_web_custom_program", "");
                        intent3.putExtra("intent_web_print", false);
                        context2.startActivity(intent3);
                        return false;
                    }
                    case R.id.item_menu_upcoming_days: {
                        // This case and the similar ones below only build the intent and break,
                        // leaving the launch to startScreen after the switch. Under
                        // "intent_injury_child" they pass the child id as a string, and most of
                        // them also pass the child's name.
                        Intent intent4 = new Intent(parent.getHostActivity(), GalsaRoActivity.class);
                        intent4.putExtra("intent_injury_child", parent.mChild.getId());
                        intent = intent4;
                        intent4.putExtra("intent_injury_child_name", parent.mChild.getName());
                        break;
                    }
                    case R.id.item_menu_belvelix: {
                        Intent intent5 = new Intent(parent.getHostActivity(), BelvelixRecordActivity.class);
                        intent5.putExtra("intent_injury_child", parent.mChild.getId());
                        intent = intent5;
                        intent5.putExtra("intent_injury_child_name", parent.mChild.getName());
                        break;
                    }
                    case R.id.item_menu_child_goals: {
                        Intent intent6 = new Intent(parent.getHostActivity(), ChildGoalActivity.class);
                        intent6.putExtra("intent_injury_child", parent.mChild.getId());
                        intent = intent6;
                        break;
                    }
                    case R.id.item_menu_child_docs: {
                        Intent intent7 = new Intent(parent.getHostActivity(), ChildDocumentActivity.class);
                        intent7.putExtra("intent_injury_child", parent.mChild.getId());
                        intent = intent7;
                        intent7.putExtra("intent_injury_child_name", parent.mChild.getName());
                        break;
                    }
                    case R.id.item_menu_child_create_medical: {
                        // Under the same "intent_injury_child" key, this case stores the whole
                        // mChild object instead of its id, so the receiving screen gets a
                        // different value type for that key. The create-report and private-note
                        // cases do the same.
                        intent = new Intent(parent.getHostActivity(), MedicationFormActivity.class);
                        intent.putExtra("intent_injury_child", parent.mChild);
                        break;
                    }
                    case R.id.item_menu_child_medical: {
                        Intent intent8 = new Intent(parent.getHostActivity(), MedicationDetailActivity.class);
                        intent8.putExtra("intent_injury_child", parent.mChild.getId());
                        intent = intent8;
                        intent8.putExtra("intent_injury_child_name", parent.mChild.getName());
                        break;
                    }
                    case R.id.item_menu_view_child_post: {
                        // Builds the timeline filter from a prefix and the child id, so id "42"
                        // gives "childid_42". The child's name becomes the title shown by
                        // MainActivity.
                        String str3 = "childid_" + parent.mChild.getId();
                        intent = new Intent(parent.getHostActivity(), MainActivity.class);
                        intent.putExtra("intent_timeline_filter", str3);
                        intent.putExtra("intent_timeline_title", parent.mChild.getName());
                        break;
                    }
                    default:
                        // Item ids that the first switch does not match are tried against the
                        // child_detail_more ids here. An id that neither switch matches leaves
                        // intent null when the code reaches startScreen.
                        switch (item.getItemId()) {
                            case R.id.child_detail_more_create_report: {
                                intent = new Intent(parent.getHostActivity(), GalneZaActivity.class);
                                intent.putExtra("intent_injury_child", parent.mChild);
                                break;
                            }
                            case R.id.child_detail_more_dev_sum: {
                                Intent intent9 = new Intent(parent.getHostActivity(), DevelopmentalSummaryActivity.class);
                                intent9.putExtra("intent_injury_child", parent.mChild.getId());
                                intent = intent9;
                                intent9.putExtra("intent_injury_child_name", parent.mChild.getName());
                                break;
                            }
                            case R.id.child_detail_more_note: {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parent.getHostActivity());
                                // Inflates with a null root because the dialog supplies the
                                // container through setView below.
                                View view = LayoutInflater.from(parent.getHostActivity()).inflate(R.layout.dialog_edit_child_note, null);
                                dialogBuilder.setCancelable(true);
                                dialogBuilder.setView(view);
                                EditText noteInput = (EditText) view.findViewById(R.id.dialog_child_note_edt);
                                TextView okBtn = (TextView) view.findViewById(R.id.dialog_child_note_btn_ok);
                                TextView titleLb = (TextView) view.findViewById(R.id.dialog_child_note_lb_title);
                                titleLb.setText(R.string.add_note_parent);
                                noteInput.setHint(R.string.write_comment);
                                // The dialog is created before the OK button listener is attached,
                                // so ActionClickListener receives this dialog instance along with
                                // the note input and the fragment.
                                final AlertDialog alertDialog = dialogBuilder.create();
                                okBtn.setOnClickListener(new ActionClickListener(noteInput, parent, alertDialog));
                                alertDialog.show();
                                // Returns early because this item opens a dialog instead of a
                                // screen, so startScreen is not reached.
                                return false;
                            }
                            case R.id.child_detail_more_note_private: {
                                intent = new Intent(parent.getHostActivity(), PrivateNoteActivity.class);
                                intent.putExtra("intent_injury_child", parent.mChild);
                                break;
                            }
                            case R.id.child_detail_more_view_incident_report: {
                                Intent intent10 = new Intent(parent.getHostActivity(), ParentIncidentReportsActivity.class);
                                intent10.putExtra("intent_injury_child", parent.mChild.getId());
                                intent = intent10;
                                intent10.putExtra("intent_injury_child_name", parent.mChild.getName());
                                break;
                            }
                        }
                }
                // Launches whichever intent the matched case built.
                parent.startScreen(intent);
                return false;
            }
            case 2: {     /* MessageListActivity */
                final MessageListActivity parent = (MessageListActivity) adaptScreen;
                // The unread item sets the filter to "unreadmsg" and any other item sets it to
                // "-". The filter is assigned before the reload below, so the reload sees the new
                // value.
                parent.filter = item.getItemId() == R.id.item_unread_message ? "unreadmsg" : "-";
                MessageListActivity.reload$default(parent, 0, false, 3);
                return false;
            }
            case 3: {    /* PushNotificationActivity */
                final PushNotificationActivity parent = (PushNotificationActivity) adaptScreen;
                String str = item.getTitle().toString();
                boolean isStrEmpty = str.length() == 0;
                int resId = ResourceIds.push_tv_for;
                // The same cached view is looked up again below for the tag, using the same
                // ResourceIds.push_tv_for id.
                CustomClickTextView pushTv = (CustomClickTextView) parent.findViewCached(resId);
                // An empty title shows the zero string, and any other title shows itself. The title
                // itself is kept as the view's tag, so the chosen value stays on the view.
                if (isStrEmpty) {
                    pushTv.setText(R.string.zero);
                } else {
                    pushTv.setText(str);
                }
                CustomClickTextView pushTv2 = (CustomClickTextView) parent.findViewCached(resId);
                pushTv2.setTag(str);
                return false;
            }
            case 4: {   /* ReportListFragment */
                final ReportListFragment parent = (ReportListFragment) adaptScreen;
                // The zero-time item clears the field to an empty string, with no am or pm suffix.
                if (item.getItemId() == R.id.sytalio_time_0) {
                    parent.getSytalioText().setText("");
                } else {
                    // hours 9 to 11 are morning times, every other entry is afternoon
                    String changedTime = item.getItemId() == R.id.sytalio_time_9
                            || item.getItemId() == R.id.sytalio_time_10
                            || item.getItemId() == R.id.sytalio_time_11 ? "am" : "pm";
                    TextView sytalioText = parent.getSytalioText();
                    // Joins the title and period with a space. Item sytalio_time_10 titled "10:00"
                    // gives "10:00 am", and any id outside 9 to 11 gets "pm".
                    String txt = String.format("%s %s", Arrays.copyOf(new Object[]{item.getTitle().toString(), changedTime}, 2));
                    sytalioText.setText(txt);
                }
                return false;
            }
            case 5: {  /* StaffDiaryActivity */
                final StaffDiaryActivity parent = (StaffDiaryActivity) adaptScreen;
                DiaryPagerAdapter diaryPagerAdapter = parent.pagerAdapter;

                // The current pager page selects the fragment from the adapter's fragments list,
                // so the filter applies only to the visible diary tab.
                int currentItem = ((ViewPager) parent.findViewCached(ResourceIds.staffDiaryViewPager)).getCurrentItem();
                BaseFragment baseFragment = (BaseFragment) diaryPagerAdapter.fragments.get(currentItem);
                StaffDiaryFragment staffDiaryFragment = (StaffDiaryFragment) baseFragment;

                // A null list entry skips the filtering, but the method still returns false.
                if (staffDiaryFragment != null) {
                    // The clicked item id is passed to ItemPredicate as the filter argument,
                    // together with the constant 1.
                    final int position = item.getItemId();
                    // subscribeOn(io) runs the iteration and filtering on an IO thread, and
                    // observeOn(mainThread) delivers the collected list on the UI thread. The
                    // resulting Single emits one list that holds only the entries matching the
                    // predicate.
                    Single filteredReports = Observable.fromIterable(staffDiaryFragment.getDiaryList())
                            .filter(new ItemPredicate(position, 1))
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());
                    DiaryCallbacks diaryCallbacks = new DiaryCallbacks(staffDiaryFragment, 2);
                    // BiConsumerSingleObserver calls DiaryCallbacks once: with the list and a null
                    // error on success, or with a null list and the error on failure. One object
                    // therefore handles both outcomes.
                    filteredReports.subscribe(new BiConsumerSingleObserver<>(diaryCallbacks));
                }
                return false;
            }
            case 6: {  /* UploadActivity */
                UploadActivity parent = (UploadActivity) adaptScreen;
                // selectType receives the item's display title, not its id.
                parent.selectType(item.getTitle().toString());
                if (!parent.isPortfolio) {
                    PostPresenter postPresenter = parent.getPresenter();
                    String title = item.getTitle().toString();
                    // Saves the chosen title as the draft portfolio value only when the screen is
                    // not in portfolio mode.
                    PrefsHolder.INSTANCE.putString("pref_post_draft_portfolio", title);
                }
                return false;
            }
            case 7: {    /* MessageView */
                final MessageView parent = (MessageView) adaptScreen;
                switch (item.getItemId()) {
                    case R.id.view_message_option_delete: {
                        // Only shows the confirmation. The delete action is handed to a
                        // DialogClickListener built on this message view.
                        DialogHelper.instance.showConfirmDialog(parent.mAct, parent.mAct.getString(R.string.delete), parent.mAct.getString(R.string.msg_are_you_sure_want_to_delete), parent.mAct.getString(R.string.ok), parent.mAct.getString(R.string.cancel), new DialogClickListener(parent), null, false);
                        return false;
                    }
                    case R.id.view_message_option_edit: {
                        // Editing hands the view's media to the message callback and does nothing
                        // else here.
                        parent.mMessageCallback.onMediaSelected(parent.mMedia);
                        return false;
                    }
                    case R.id.view_message_option_pin: {
                        MessageApi api = parent.messageApi;
                        String id = parent.mMedia.getId();
                        CommentActionCallback callback = parent.messageCallback;
                        // Throws NullPointerException here if the view has no MessageApi, before
                        // any request body is built.
                        Objects.requireNonNull(api);
                        // The request has the shape {"message": {"Token", "UserId", "Id",
                        // "CentreId"}}, where Id is the message's media id and the other fields
                        // come from preferences, each defaulting to an empty string.
                        JsonObject message = new JsonObject();
                        SharedPreferences prefs = PrefsHolder.prefs;
                        String token;
                        if (prefs == null || (token = prefs.getString("pref_user_tkn", "")) == null) {
                            token = "";
                        }
                        message.addProperty("Token", token);
                        String userId;
                        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        message.addProperty("UserId", userId);
                        message.addProperty("Id", id);
                        String centreId;
                        if (prefs == null || (centreId = prefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }
                        message.addProperty("CentreId", centreId);
                        JsonObject body = new JsonObject();
                        body.add("message", message);
                        // The network call runs on an IO thread and its result comes back on the
                        // UI thread. In the subscribe call, the first handler (code 2) gets the
                        // success value and the second (code 3) gets the error, and both report to
                        // the view's messageCallback.
                        new ApiClientFactory().messageService.pinMessage(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MessageActionResultHandler(callback, 2), new MessageActionResultHandler(callback, 3));
                        return false;
                    }
                    default:
                        // Any other message menu item does nothing.
                        return false;
                }
            }
            default: {    /* PostView */
                final PostView parent = (PostView) adaptScreen;
                // Used only by the edit branch for custom media; the other branches leave it
                // empty.
                String url = "";
                switch (item.getItemId()) {
                    case R.id.home_timeline_option_delete: {
                        DialogHelper.instance.showConfirmDialog(parent.mAct, parent.mAct.getString(R.string.delete), parent.mAct.getString(R.string.msg_are_you_sure_want_to_delete), parent.mAct.getString(R.string.ok), parent.mAct.getString(R.string.cancel), new DialogClickListener(parent), null, false);
                        break;
                    }
                    case R.id.home_timeline_option_edit: {
                        // Non-custom media open UploadActivity in edit mode with extend set to
                        // false. Custom media skip this and go to the web form URL built below.
                        if (!parent.mMedia.isCustom()) {
                            Intent intent11 = new Intent(parent.mAct, UploadActivity.class);
                            intent11.putExtra("intent_upload", parent.mMedia);
                            intent11.putExtra("intent_media_edit", true);
                            intent11.putExtra("intent_media_extend", false);
                            parent.mAct.startActivity(intent11);
                            break;
                        }
                        SharedPreferences prefs = PrefsHolder.prefs;
                        // The development-mode flag chooses between the two templates. Missing
                        // preferences or an unset flag select the non-development template.
                        if (prefs != null && prefs.getBoolean("pref_is_development_mode_enabled", false)) {
                            url = "https://portal-develop.vendor.example/_centre/formsubmission.aspx?pId=%s&tkn=%s&postId=%s&centreId=%s";
                        } else {
                            url = "https://portal.vendor.example/_centre/formsubmission.aspx?pId=%s&tkn=%s&postId=%s&centreId=%s";
                        }
                        String userId;
                        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        String token;
                        if (prefs == null || (token = prefs.getString("pref_user_tkn", "")) == null) {
                            token = "";
                        }
                        String postId = parent.mMedia.getId();
                        String centreId;
                        if (prefs == null || (centreId = prefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }

                        // Fills the four %s slots in order: user id, token, post id, centre id.
                        // Empty preference values produce empty parameters rather than a failure.
                        url = String.format(url, Arrays.copyOf(new Object[]{
                                userId,
                                token,
                                postId,
                                centreId
                        }, 4));
                        PostEditCallback callback = parent.mCallback;
                        // The form is opened through the view's callback instead of starting an
                        // activity from here.
                        callback.openUrl(url);
                        break;
                    }
                    case R.id.home_timeline_option_extend: {
                        // Same extras as the edit branch except that extend is true, so
                        // UploadActivity gets both flags set.
                        Intent intent12 = new Intent(parent.mAct, UploadActivity.class);
                        intent12.putExtra("intent_upload", parent.mMedia);
                        intent12.putExtra("intent_media_edit", true);
                        intent12.putExtra("intent_media_extend", true);
                        parent.mAct.startActivity(intent12);
                        break;
                    }
                    case R.id.home_timeline_option_mute: {
                        PostHelper postHelper = parent.helper;
                        MediaEntity media = parent.mMedia;
                        // Fails with NullPointerException here if the post view has no helper,
                        // before the request is built.
                        Objects.requireNonNull(postHelper);
                        // The body is {"notification": {"UserId", "Token", "Id", "CentreId"}},
                        // with Id taken from the post's media.
                        JsonObject notification = new JsonObject();
                        SharedPreferences prefs = PrefsHolder.prefs;
                        String userId;
                        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        notification.addProperty("UserId", userId);
                        String token;
                        if (prefs == null || (token = prefs.getString("pref_user_tkn", "")) == null) {
                            token = "";
                        }
                        notification.addProperty("Token", token);
                        notification.addProperty("Id", media.getId());
                        String centreId;
                        if (prefs == null || (centreId = prefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }
                        notification.addProperty("CentreId", centreId);
                        JsonObject body = new JsonObject();
                        body.add("notification", notification);
                        // enqueue sends the request asynchronously, and MuteResultHandler receives
                        // the outcome along with the post view.
                        new ApiClientFactory().postService.muteNotification(body).enqueue(new MuteResultHandler(parent));
                        break;
                    }
                    case R.id.home_timeline_option_pin: {
                        PostHelper postHelper = parent.helper;
                        MediaEntity media = parent.mMedia;
                        BaseView listView = parent.mView;
                        Objects.requireNonNull(postHelper);
                        // The loading indicator is shown before the request goes out. This branch
                        // never hides it; that is left to the result handling.
                        listView.showLoading();
                        JsonObject post = new JsonObject();
                        SharedPreferences prefs = PrefsHolder.prefs;
                        String userId;
                        if (prefs == null || (userId = prefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        post.addProperty("UserId", userId);
                        String token;
                        if (prefs == null || (token = prefs.getString("pref_user_tkn", "")) == null) {
                            token = "";
                        }
                        post.addProperty("Token", token);
                        post.addProperty("Id", media.getId());
                        // Sends the opposite of the current pinned state, so a pinned post sends
                        // false and an unpinned one sends true, which makes the item a toggle.
                        post.addProperty("Pinned", Boolean.valueOf(!media.isPinned()));
                        String centreId;
                        if (prefs == null || (centreId = prefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }
                        post.addProperty("CentreId", centreId);
                        JsonObject body = new JsonObject();
                        // The wrapper key is "posts", which differs from the "notification" and
                        // "message" keys used by the other requests.
                        body.add("posts", post);
                        // PinResultHandler receives the outcome of the asynchronous pin request
                        // together with the post view.
                        new ApiClientFactory().postService.pinPost(body).enqueue(new PinResultHandler(parent));
                        break;
                    }
                }
                // Delete, edit, extend, mute, pin and any unknown item all end here with false.
                return false;
            }
        }
    }

    /**
     * Declared as Object because it can hold any of the nine screen types. Its runtime type always
     * matches the screenType set in the same constructor.
     */
    public final Object adaptScreen;
    // selects which screen's menu this listener serves
    public final int screenType;

    /**
     * Code 0 selects the checklist filter branch.
     */
    public ItemMenuClickListener(ChecklistDayFragment fragment) {
        screenType = 0;
        adaptScreen = fragment;
    }

    /**
     * Code 1 selects the child detail branch with its nested item switch.
     */
    public ItemMenuClickListener(ChildDetailFragment fragment) {
        screenType = 1;
        adaptScreen = fragment;
    }

    /**
     * Code 2 selects the message filter and reload branch.
     */
    public ItemMenuClickListener(MessageListActivity messageListActivity) {
        screenType = 2;
        adaptScreen = messageListActivity;
    }

    /**
     * Code 3 selects the branch that writes the item title into the push notification text view.
     */
    public ItemMenuClickListener(PushNotificationActivity pushNotificationActivity) {
        screenType = 3;
        adaptScreen = pushNotificationActivity;
    }

    /**
     * Code 4 selects the time-label branch.
     */
    public ItemMenuClickListener(ReportListFragment reportListFragment) {
        screenType = 4;
        adaptScreen = reportListFragment;
    }

    /**
     * Code 5 selects the background diary filtering branch.
     */
    public ItemMenuClickListener(StaffDiaryActivity staffDiaryActivity) {
        screenType = 5;
        adaptScreen = staffDiaryActivity;
    }

    /**
     * Code 6 selects the upload type branch.
     */
    public ItemMenuClickListener(UploadActivity uploadActivity) {
        screenType = 6;
        adaptScreen = uploadActivity;
    }

    /**
     * Code 7 selects the message option branch.
     */
    public ItemMenuClickListener(MessageView messageView) {
        screenType = 7;
        adaptScreen = messageView;
    }

    /**
     * Code 8 has no case of its own and reaches the default branch in onMenuItemClick, which is
     * written for PostView.
     */
    public ItemMenuClickListener(PostView postView) {
        screenType = 8;
        adaptScreen = postView;
    }
}
