/*
 * Turns upload-service results into screen updates and, once a media upload succeeds, into a
 * create or update post request. The constructor captures everything that describes the post.
 * onResult then forwards progress, reports failures, or assembles a JSON body from stored
 * preferences, the captured flags and lists, and the positional fields array. The presenter's
 * sending flag gates that work: when it is set, nothing is built or sent and the view hears
 * nothing from here. A non-empty postId selects the update endpoint with UpdatePostCallback,
 * otherwise the create endpoint with CreatePostCallback, and those callbacks deliver the final
 * result to the view.
 */
package app.post;

import app.attendance.JsonFieldSetter;
import app.attendance.JsonPairFactory;

import app.upload.UploadResultReceiver;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.api.ApiCallback;
import app.api.ApiClientFactory;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.OutcomeEntity;
import au.com.dortelio.entity.UserEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

import app.util.DialogHelper;
import app.util.PrefsHolder;
import app.util.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class UploadServiceListener implements UploadResultReceiver.ResultListener {

    /**
     * Positional post values. onResult reads indices 0 through 20, so the array needs at least 21
     * entries. For example, 0 goes to Post, 4 to Portfolio, 19 (or 6 for observations) to Title,
     * and 20 to LinkTo.
     */
    public final String[] fields;

    /**
     * May be null or empty, in which case ProgramId and Program are sent as empty strings.
     */
    public final List<DiaryEntity> diaries;

    public final PostPresenter presenter;

    /**
     * Only each entry's id is sent, as the ChildrenGoals array.
     */
    public final List<OutcomeEntity> goalIds;

    public final List<OutcomeEntity> phoenixCups;

    public final List<OutcomeEntity> aboriginalWays;

    public final List<OutcomeEntity> sevenPillars;

    public final List<OutcomeEntity> outcomes;

    public final boolean noCommenting;

    public final boolean privatePost;

    /**
     * Sent only when editing and only when non-empty.
     */
    public final String changeDate;

    public final List<OutcomeEntity> tags;

    /**
     * Their ids form the StaffId array; null sends an empty array.
     */
    public final List<UserEntity> users;

    public final boolean draft;

    public final boolean announcement;

    /**
     * Null or empty means a new post; any other value makes the request an edit of that post.
     */
    public final String postId;

    /**
     * Keeps the given lists and array by reference; they are read only later, when the service
     * reports a result.
     */
    public UploadServiceListener(PostPresenter presenter, String postId, String changeDate, boolean privatePost, boolean announcement, boolean draft, boolean noCommenting, List<OutcomeEntity> aboriginalWays, List<OutcomeEntity> outcomes, List<OutcomeEntity> tags, List<OutcomeEntity> phoenixCups, List<OutcomeEntity> sevenPillars, List<UserEntity> users, List<DiaryEntity> diaries, List<OutcomeEntity> goalIds, String[] fields) {
        this.presenter = presenter;
        this.postId = postId;
        this.changeDate = changeDate;
        this.privatePost = privatePost;
        this.announcement = announcement;
        this.draft = draft;
        this.noCommenting = noCommenting;
        this.aboriginalWays = aboriginalWays;
        this.outcomes = outcomes;
        this.tags = tags;
        this.phoenixCups = phoenixCups;
        this.sevenPillars = sevenPillars;
        this.users = users;
        this.diaries = diaries;
        this.goalIds = goalIds;
        this.fields = fields;
    }

    @Override
    public void onResult(int resultCode, Bundle data) {
        // A result without a bundle counts as a failure, whatever the code.
        if (data == null) {
            UploadView v2 = this.presenter.view;
            if (v2 != null) {
                v2.onPostResult(false, "");
            }

            return;
        }

        switch (resultCode) {
            // Code 200 carries upload progress, passed straight to the view; Bundle.getInt yields
            // 0 when the key is absent.
            case 200:
                int progress = data.getInt("intent_upload_service_progress");
                UploadView v2 = this.presenter.view;
                if (v2 != null) {
                    v2.onUploadProgress(progress);
                }
                break;

            // Code 201 marks completion: the success flag decides between building the post
            // request and reporting failure.
            case 201:
                if (data.getBoolean("intent_upload_service_success")) {
                    // The URL and type of the uploaded media, as returned by the service, travel
                    // with the post.
                    String mediaUrl = data.getString("intent_upload_service_media_url");
                    String mediaType = data.getString("intent_upload_service_media_type");
                    PostPresenter postPresenter = this.presenter;
                    String postId = this.postId;
                    String changeDate = this.changeDate;
                    boolean privatePost = this.privatePost;
                    boolean announcement = this.announcement;
                    boolean draft = this.draft;
                    boolean noCommenting = this.noCommenting;
                    List<OutcomeEntity> aboriginalWays = this.aboriginalWays;
                    List<OutcomeEntity> outcomes = this.outcomes;
                    List<OutcomeEntity> tags = this.tags;
                    List<OutcomeEntity> phoenixCups = this.phoenixCups;
                    List<OutcomeEntity> sevenPillars = this.sevenPillars;
                    List<UserEntity> users = this.users;
                    List<DiaryEntity> diaries = this.diaries;
                    List<OutcomeEntity> goalIds = this.goalIds;
                    String[] fields = this.fields;
                    Objects.requireNonNull(postPresenter);
                    // When cancelUpload has set sending, no request is built or sent, and this
                    // listener reports nothing to the view.
                    if (!postPresenter.sending) {
                        // For example, postId null or "" gives edit false and a create; "42" gives
                        // edit true and an update.
                        boolean edit = !(postId == null || postId.length() == 0);
                        String[] strArr = Arrays.copyOf(fields, fields.length);
                        // createRequestParams
                        JsonObject params = JsonPairFactory.buildRequestJson("pref_user_id", "preName", "", "defaultValue");

                        // appendUserAndToken
                        SharedPreferences userPrefs = PrefsHolder.prefs;
                        String userId;
                        // Missing preferences or a missing value both fall back to an empty user
                        // id; the token and centre id below default the same way.
                        if (userPrefs == null || (userId = userPrefs.getString("pref_user_id", "")) == null) {
                            userId = "";
                        }
                        SharedPreferences tokenPrefs = PrefsHolder.prefs;
                        String userToken;
                        if (tokenPrefs == null || (userToken = tokenPrefs.getString("pref_user_tkn", "")) == null) {
                            userToken = "";
                        }
                        JsonFieldSetter.addFieldAndValidate(params, "UserId", userId, "pref_user_tkn", "preName", "", "defaultValue");
                        params.addProperty("Token", userToken);

                        params.addProperty("Post", strArr[0]);
                        params.addProperty("Children", strArr[1]);
                        params.addProperty("ChildrenIds", strArr[2]);
                        // The index order differs from the key order here: index 4 feeds Portfolio
                        // and index 3 feeds LearningOutcomes.
                        params.addProperty("Portfolio", strArr[4]);
                        params.addProperty("LearningOutcomes", strArr[3]);

                        SharedPreferences centrePrefs = PrefsHolder.prefs;
                        String centreId;
                        if (centrePrefs == null || (centreId = centrePrefs.getString("pref_centre_id", "")) == null) {
                            centreId = "";
                        }
                        JsonFieldSetter.addFieldAndValidate(params, "Nqs", strArr[5], "pref_centre_id", "preName", "", "defaultValue");
                        params.addProperty("CentreId", centreId);
                        // Sent as a JSON boolean, unlike NoCommenting and Draft below, which go
                        // out as yes/no strings.
                        params.addProperty("PrivatePost", privatePost);

                        // appendDetailedFields
                        params.addProperty("Title", strArr[19]);
                        params.addProperty("Theorists", strArr[14]);
                        params.addProperty("DevelopmentalMilestones", strArr[15]);
                        params.addProperty("PrinciplesPractices", strArr[16]);
                        params.addProperty("Mtop", strArr[17]);
                        params.addProperty("KindyOutcomes", strArr[18]);

                        // appendDiaries
                        if (diaries != null && !diaries.isEmpty()) {
                            // Ids and titles are joined in the same order with commas and no
                            // spaces. For example, diaries with ids 3 and 7 give ProgramId "3,7".
                            StringBuilder ids = new StringBuilder();
                            StringBuilder names = new StringBuilder();

                            // The separator starts empty so the first entry gets no leading comma;
                            // later entries get one.
                            String sep = "";
                            for (DiaryEntity diary : diaries) {
                                ids.append(sep).append(diary.getId());
                                names.append(sep).append(diary.getTitle());
                                sep = ",";
                            }

                            params.addProperty("ProgramId", ids.toString());
                            params.addProperty("Program", names.toString());
                        } else {
                            params.addProperty("ProgramId", "");
                            params.addProperty("Program", "");
                        }

                        // appendUserList
                        ArrayList userIds = new ArrayList();
                        if (users != null) {
                            for (UserEntity user : users) {
                                userIds.add(user.getId());
                            }
                        }
                        // addListToJson writes the gathered values as a JSON array under its key
                        // and returns a new empty list. So the values collected by the loop just
                        // above each call are what that call stores, and the next loop starts
                        // fresh.
                        userIds = JsonListHelper.addListToJson(userIds, params, "StaffId");

                        // appendOutcomeList
                        if (outcomes != null) {
                            for (OutcomeEntity outcome : outcomes) {
                                String value = outcome.getOutcome();
                                // Kotlin's checkNotNull throws NullPointerException for a null
                                // outcome, which ends onResult before any request is sent; the
                                // same holds for the loops below.
                                Intrinsics.checkNotNull(value);
                                userIds.add(value);
                            }
                        }
                        userIds = JsonListHelper.addListToJson(userIds, params, "AboriginalWay");

                        // appendAboriginalWays
                        if (aboriginalWays != null) {
                            for (OutcomeEntity outcome : aboriginalWays) {
                                String value = outcome.getOutcome();
                                Intrinsics.checkNotNull(value);
                                userIds.add(value);
                            }
                        }
                        userIds = JsonListHelper.addListToJson(userIds, params, "PhoenixCups");

                        // appendPhoenixCups
                        if (phoenixCups != null) {
                            for (OutcomeEntity outcome : phoenixCups) {
                                String value = outcome.getOutcome();
                                Intrinsics.checkNotNull(value);
                                userIds.add(value);
                            }
                        }
                        userIds = JsonListHelper.addListToJson(userIds, params, "SevenPillars");

                        // appendSevenPillars
                        if (sevenPillars != null) {
                            for (OutcomeEntity outcome : sevenPillars) {
                                String value = outcome.getOutcome();
                                Intrinsics.checkNotNull(value);
                                userIds.add(value);
                            }
                        }
                        userIds = JsonListHelper.addListToJson(userIds, params, "KoolKidz");

                        // Custom tags contribute getTag rather than getOutcome, under the same
                        // null check.
                        if (tags != null) {
                            for (OutcomeEntity outcome : tags) {
                                String value = outcome.getTag();
                                Intrinsics.checkNotNull(value);
                                userIds.add(value);
                            }
                        }
                        userIds = JsonListHelper.addListToJson(userIds, params, "CustomTags");

                        // Goal ids are added without a null check on each id, and this last group
                        // is serialized directly rather than through the helper.
                        if (goalIds != null) {
                            for (OutcomeEntity goal : goalIds) {
                                userIds.add(goal.getId());
                            }
                        }

                        params.add("ChildrenGoals", new Gson().toJsonTree(userIds));

                        // appendObservationFields
                        if (Intrinsics.areEqual(strArr[4], "Observation") || Intrinsics.areEqual(strArr[4], "Follow Up")) {
                            // Only an exact, case-sensitive Portfolio of Observation or Follow Up
                            // sends indices 6 to 13. This Title overwrites the index 19 value set
                            // earlier, because addProperty replaces an existing member of the same
                            // name.
                            params.addProperty("Title", strArr[6]);
                            params.addProperty("ObDate", strArr[7]);
                            params.addProperty("ObStart", strArr[8]);
                            params.addProperty("ObEnd", strArr[9]);
                            params.addProperty("Observation", strArr[10]);
                            params.addProperty("Evaluation", strArr[11]);
                            params.addProperty("WhereToNext", strArr[12]);
                            params.addProperty("FollowUpDate", strArr[13]);
                        }

                        // appendEditFields
                        if (edit) {
                            // An edit always sends Id, LinkTo and Announcement, even when LinkTo
                            // is empty or Announcement is false.
                            params.addProperty("Id", postId);
                            params.addProperty("LinkTo", strArr[20]);
                            params.addProperty("Announcement", announcement);
                            // ChangeDate is omitted when it is null or empty.
                            if (!(changeDate == null || changeDate.length() == 0)) {
                                params.addProperty("ChangeDate", changeDate);
                            }
                        } else {
                            // A new post omits LinkTo when it is empty and omits Announcement
                            // unless it is true.
                            if (strArr[20].length() > 0) {
                                params.addProperty("LinkTo", strArr[20]);
                            }

                            if (announcement) {
                                params.addProperty("Announcement", true);
                            }
                        }

                        // NoCommenting appears only as "yes"; when the flag is false the member is
                        // absent.
                        if (noCommenting) {
                            params.addProperty("NoCommenting", "yes");
                        }

                        DialogHelper dialogHelper = DialogHelper.instance;
                        params.addProperty("MediaType", mediaType);
                        params.addProperty("IsParent", dialogHelper.isParent());
                        params.addProperty("Centre", UserSession.getCentre());
                        // A missing media URL is sent as an empty string.
                        params.addProperty("MediaUrl", mediaUrl == null ? "" : mediaUrl);
                        params.addProperty("Username", UserSession.getEmail());
                        // Draft goes out on every edit and on new drafts. For example, edit false
                        // with draft true sends "yes", edit true with draft false sends "no", and
                        // a new non-draft post omits the member.
                        if (edit || draft) {
                            params.addProperty("Draft", !draft ? "no" : "yes");
                        }

                        // All fields are nested under a posts member of the request body.
                        JsonObject request = new JsonObject();
                        request.add("posts", params);
                        request.toString();

                        // Sending is checked again right before the call is created; when it is
                        // true, no request is made and no callback will report.
                        if (!postPresenter.sending) {
                            Call<BaseEntity> call;
                            ApiCallback<BaseEntity> callback;
                            // The edit flag picks both the endpoint and the callback, so updates
                            // report through post_updated and creates through media_posted.
                            if (edit) {
                                call = new ApiClientFactory().apiService.updatePost(request);
                                callback = new UpdatePostCallback(postPresenter);
                            } else {
                                call = new ApiClientFactory().apiService.createPost(request);
                                callback = new CreatePostCallback(postPresenter);
                            }

                            // Retrofit's enqueue returns at once; the callback, not this method,
                            // later reports the outcome to the view.
                            call.enqueue(callback);
                        }

                    }

                    // Returning here skips the failure report below, whether or not a request was
                    // sent.
                    return;
                }

                // Reached only when code 201 arrives with the success flag false.
                UploadView postView = this.presenter.view;
                if (postView != null) {
                    postView.onPostResult(false, "");
                }
                break;

            // Any other result code is ignored and nothing reaches the view.
            default:
                break;
        }
    }
}
