/*
 * Declares the app's server endpoints for Retrofit, which builds the implementation from the
 * annotations: each path resolves against the base URL, each @Query argument becomes a query
 * parameter, and each @Body object is serialized by the Retrofit instance's converter. The return
 * type decides how a request runs: a Call is enqueued or executed by the caller, while Observable
 * and Single come from an RxJava 2 call adapter and send the request on subscribe. ResponseBody
 * results hand the raw body to the caller to parse. Several paths are declared more than once with
 * other parameters or result types.
 */
package app.api;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.BoardEntity;
import au.com.dortelio.entity.CalendarEntity;
import au.com.dortelio.entity.CasualEntity;
import au.com.dortelio.entity.ChecklistEntity;
import au.com.dortelio.entity.ChildDetailEntity;
import au.com.dortelio.entity.ChildGoalEntity;
import au.com.dortelio.entity.DayAvailabilityEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.EvacuationEntity;
import au.com.dortelio.entity.FormBuilderEntity;
import au.com.dortelio.entity.InfoEntity;
import au.com.dortelio.entity.InjuryEntity;
import au.com.dortelio.entity.LibraryEntity;
import au.com.dortelio.entity.HomePopupEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.ProgramEntity;
import au.com.dortelio.entity.DiaryEntity;
import au.com.dortelio.entity.ReportEntity;
import au.com.dortelio.entity.SytalioChangePopupEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.entity.SettingEntity;
import au.com.dortelio.entity.UserEntity;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app's server API. Loads take the session as query parameters; saves post the JsonObject that the caller builds. */
public interface ApiService {

    // Loads

    @GET("learning-outcomes")
    Observable<List<au.com.dortelio.entity.OutcomeEntity>> getLearningOutcomes(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * GET rooms is declared three times with the same parameters: this and getFilter parse a room
     * list in a Call, getRoomList in an Observable, so the server sees one request from each.
     */
    @GET("rooms")
    Call<List<RoomEntity>> getRooms(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("rooms")
    Call<List<RoomEntity>> getFilter(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * The request goes out on subscribe, and an HTTP error status ends the stream with an error
     * instead of a list.
     */
    @GET("rooms")
    Observable<List<RoomEntity>> getRoomList(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Same path as getStaff further down, but keyed by staffId and returning the raw body for the
     * caller to parse.
     */
    @GET("staff")
    Observable<ResponseBody> getStaffMember(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token);

    /**
     * Year and month are sent as the caller formats them; the body comes back raw.
     */
    @GET("events")
    Call<ResponseBody> getCalendarEvents(@Query("year") String year, @Query("month") String month, @Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Retrofit leaves out a query whose value is null, so a null eventId sends only centre, user
     * and token.
     */
    @GET("events")
    Call<List<CalendarEntity>> getEvents(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("eventId") String eventId);

    /**
     * Staff loads like this take staffId where most loads take userId; both are plain strings, so
     * a swapped argument still compiles.
     */
    @GET("sleep-reports")
    Observable<List<ReportEntity>> getSleepReports(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token, @Query("roomId") String roomId);

    @GET("sleep-reports/children")
    Observable<List<ReportEntity>> getSleepCheckDetails(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token, @Query("roomId") String roomId, @Query("date") String date);

    /**
     * The records value fills the path, e.g. "sleep-reports" gives GET sleep-reports/children, the
     * same request as getSleepCheckDetails with these arguments.
     */
    @GET("{records}/children")
    Observable<List<ReportEntity>> getRecordDetails(@Path("records") String records, @Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token, @Query("roomId") String roomId, @Query("date") String date);

    /**
     * getSytalioChildren sends the same GET children request with the same list type, but as a
     * Call.
     */
    @GET("children")
    Observable<List<UserEntity>> getRoomChildren(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token, @Query("roomId") String roomId);

    /**
     * int queries are always sent, so a first page still carries offset=0; getRelatedPosts reads
     * the same path parsed as a list.
     */
    @GET("posts")
    Call<ResponseBody> getPosts(@Query("userId") String userId, @Query("token") String token, @Query("centreId") String centreId, @Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset);

    /** The centre's posts as a list, for the related-posts picker (app.media.MediaListCallback). */
    @GET("posts")
    Call<List<MediaEntity>> getRelatedPosts(@Query("userId") String userId, @Query("token") String token, @Query("centreId") String centreId, @Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Post loads put userId and token before centreId, unlike most methods here, so callers must
     * follow each method's own order.
     */
    @GET("posts/one")
    Call<MediaEntity> getMedia(@Query("userId") String userId, @Query("token") String token, @Query("centreId") String centreId, @Query("mediaId") String mediaId);

    @GET("user")
    Call<ResponseBody> getUser(@Query("userId") String userId, @Query("token") String token, @Query("centreId") String centreId);

    /**
     * Only centre and location are sent, with no user or token; getDailyInfo sends no centre
     * either.
     */
    @GET("info")
    Call<List<InfoEntity>> get_info(@Query("centreId") String centreId, @Query("location") String location);

    @GET("info/daily")
    Observable<InfoEntity> getDailyInfo(@Query("date") String date, @Query("location") String location);

    /**
     * A null checkListId or date is left out of the URL, as with any null query.
     */
    @GET("checklists")
    Call<List<ChecklistEntity>> getChecklist(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("checkListId") String checkListId, @Query("date") String date);

    /**
     * fetchChildReport sends the identical request and parses it into ChildDetailEntity; this one
     * returns the raw body.
     */
    @GET("children/detail")
    Call<ResponseBody> getChildDetail(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("childId") String childId, @Query("date") String date);

    @GET("children/detail")
    Call<ChildDetailEntity> fetchChildReport(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("childId") String childId, @Query("date") String date);

    @GET("children/parent")
    Observable<ResponseBody> getParentChildren(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("loyalty")
    Observable<BaseEntity> getLoyaltyPoints(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Java picks between the two getForms overloads by argument count; this one never sends
     * formId, the same request as passing null to the four-argument form.
     */
    @GET("forms")
    Observable<List<FormBuilderEntity>> getForms(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * getCurriculum sends the same GET curriculum request as a Call.
     */
    @GET("curriculum")
    Observable<List<DiaryEntity>> getCurriculumPrograms(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * GET diary appears twice: here as an Observable, and as getNewsletters in a Call, both parsed
     * as DiaryEntity lists.
     */
    @GET("diary")
    Observable<List<DiaryEntity>> getDiaryEntries(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("diary")
    Call<List<DiaryEntity>> getNewsletters(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("children/goals")
    Call<List<ChildGoalEntity>> getChildGoals(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("childId") String childId);

    @GET("children/documents")
    Call<List<DiaryEntity>> getChildDocuments(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("childId") String childId);

    /**
     * fetchReports shares this path but puts roomId second and sends no date, so its query differs
     * in order and content.
     */
    @GET("reports")
    Observable<List<ReportEntity>> getReports(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("date") String date, @Query("roomId") String roomId);

    @GET("reports")
    Call<List<ReportEntity>> fetchReports(@Query("centreId") String centreId, @Query("roomId") String roomId, @Query("userId") String userId, @Query("token") String token);

    /**
     * loadNotifications hits the same path with only centreId: no user, token, filter or paging.
     */
    @GET("notifications")
    Call<ResponseBody> getNotifications(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset);

    @GET("notifications")
    Call<ResponseBody> loadNotifications(@Query("centreId") String centreId);

    @GET("websites")
    Call<List<SettingEntity>> getHelpfulWebsites(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("parents")
    Observable<List<UserEntity>> getParentDetails(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Casual bookings and the waitlist both parse into CasualEntity lists.
     */
    @GET("casual-bookings")
    Observable<List<CasualEntity>> getCasualBookings(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("waitlist")
    Observable<List<CasualEntity>> getWaitlistBookings(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    // Accounts

    @POST("user/picture")
    Call<BaseEntity> updateProfilePicture(@Body JsonObject body);

    /**
     * Each POST sends the caller's JsonObject as the body; the field names are set by the caller,
     * not here.
     */
    @POST("user/password")
    Call<BaseEntity> resetPassword(@Body JsonObject body);

    @POST("feedback")
    Call<BaseEntity> sendFeedback(@Body JsonObject body);

    /**
     * The Observable form sends the body on subscribe, not when this method is called.
     */
    @POST("parents/update")
    Observable<BaseEntity> updateParentDetails(@Body JsonObject body);

    // Attendance and sign-in

    @GET("attendance/today")
    Call<List<ReportEntity>> getAttendanceMode(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("location") String location);

    @GET("attendance/parent")
    Call<List<ReportEntity>> getParentChildReports(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Paged like the post loads with an extra type parameter; limit and offset are always sent.
     */
    @GET("attendance/child")
    Call<List<ReportEntity>> getChildAttendance(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("childId") String childId, @Query("type") String type, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * from and to are plain strings, so their date format is up to the caller.
     */
    @GET("attendance/week")
    Observable<List<ReportEntity>> getWeekAttendance(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("roomId") String roomId, @Query("from") String from, @Query("to") String to);

    /**
     * A GET keyed by staffId; postCentreStatus writes to the neighbouring centre/status path.
     */
    @GET("centre/status/current")
    Call<BaseEntity> getCentreStatus(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token);

    @POST("staff/check-in")
    Call<BaseEntity> staffCheckIn(@Body JsonObject body);

    @POST("staff/duty")
    Call<BaseEntity> signInResponsiblePerson(@Body JsonObject body);

    @POST("staff/status")
    Call<BaseEntity> updateStaffStatus(@Body JsonObject body);

    @POST("centre/status")
    Call<BaseEntity> postCentreStatus(@Body JsonObject body);

    @POST("attendance/check-in")
    Call<BaseEntity> checkIn(@Body JsonObject body);

    @POST("attendance/check-out")
    Call<BaseEntity> checkOut(@Body JsonObject body);

    /**
     * signIn and signOut post to the parent sign-in and sign-out paths, while signInParent posts
     * to attendance/signature.
     */
    @POST("attendance/parent-sign-in")
    Call<BaseEntity> signIn(@Body JsonObject body);

    @POST("attendance/parent-sign-out")
    Call<BaseEntity> signOut(@Body JsonObject body);

    @POST("attendance/signature")
    Call<BaseEntity> signInParent(@Body JsonObject body);

    @GET("visitors")
    Call<List<UserEntity>> getVisitors(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @POST("visitors/sign-in")
    Call<BaseEntity> visitorSignIn(@Body JsonObject body);

    @POST("visitors/sign-out")
    Call<BaseEntity> visitorSignOut(@Body JsonObject body);

    @POST("attendance/save")
    Call<BaseEntity> saveAttendance(@Body JsonObject body);

    @POST("attendance/record")
    Call<BaseEntity> recordAttendance(@Body JsonObject body);

    /**
     * As with every save here, the reply is read into BaseEntity, and fields it does not declare
     * are ignored by the converter.
     */
    @POST("attendance/not-attending")
    Call<BaseEntity> recordNonAttendance(@Body JsonObject body);

    @POST("attendance/revert")
    Call<BaseEntity> revertAttendance(@Body JsonObject body);

    @POST("attendance/add")
    Call<BaseEntity> addChildToAttendance(@Body JsonObject body);

    // Reports about children

    @POST("sleep-reports/save")
    Call<BaseEntity> postCalvoTor(@Body JsonObject body);

    /**
     * Pairs with postCalvoTor, both under the sleep-reports path.
     */
    @POST("sleep-reports/delete")
    Call<BaseEntity> deleteCalvoTor(@Body JsonObject body);

    @POST("reports/save")
    Call<BaseEntity> sendReports(@Body JsonObject body);

    /**
     * Temperatures save through an Observable but delete through a Single, which emits one
     * BaseEntity or an error.
     */
    @POST("temperatures/save")
    Observable<BaseEntity> saveTemperature(@Body JsonObject body);

    @POST("temperatures/delete")
    Single<BaseEntity> deleteTemperature(@Body JsonObject body);

    @POST("sunscreen/delete")
    Call<BaseEntity> deleteSunscreen(@Body JsonObject body);

    @POST("bottles/delete")
    Call<BaseEntity> deleteBottle(@Body JsonObject body);

    @GET("children")
    Call<List<UserEntity>> getSytalioChildren(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token, @Query("roomId") String roomId);

    @POST("sytalio-changes/save")
    Call<BaseEntity> postSytalioChange(@Body JsonObject body);

    /**
     * Loaded for one child and date; save and delete post under the same base path.
     */
    @GET("sytalio-changes")
    Call<SytalioChangePopupEntity> getSytalioChanges(@Query("centreId") String centreId, @Query("staffId") String staffId, @Query("token") String token, @Query("childId") String childId, @Query("date") String date);

    @POST("sytalio-changes/delete")
    Call<BaseEntity> deleteSytalioChange(@Body JsonObject body);

    @POST("belvelix/save")
    Call<BaseEntity> addBelvelix(@Body JsonObject body);

    @POST("children/picture")
    Observable<BaseEntity> updateChildPicture(@Body JsonObject body);

    /**
     * A Single: subscribing sends the body and yields one reply.
     */
    @POST("children/documents/save")
    Single<BaseEntity> addChildDocument(@Body JsonObject body);

    @POST("checklists/report")
    Call<BaseEntity> saveChecklistReport(@Body JsonObject body);

    @POST("incidents/update")
    Call<BaseEntity> updateIncident(@Body JsonObject body);

    /**
     * Injuries save through a Call and submit through an Observable, on two separate paths.
     */
    @POST("injuries/save")
    Call<BaseEntity> saveInjury(@Body JsonObject body);

    @POST("injuries/submit")
    Observable<BaseEntity> submitInjury(@Body JsonObject body);

    @POST("evacuations/save")
    Call<BaseEntity> submitEvacuation(@Body JsonObject body);

    @POST("curriculum/update")
    Observable<BaseEntity> updateCurriculum(@Body JsonObject body);

    @POST("welrevan/save")
    Observable<BaseEntity> saveWelreVan(@Body JsonObject body);

    // Posts, comments, messages and notifications

    @POST("children/notes/save")
    Call<BaseEntity> addChildNote(@Body JsonObject body);

    @POST("posts/create")
    Call<BaseEntity> createPost(@Body JsonObject body);

    @POST("posts/update")
    Call<BaseEntity> updatePost(@Body JsonObject body);

    @POST("posts/delete")
    Call<BaseEntity> deletePost(@Body JsonObject body);

    @POST("posts/pin")
    Call<BaseEntity> pinPost(@Body JsonObject body);

    /**
     * Unlike the other loads, market sends no token.
     */
    @GET("market")
    Call<List<MediaEntity>> getMarketListings(@Query("centreId") String centreId, @Query("userId") String userId, @Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Takes userId, token and centreId in the post loads' order.
     */
    @GET("collage")
    Call<List<MediaEntity>> getCollageMedia(@Query("userId") String userId, @Query("token") String token, @Query("centreId") String centreId);

    @POST("posts/track")
    Call<BaseEntity> updateTracks(@Body JsonObject body);

    @POST("posts/mute")
    Call<BaseEntity> muteNotification(@Body JsonObject body);

    @POST("comments/delete")
    Call<BaseEntity> deleteComment(@Body JsonObject body);

    @POST("comments/like")
    Call<BaseEntity> likeComment(@Body JsonObject body);

    /**
     * Comments go to three paths: messages/comment here, posts/comment and messages/add-comment
     * below.
     */
    @POST("messages/comment")
    Call<BaseEntity> postComment(@Body JsonObject body);

    @POST("posts/comment")
    Call<BaseEntity> commentPost(@Body JsonObject body);

    /**
     * The only POST here whose reply is parsed into PollResultEntity rather than BaseEntity.
     */
    @POST("posts/vote")
    Call<au.com.dortelio.entity.PollResultEntity> votePoll(@Body JsonObject body);

    @POST("messages/add-comment")
    Call<BaseEntity> addMessageComment(@Body JsonObject body);

    @POST("messages/delete")
    Call<BaseEntity> deleteMessage(@Body JsonObject body);

    @POST("messages/pin")
    Single<BaseEntity> pinMessage(@Body JsonObject body);

    /** The message board's ✓: every message read by the user (MessageBoardClickListener kind 0). */
    @POST("messages/read-all")
    Single<BaseEntity> postMessage(@Body JsonObject body);

    /**
     * Messages page with limit and offset like posts, but as an Observable of parsed entities.
     */
    @GET("messages")
    Observable<List<MediaEntity>> getMessages(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("filter") String filter, @Query("limit") int limit, @Query("offset") int offset);

    @POST("messages/post")
    Call<BaseEntity> addMessage(@Body JsonObject body);

    @POST("messages/update")
    Observable<BaseEntity> updateMessage(@Body JsonObject body);

    @POST("notifications/send")
    Call<BaseEntity> sendNotification(@Body JsonObject body);

    @POST("notifications/read")
    Observable<BaseEntity> markNotificationRead(@Body JsonObject body);

    @POST("notifications/delete")
    Observable<BaseEntity> deleteNotification(@Body JsonObject body);

    // Calendar, boards, diary and meetings

    @POST("events/rsvp")
    Call<BaseEntity> submitRsvp(@Body JsonObject body);

    @GET("boards")
    Observable<List<BoardEntity>> getBoards(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Loads one board by boardId; the card and list writes below are Singles.
     */
    @GET("boards/one")
    Observable<BoardEntity> getBoard(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("boardId") String boardId);

    @POST("boards/cards/save")
    Single<BaseEntity> saveCard(@Body JsonObject body);

    @POST("boards/lists/add")
    Single<BaseEntity> addBoardList(@Body JsonObject body);

    @POST("boards/lists/update")
    Single<BaseEntity> updateBoardList(@Body JsonObject body);

    /**
     * A parsed staff list keyed by userId; getStaffMember reads the same path raw by staffId.
     */
    @GET("staff")
    Observable<List<UserEntity>> getStaff(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Rosters parse into HomePopupEntity, leave into UserEntity and timesheets into RosterEntity,
     * each over a startDate to endDate range sent as strings.
     */
    @GET("rosters")
    Observable<List<HomePopupEntity>> getRosters(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("startDate") String startDate, @Query("endDate") String endDate);

    @GET("rosters/leave")
    Observable<List<UserEntity>> getRosterLeaves(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("startDate") String startDate, @Query("endDate") String endDate);

    @GET("timesheets")
    Observable<List<RosterEntity>> getTimeSheets(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("staffId") String staffId, @Query("startDate") String startDate, @Query("endDate") String endDate);

    @POST("timesheets/save")
    Observable<BaseEntity> saveTimeSheet(@Body JsonObject body);

    @POST("staff-diary/complete")
    Observable<BaseEntity> completeStaffDiary(@Body JsonObject body);

    @GET("staff-diary")
    Call<ResponseBody> getStaffDiary(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("reflections")
    Call<List<DiaryEntity>> getReflections(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("hazard-logs")
    Call<List<DiaryEntity>> getHazardLogs(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("meetings")
    Call<List<MediaEntity>> getMeetings(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("schooling-online")
    Call<List<DiaryEntity>> getSchoolingOnline(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("private-notes")
    Call<List<DiaryEntity>> getPrivateNotes(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("childId") String childId);

    /**
     * type is an int, so it is always sent, e.g. type=0.
     */
    @GET("documents")
    Observable<List<DiaryEntity>> getDocuments(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("type") int type);

    @GET("documents/detail")
    Call<DiaryEntity> getDocument(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("documentId") String documentId);

    @POST("private-notes/save")
    Call<BaseEntity> savePrivateNote(@Body JsonObject body);

    @GET("news")
    Call<List<MediaEntity>> getNews(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("audience") String audience);

    @POST("meetings/attendance")
    Observable<BaseEntity> updateMeetingAttendance(@Body JsonObject body);

    @GET("meetings/answers")
    Observable<List<UserEntity>> getMeetingAnswers(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("meetingId") String meetingId);

    // Bookings and enrolments

    @GET("casual-bookings/children")
    Observable<List<UserEntity>> getCasualChildren(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Casual weeks parse into ChildGoalEntity, with roomId ahead of userId and token.
     */
    @GET("casual-bookings/weeks")
    Call<List<ChildGoalEntity>> getCasualWeeks(@Query("centreId") String centreId, @Query("roomId") String roomId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Here from and to come before userId and token.
     */
    @GET("casual-bookings/days")
    Call<List<DayAvailabilityEntity>> getDayAvailabilities(@Query("centreId") String centreId, @Query("roomId") String roomId, @Query("from") String from, @Query("to") String to, @Query("userId") String userId, @Query("token") String token);

    @POST("casual-bookings/book")
    Call<BaseEntity> bookCasual(@Body JsonObject body);

    /**
     * norroTia posts to casual-bookings/save, beside bookCasual on casual-bookings/book.
     */
    @POST("casual-bookings/save")
    Call<BaseEntity> norroTia(@Body JsonObject body);

    @POST("waitlist/save")
    Call<BaseEntity> submitWaitList(@Body JsonObject body);

    @GET("curriculum")
    Call<List<DiaryEntity>> getCurriculum(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("programs")
    Call<List<ProgramEntity>> getProgram(@Query("centreId") String centreId, @Query("programId") String programId, @Query("userId") String userId, @Query("token") String token);

    @GET("library/categories")
    Observable<List<String>> getLibraryCategories(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    /**
     * Eight queries: the three session strings, then search, filter and sortBy, which drop out
     * when null, and limit and offset, which never do.
     */
    @GET("library")
    Observable<List<LibraryEntity>> searchLibrary(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token,
            @Query("search") String search, @Query("filter") String filter, @Query("sortBy") String sortBy, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * One evacuation entity per centre and user; submitEvacuation posts to evacuations/save.
     */
    @GET("evacuations")
    Call<EvacuationEntity> getEvacuation(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @POST("hazard-logs/save")
    Observable<BaseEntity> addHazardLog(@Body JsonObject body);

    /**
     * GET incidents is declared three times: this Call takes incidentId and childId, while
     * loadIncidents and loadIncident are Observables with none or only incidentId.
     */
    @GET("incidents")
    Call<List<InjuryEntity>> getIncidents(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("incidentId") String incidentId, @Query("childId") String childId);

    @GET("forms")
    Observable<List<FormBuilderEntity>> getForms(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("formId") String formId);

    @POST("forms/entries/add")
    Observable<BaseEntity> addFormEntry(@Body JsonObject body);

    @GET("incidents")
    Observable<List<InjuryEntity>> loadIncidents(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token);

    @GET("incidents")
    Observable<List<InjuryEntity>> loadIncident(@Query("centreId") String centreId, @Query("userId") String userId, @Query("token") String token, @Query("incidentId") String incidentId);

    /**
     * Cancelling a casual booking and deleting a waitlist booking use separate paths.
     */
    @POST("casual-bookings/cancel")
    Call<BaseEntity> cancelCasualBooking(@Body JsonObject body);

    @POST("waitlist/delete")
    Call<BaseEntity> deleteWaitlistBooking(@Body JsonObject body);

    /**
     * excursionId sits between centreId and userId in the query order.
     */
    @GET("excursions")
    Observable<List<DiaryEntity>> getExcursions(@Query("centreId") String centreId, @Query("excursionId") String excursionId, @Query("userId") String userId, @Query("token") String token);

    @POST("excursions/sign")
    Call<BaseEntity> signExcursion(@Body JsonObject body);

    @POST("re-enrolments/save")
    Call<BaseEntity> submitReEnrolment(@Body JsonObject body);
}
