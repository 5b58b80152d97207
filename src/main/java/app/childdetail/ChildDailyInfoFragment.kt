/*
 * Renders one child's record for a single day, using the date and child id from the fragment
 * arguments, and keeps it in step with the server. loadChildDetail starts two independent
 * requests: the child detail goes to ChildDetailCallback together with the activity and presenter,
 * and the daily info stream comes back on the main thread to showInfo. showChildDetail fills
 * sections for notes, medical alerts, meals, bottles, sleep, sunscreen, temperature, attendance
 * and menu, and broadcasts the detail when the date is today. Views are looked up through
 * findCachedView and held in viewCache until the view is destroyed. initView must run first,
 * because it attaches the view to the presenter before the first load.
 */
package app.childdetail

import app.adapter.BaseMvpFragment
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiClientFactory
import au.com.dortelio.entity.ChildDetailEntity
import au.com.dortelio.entity.InfoEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.view.CustomClickTextView
import au.com.dortelio.ui.view.CustomTextView
import au.com.dortelio.ui.view.DetailFoodView
import au.com.dortelio.ui.view.DetailWatterView
import au.com.dortelio.ui.view.MediaView
import au.com.dortelio.ui.view.ScalingImageView
import app.ui.click.ClickListener
import androidx.core.content.res.ResourcesCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import span.CustomTypefaceSpan
import app.preview.TextJoiner
import app.util.FeatureFlags
import app.util.DialogHelper as ImageHelper
import app.util.PrefsHolder

/**
 * Acts both as the fragment and as the ChildDetailView of ChildDetailPresenter, so results from
 * the presenter arrive at the overrides below.
 */
class ChildDailyInfoFragment : BaseMvpFragment<ChildDetailView, ChildDetailPresenter>(), ChildDetailView {

    /**
     * Holds the child of the last rendered detail and is set from detail.child in showChildDetail;
     * reading it before any detail has been shown throws UninitializedPropertyAccessException.
     */
    lateinit var mChild: UserEntity
    /**
     * Adds one labelled part to a growing menu text, with only the label and its colon in bold;
     * showChildDetail calls it once per menu part on a single builder.
     */
    fun appendBoldSection(
        sb: SpannableStringBuilder, labelRes: Int, content: String?
    ) {
        // Null or empty content adds nothing, not even the label, so a missing menu part leaves no
        // header and no blank lines.
        if (content.isNullOrEmpty()) return

        // A blank line separates parts; the first part that has content starts the text without
        // one.
        if (sb.isNotEmpty()) sb.append("\n\n")

        // ResourcesCompat.getFont can throw when the font resource cannot be loaded; a throw or a
        // null result both fall back to the platform default bold typeface.
        val boldFont = try {
            ResourcesCompat.getFont(baseActivity(), R.font.robotobold)
        } catch (e: RuntimeException) {
            null
        } ?: Typeface.defaultFromStyle(Typeface.BOLD)

        // The span covers the label plus ":\n". For an empty builder with the label Lunch, the
        // bold range is 0 to 7, and the content appended afterwards stays normal because the span
        // is exclusive at both ends.
        val start = sb.length
        sb.append(resources.getString(labelRes)).append(":\n")

        sb.setSpan(CustomTypefaceSpan(boldFont), start, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        sb.append(content)
    }

    override fun getPresenterClass() = ChildDetailPresenter::class.java
    /**
     * Views keyed by resource id and filled lazily by findCachedView; they belong to the current
     * view hierarchy, so onDestroyView empties the map.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Holds the daily info subscription so that it is disposed together with the view.
     */
    private val disposables = CompositeDisposable()
    override fun showAlert(native: Boolean, location: String, message: String) {}
    override fun dismissLoading() = hideLoading()
    override fun showMessageText(message: String) {
        showMessage(message)
    }

    /** A note was added to the child: the page loads again, which shows it. */
    override fun onNoteAdded() {
        loadChildDetail()
    }

    /** The request whose answer came last ("info" for the daily information). */
    private var lastRequest: String? = null
    /**
     * Reports which request answered last; the daily info handler in loadChildDetail sets it to
     * info.
     */
    override fun getNetObject(): String? = lastRequest
    override fun setNetObject(netObject: String?) {
        lastRequest = netObject
    }

    companion object {
        /**
         * Marker for an absent amount: the meal checks compare it as 0.0 against Double fields,
         * and the bottle check compares it with the amount truncated to Int.
         */
        const val NO_VALUE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the current subscriptions but leaves the composite usable, so a
        // loadChildDetail on a recreated view can add new ones.
        disposables.clear()
        // Cached views point into the destroyed hierarchy and must not be served to the next one.
        viewCache.clear()
    }

    /**
     * Fires both requests for the argument date and child; neither waits for the other, so the
     * detail and the UV info can arrive in either order.
     */
    fun loadChildDetail() {
        // Missing arguments become empty strings and are sent as they are.
        val date = requireArguments().getString("detail_child_date", "")
        val childId = requireArguments().getString("detail_child_id", "")

        val detailPresenter = presenter
        val activity = baseActivity()
        val childService = ApiClientFactory().notificationService
        // Centre, user and token come from shared prefs; if prefs are not set up or a key is
        // missing, an empty string is sent instead.
        val centreId = PrefsHolder.prefs?.getString("pref_centre_id", "") ?: ""
        val userId = PrefsHolder.prefs?.getString("pref_user_id", "") ?: ""
        val token = PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: ""
        childService.getChildDetail(centreId, userId, token, childId, date)
            .enqueue(ChildDetailCallback(activity, detailPresenter))

        val infoPresenter = presenter
        val location = PrefsHolder.prefs?.getString("pref_centre_location", "") ?: ""
        // The fetch runs on the io scheduler and is observed on the main thread because both
        // handlers touch views. On success netObject is set to info before showInfo draws the UV
        // alert. Any error goes through showInfo(null), which hides and empties the alert.
        disposables.add(ApiClientFactory().dailyInfoService.getDailyInfo(date, location)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it2 ->
                        infoPresenter.view.netObject = "info"
                        infoPresenter.view.showInfo(it2)
                    },
                    { error ->
                        infoPresenter.view.showInfo(null)
                    }))
    }

    /**
     * Draws the detail in place. Each section is revealed only when its data is present, and list
     * sections remove their old rows before adding new ones, so a reload does not repeat entries.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun showChildDetail(detail: ChildDetailEntity?) {
        // The first-load spinner and the pull-to-refresh indicator both stop before any data
        // check, so they also stop for a null detail.
        findCachedView<RelativeLayout>(R.id.child_detail_progress).visibility = View.GONE
        findCachedView<SwipeRefreshLayout>(R.id.child_detail_refresh_layout).isRefreshing = false

        val dateStr = requireArguments().getString("detail_child_date", "")
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DATE, 0)
        // today holds only when the current date formatted as yyyy-MM-dd equals the date argument
        // string exactly; an argument in any other format never matches.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time) == dateStr
        // The broadcast goes out before the null check, so on today's date receivers also get a
        // null detail.
        if (today) broadcastChildDetail(detail)

        if (detail == null) return

        val inflater = LayoutInflater.from(baseActivity())

        val notesList = detail.notes
        if (!notesList.isNullOrEmpty()) {
            findCachedView<LinearLayout>(R.id.child_detail_ll_note).visibility = View.VISIBLE
            // Old note rows are removed first, so a reload, including the one from onNoteAdded,
            // does not duplicate notes.
            findCachedView<LinearLayout>(R.id.child_detail_ll_note_list).removeAllViews()
            for (nt in notesList) {
                val row = inflater.inflate(R.layout.item_child_note, null) as LinearLayout
                // The header is the staff name, a dash and the date added as MMM dd, yyyy; Date
                // reads dateAdded.date as epoch milliseconds, and a note without dateAdded throws.
                row.findViewById<CustomTextView>(R.id.item_child_note_tv_staff).text = String.format(
                    Locale.US, "%s - %s", nt.staff, SimpleDateFormat("MMM dd, yyyy", Locale.US).format(Date(nt.dateAdded!!.date))
                )
                row.findViewById<CustomTextView>(R.id.item_child_note_tv_notes).text = nt.notes
                // The image is shown and made tappable only for notes with a media URL; a tap
                // hands the note to showMedia with the activity.
                if (!nt.mediaUrl.isNullOrEmpty()) {
                    row.findViewById<ScalingImageView>(R.id.item_child_note_imv).visibility = View.VISIBLE
                    ImageHelper.loadImage(
                        baseActivity(), row.findViewById(R.id.item_child_note_imv), nt.mediaUrl, 0
                    )
                    row.findViewById<ScalingImageView>(R.id.item_child_note_imv).setOnClickListener {
                        nt.showMedia(
                            baseActivity()
                        )
                    }
                } else row.findViewById<ScalingImageView>(R.id.item_child_note_imv).visibility = View.GONE
                findCachedView<LinearLayout>(R.id.child_detail_ll_note_list).addView(row)
            }
        }

        var showMedicine = false
        // A detail without a child throws here, after the notes have been drawn and before any
        // later section.
        mChild = detail.child!!
        // showMedicine ends true when either the severe condition or the allergy row is shown, and
        // only then is the shared medication container visible.
        if (!mChild.severeMedicalCondition.isNullOrEmpty()) {
            showMedicine = true
            findCachedView<LinearLayout>(R.id.child_detail_ll_severe).visibility = View.VISIBLE
            findCachedView<CustomClickTextView>(R.id.child_detail_tv_severe).text = mChild.severeMedicalCondition
        }
        // Allergies need both the flag and a non-empty description; a set flag with no description
        // shows nothing.
        if (mChild.isAllergies && !mChild.allergiesDescription.isNullOrEmpty()) {
            showMedicine = true
            findCachedView<LinearLayout>(R.id.child_detail_ll_allergy).visibility = View.VISIBLE
            findCachedView<CustomClickTextView>(R.id.child_detail_tv_allergy).text = mChild.allergiesDescription
        }
        findCachedView<LinearLayout>(R.id.child_detail_ll_medication).visibility =
            if (showMedicine) View.VISIBLE else View.GONE

        // The title becomes the attendance label plus the date as MMM dd, yyyy. An empty or
        // malformed date argument throws ParseException, which is swallowed, so the title keeps
        // its layout text.
        try {
            val df = SimpleDateFormat("MMM dd, yyyy", Locale.US)
            val searchSdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val theDate = searchSdf.parse(dateStr)

            findCachedView<CustomTextView>(R.id.child_detail_tv_title_attendance).text = String.format(
                "%s (%s)", getString(R.string.attendance), df.format(theDate!!.time)
            )
        } catch (e: ParseException) {
        }

        val dailyInformation = detail.dailyInformation
        var historic = false
        if (dateStr.isNotEmpty()) {
            @Suppress("LocalVariableName") val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                val date = DATE_FORMAT.parse(dateStr)
                // historic is true only when the date argument parses to a moment later than now;
                // an empty or unparsable date leaves it false.
                historic = Date().before(date)
            } catch (e: ParseException) {
            }
        }
        // Daily information is drawn when it exists and the date is not later than now; otherwise
        // the whole daily section is hidden.
        if (!historic && dailyInformation != null) {
            findCachedView<LinearLayout>(R.id.child_detail_ll_daily).visibility = View.VISIBLE

            // With the portions pref on, every meal view is shown and given its amount and note.
            // With it off, each meal only reveals its image when the meal counts as eaten.
            if (PrefsHolder.prefs?.getBoolean("PREF_CONFIG_DAILY_SHOW_PORTIONS", false) == true) {
                findCachedView<DetailFoodView>(R.id.child_detail_tv_lunch_2).visibility = View.VISIBLE
                findCachedView<DetailFoodView>(R.id.child_detail_tv_lunch_1).visibility = View.VISIBLE
                findCachedView<DetailFoodView>(R.id.child_detail_tv_breakfast).visibility = View.VISIBLE
                findCachedView<DetailFoodView>(R.id.child_detail_tv_late_snake).visibility = View.VISIBLE
                findCachedView<DetailFoodView>(R.id.child_detail_tv_dinner).visibility = View.VISIBLE
                findCachedView<DetailFoodView>(R.id.child_detail_tv_morning_tea).visibility = View.VISIBLE
                findCachedView<DetailFoodView>(R.id.child_detail_tv_afternoon_tea).visibility = View.VISIBLE

                ImageHelper.bindDailyInformation(dailyInformation)
                findCachedView<DetailFoodView>(R.id.child_detail_tv_lunch_2).setNumOfMeal(
                    dailyInformation.lunch2, dailyInformation.lunch2Note
                )
                findCachedView<DetailFoodView>(R.id.child_detail_tv_lunch_1).setNumOfMeal(
                    dailyInformation.lunch1, dailyInformation.lunch1Note
                )
                findCachedView<DetailFoodView>(R.id.child_detail_tv_dinner).setNumOfMeal(
                    dailyInformation.dinner, dailyInformation.dinnerNote
                )
                findCachedView<DetailFoodView>(R.id.child_detail_tv_breakfast).setNumOfMeal(
                    dailyInformation.breakfast, dailyInformation.breakfastNote
                )
                findCachedView<DetailFoodView>(R.id.child_detail_tv_late_snake).setNumOfMeal(
                    dailyInformation.lateSnake, dailyInformation.lateSnackNote
                )
                findCachedView<DetailFoodView>(R.id.child_detail_tv_morning_tea).setNumOfMeal(
                    dailyInformation.morningTea, dailyInformation.morningTeaNote
                )
                findCachedView<DetailFoodView>(R.id.child_detail_tv_afternoon_tea).setNumOfMeal(
                    dailyInformation.afternoonTea, dailyInformation.afternoonTeaNote
                )
            } else {
                // A meal image shows when its text is exactly yes or its amount differs from 0.0.
                // For example, lunch1Text no with lunch1 0.5 still shows it, while null text with
                // 0.0 leaves the image as the layout set it.
                if ("yes" == dailyInformation.lunch2Text || dailyInformation.lunch2 != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_lunch2).visibility = View.VISIBLE
                }
                if ("yes" == dailyInformation.lunch1Text || dailyInformation.lunch1 != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_lunch1).visibility = View.VISIBLE
                }
                if ("yes" == dailyInformation.breakfastText || dailyInformation.breakfast != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_breakfast).visibility = View.VISIBLE
                }
                if ("yes" == dailyInformation.afternoonTeaText || dailyInformation.afternoonTea != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_afternoon_tea).visibility = View.VISIBLE
                }
                if ("yes" == dailyInformation.morningTeaText || dailyInformation.morningTea != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_morning_tea).visibility = View.VISIBLE
                }
                if ("yes" == dailyInformation.lateSnakeText || dailyInformation.lateSnake != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_late_snake).visibility = View.VISIBLE
                }
                if ("yes" == dailyInformation.dinnerText || dailyInformation.dinner != NO_VALUE.toDouble()) {
                    findCachedView<ImageView>(R.id.child_detail_imv_dinner).visibility = View.VISIBLE
                }
            }

            // These notes sit outside the portions branch, so in both modes every non-empty meal
            // note is revealed.
            if (!dailyInformation.breakfastNote.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_breakfast_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_breakfast_note).text = dailyInformation.breakfastNote
            }
            if (!dailyInformation.morningTeaNote.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_morning_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_morning_note).text = dailyInformation.morningTeaNote
            }
            if (!dailyInformation.lunch1Note.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_lunch1_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_lunch1_note).text = dailyInformation.lunch1Note
            }
            if (!dailyInformation.lunch2Note.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_lunch2_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_lunch2_note).text = dailyInformation.lunch2Note
            }
            if (!dailyInformation.afternoonTeaNote.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_afternoon_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_afternoon_note).text = dailyInformation.afternoonTeaNote
            }
            if (!dailyInformation.lateSnackNote.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_late_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_late_note).text = dailyInformation.lateSnackNote
            }
            if (!dailyInformation.dinnerNote.isNullOrEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_dinner_note).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_dinner_note).text = dailyInformation.dinnerNote
            }
            // The insect repellent row hides for null, empty or no in any casing, and shows for
            // every other value.
            findCachedView<LinearLayout>(R.id.child_detail_ll_insect).visibility =
                if (dailyInformation.insectRepellent.isNullOrEmpty() || dailyInformation.insectRepellent.equals("no", ignoreCase = true)) {
                    View.GONE
                } else View.VISIBLE

            // Bottle display depends on two prefs. With adjust on, the amount is truncated to Int
            // and shown as a number, so 2.7 shows 2 and 0.9 truncates to 0 and hides the row. With
            // adjust off, bottleText is shown, and an empty text hides the row.
            if (PrefsHolder.prefs?.getBoolean("PREF_CONFIG_BOTTLE_ON_DAILY_INFO", false) == true) {
                if (PrefsHolder.prefs?.getBoolean("PREF_CONF_DAILY_CAN_BOTTLE_ADJUST", false) == true) {
                    if (dailyInformation.bottle.toInt() != NO_VALUE) {
                        findCachedView<DetailWatterView>(R.id.child_detail_tv_bottle_value).setNumOfMeal(
                            dailyInformation.bottle.toInt()
                        )
                    } else findCachedView<LinearLayout>(R.id.child_detail_ll_bottle).visibility = View.GONE
                } else if (dailyInformation.bottleText != null && !dailyInformation.bottleText.isNullOrEmpty()) {
                    findCachedView<DetailWatterView>(R.id.child_detail_tv_bottle_value).text = dailyInformation.bottleText
                } else findCachedView<LinearLayout>(R.id.child_detail_ll_bottle).visibility = View.GONE
            }

            // A separate feature lists each bottle feed. A non-null but empty list shows the
            // header with no rows, and a null list leaves the section untouched.
            if (PrefsHolder.prefs?.getBoolean("PREF_CONFIG_BOTTLE_FEATURE", false) == true) {
                if (dailyInformation.bottles != null) {
                    findCachedView<LinearLayout>(R.id.child_detail_ll_bottles).visibility = View.VISIBLE
                    findCachedView<LinearLayout>(R.id.child_detail_ll_bottles_list).removeAllViews()

                    val padding = resources.getDimensionPixelOffset(R.dimen.child_detail_spacing)

                    for (bottle in dailyInformation.bottles!!) {
                        val layout = inflater.inflate(R.layout.item_child_bottle_detail, null) as LinearLayout
                        layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).text = bottle.staff
                        // The amount is inserted as it is, so 120 reads as 120mls; a feed without
                        // bottleTimeDate throws.
                        layout.findViewById<CustomTextView>(R.id.item_child_detail_action).text = "${bottle.amount}mls"
                        layout.findViewById<CustomTextView>(R.id.item_child_detail_time).text =
                            bottle.bottleTimeDate!!.getDateString("hh:mm a")

                        if (!bottle.note.isNullOrEmpty()) {
                            layout.findViewById<CustomTextView>(R.id.child_detail_tv_bottle_note).text = bottle.note
                            layout.findViewById<CustomTextView>(R.id.child_detail_tv_bottle_note).visibility =
                                View.VISIBLE

                            // Rows with a note get top padding of child_detail_spacing on the
                            // staff, amount and time texts.
                            layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).setPadding(
                                0, padding, 0, 0
                            )
                            layout.findViewById<CustomTextView>(R.id.item_child_detail_action).setPadding(
                                0, padding, 0, 0
                            )
                            layout.findViewById<CustomTextView>(R.id.item_child_detail_time).setPadding(
                                0, padding, 0, 0
                            )
                        }
                        findCachedView<LinearLayout>(R.id.child_detail_ll_bottles_list).addView(layout)
                    }
                }
            }
            // With the sunscreen pref on, both the AM and PM rows show, and each image appears
            // only for exactly yes; any other value leaves the image as it was.
            if (PrefsHolder.prefs?.getBoolean("PREF_CONFIG_DAILY_SHOW_SUNSCREEN", false) == true) {
                findCachedView<LinearLayout>(R.id.child_detail_ll_sun_am).visibility = View.VISIBLE
                findCachedView<LinearLayout>(R.id.child_detail_ll_sun_pm).visibility = View.VISIBLE

                if (dailyInformation.sunScreenAm != null && "yes" == dailyInformation.sunScreenAm) {
                    findCachedView<ImageView>(R.id.child_detail_imv_sun_am).visibility = View.VISIBLE
                }
                if (dailyInformation.sunScreenPm != null && "yes" == dailyInformation.sunScreenPm) {
                    findCachedView<ImageView>(R.id.child_detail_imv_sun_pm).visibility = View.VISIBLE
                }
            }
            // Milk and water go to their views whenever the daily section is drawn, with no zero
            // check.
            findCachedView<DetailWatterView>(R.id.child_detail_tv_milk_value).setNumOfMeal(
                dailyInformation.milk
            )
            findCachedView<DetailWatterView>(R.id.child_detail_tv_water_value).setNumOfMeal(
                dailyInformation.water
            )
        } else findCachedView<LinearLayout>(R.id.child_detail_ll_daily).visibility = View.GONE

        // Sleep records are read only from the first calvoTor entry.
        if (!detail.calvoTor.isNullOrEmpty()) {
            val sleepLst = detail.calvoTor!![0].sleep
            if (!sleepLst.isNullOrEmpty()) {
                // Sorting in place by timestamp puts each sleep before its woke, so the pairing
                // below works; every record needs a timestamp or the comparator throws.
                if (sleepLst.size > 1) sleepLst.sortWith(DateComparator())

                findCachedView<LinearLayout>(R.id.child_detail_ll_sleep).visibility = View.VISIBLE
                findCachedView<LinearLayout>(R.id.child_detail_ll_sleep_list).removeAllViews()

                // resultText starts with the slept_for label, gains each completed nap through
                // TextJoiner with a | separator, and receives the total after the loop.
                var resultText = getString(R.string.slept_for) + " : "
                var sleepTime: Long = 0
                // A startDate of 0 means no sleep is open, so a woke with no earlier sleep adds
                // nothing, and a second sleep before a woke replaces the start. For example, sleep
                // at date 1000 and woke at 4600 add a duration of 3600 to sleepTime.
                var startDate: Long = 0
                for (sleep in sleepLst) {
                    val layout = inflater.inflate(R.layout.item_child_detail, null) as LinearLayout
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_time).text =
                        sleep.timestamp!!.getDateString("hh:mm a")
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_action).text = sleep.position
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).text = sleep.userName
                    // Positions are matched after lowercasing with Locale.US, so Sleep and SLEEP
                    // both count.
                    when (sleep.position!!.lowercase(Locale.US)) {
                        "sleep" -> startDate = sleep.timestamp!!.date
                        "woke" -> {
                            if (startDate != 0L) {
                                val duration = sleep.timestamp!!.date - startDate
                                val durationText = presenter.formatDuration(baseActivity(), duration)
                                if (durationText.isNotEmpty()) {
                                    // Only naps with a non-empty formatted duration are joined
                                    // into the text and counted toward the total.
                                    resultText = TextJoiner.buildString(0, resultText, durationText, " | ", "").toString()
                                    sleepTime += duration
                                }
                                // The start resets even when the formatted duration is empty, so
                                // that woke is consumed either way.
                                startDate = 0
                            }
                        }
                    }
                    // Rest, woke and sleep rows use setFont(1); rows with other positions keep the
                    // layout font.
                    when (sleep.position!!.lowercase(Locale.US)) {
                        "rest", "woke", "sleep" -> {
                            layout.findViewById<CustomTextView>(R.id.item_child_detail_time).setFont(1)
                            layout.findViewById<CustomTextView>(R.id.item_child_detail_action).setFont(1)
                            layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).setFont(1)
                        }
                    }
                    findCachedView<LinearLayout>(R.id.child_detail_ll_sleep_list).addView(layout)
                }

                // The summary row appears only if the formatted total is non-empty. With no
                // completed sleep and woke pair, the total passed in is 0.
                val sleepTimeStr = presenter.formatDuration(baseActivity(), sleepTime)
                if (sleepTimeStr.isNotEmpty()) {
                    // The summary row hides time and staff and shows the joined text in the action
                    // view, centred and bold.
                    resultText = resultText + getString(R.string.total) + ": " + sleepTimeStr
                    val layout = inflater.inflate(R.layout.item_child_detail, null) as LinearLayout
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_time).visibility = View.GONE
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).visibility = View.GONE
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_action).text = resultText
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_action).textAlignment = View.TEXT_ALIGNMENT_CENTER
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_action).setTypeface(
                        null, Typeface.BOLD
                    )
                    findCachedView<LinearLayout>(R.id.child_detail_ll_sleep_list).addView(layout)
                }
            }
        }

        // Each sytalioChanges entry becomes a row with its time as hh:mm a, changeBy and
        // changeType; an entry without a timestamp throws.
        if (!detail.sytalioChanges.isNullOrEmpty()) {
            findCachedView<LinearLayout>(R.id.child_detail_ll_sytalio).visibility = View.VISIBLE
            findCachedView<LinearLayout>(R.id.child_detail_ll_sytalio_list).removeAllViews()

            for (sytalio in detail.sytalioChanges!!) {
                val layout = inflater.inflate(R.layout.item_child_detail, null) as LinearLayout
                layout.findViewById<CustomTextView>(R.id.item_child_detail_time).text =
                    sytalio.timestamp!!.getDateString("hh:mm a")
                layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).text = sytalio.changeBy
                layout.findViewById<CustomTextView>(R.id.item_child_detail_action).text = sytalio.changeType
                findCachedView<LinearLayout>(R.id.child_detail_ll_sytalio_list).addView(layout)
            }
        }

        // Sunscreen rows show time and staff only, with the action text hidden; an entry without
        // appliedTime throws.
        if (!detail.sunscreens.isNullOrEmpty()) {
            findCachedView<LinearLayout>(R.id.child_detail_ll_sunscreen).visibility = View.VISIBLE
            findCachedView<LinearLayout>(R.id.child_detail_ll_sunscreen_list).removeAllViews()

            for (sunscreen in detail.sunscreens!!) {
                val layout = inflater.inflate(R.layout.item_child_detail, null) as LinearLayout
                layout.findViewById<CustomTextView>(R.id.item_child_detail_time).text =
                    sunscreen.appliedTime!!.getDateString("hh:mm a")
                layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).text = sunscreen.staff
                layout.findViewById<CustomTextView>(R.id.item_child_detail_action).visibility = View.GONE
                findCachedView<LinearLayout>(R.id.child_detail_ll_sunscreen_list).addView(layout)
            }
        }

        // The action text reads the value, a degree sign and the temperature_c string.
        if (!detail.temperature.isNullOrEmpty()) {
            findCachedView<LinearLayout>(R.id.child_detail_ll_temperature).visibility = View.VISIBLE
            findCachedView<LinearLayout>(R.id.child_detail_ll_temperature_list).removeAllViews()
            for (temperature in detail.temperature!!) {
                val layout = inflater.inflate(R.layout.item_child_detail, null) as LinearLayout
                layout.findViewById<CustomTextView>(R.id.item_child_detail_time).text =
                    temperature.temperatureTime!!.getDateString("hh:mm a")
                layout.findViewById<CustomTextView>(R.id.item_child_detail_staff).text = temperature.staff
                layout.findViewById<CustomTextView>(R.id.item_child_detail_action).text = String.format(
                    "%s°%s", temperature.temperature, getString(R.string.temperature_c)
                )

                // Readings outside 36.0 - 37.5, or unreadable ones, are shown in bold
                val tempInt = temperature.temperature?.toDoubleOrNull()
                val typeface = if (tempInt == null || tempInt < 36 || tempInt > 37.5) {
                    Typeface.BOLD
                } else Typeface.NORMAL
                // Passing the current typeface keeps the font family and changes only the style.
                layout.findViewById<CustomTextView>(R.id.item_child_detail_action).setTypeface(
                    layout.findViewById<CustomTextView>(R.id.item_child_detail_action).typeface, typeface
                )
                findCachedView<LinearLayout>(R.id.child_detail_ll_temperature_list).addView(layout)
            }
        }

        if (detail.attendance != null) {
            // Manage attendance
            val it = detail.attendance!!
            // The add button shows only for today's date, an empty attendance, a user type that is
            // set and is not parent in any casing, and a child who is not attending. Every other
            // case makes it INVISIBLE, which keeps its space in the layout.
            if (today && it.isEmptyAttendance) {
                val type: String = PrefsHolder.prefs?.getString(
                    "pref_user_type", ""
                ).orEmpty()
                findCachedView<ImageView>(R.id.check_detail_imv_add).visibility =
                    if (type.isNotEmpty() && !type.equals("parent", ignoreCase = true) && !it.isAttending) {
                        View.VISIBLE
                    } else View.INVISIBLE
            } else findCachedView<ImageView>(R.id.check_detail_imv_add).visibility = View.INVISIBLE
            findCachedView<LinearLayout>(R.id.child_detail_ll_attendances).visibility = View.VISIBLE

            // A child who is not attending but has a sign-in parent id is shown as did not attend
            // with that parent and an optional signature; every other case shows the sign-in and
            // sign-out rows.
            if (!it.isAttending && !it.signInParentId.isNullOrEmpty()) {
                findCachedView<LinearLayout>(R.id.child_detail_ll_not_attend).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_not_attend).text = String.format(
                    "%s (%s)", getString(R.string.did_not_attend), it.signInParent
                )

                // The signature image is loaded and revealed only when signatureIn is non-empty.
                if (!it.signatureIn.isNullOrEmpty()) {
                    ImageHelper.loadSignature(
                        baseActivity(), findCachedView(R.id.child_detail_imv_not_attend_sign), it.signatureIn, 0, 0
                    )
                    findCachedView<ImageView>(R.id.child_detail_imv_not_attend_sign).visibility = View.VISIBLE
                }
            } else {
                findCachedView<LinearLayout>(R.id.child_detail_ll_sign_in).visibility = View.VISIBLE
                findCachedView<LinearLayout>(R.id.child_detail_ll_sign_out).visibility = View.VISIBLE
                // Sign-in and sign-out each show the parent and the time as hh:mm a when a parent
                // id exists, and -- otherwise; an id whose time is missing throws.
                findCachedView<CustomTextView>(R.id.child_detail_tv_sign_in_value).text = if (!it.signInParentId.isNullOrEmpty()) {
                    String.format(
                        Locale.US, "%s (%s)", it.signInParent, it.signIn!!.getDateString(
                            "hh:mm a"
                        )
                    )
                } else "--"
                if (!it.signOutParentId.isNullOrEmpty()) {
                    findCachedView<CustomTextView>(R.id.child_detail_tv_sign_out_value).text = String.format(
                        Locale.US, "%s (%s)", it.signOutParent, it.signOut!!.getDateString(
                            "hh:mm a"
                        )
                    )
                } else findCachedView<CustomTextView>(R.id.child_detail_tv_sign_out_value).text = "--"
            }

            // Manage comment
            var combine = ""
            // Comments and handover are joined with a newline, so a handover alone produces text
            // that begins with that newline; with neither, the handover views keep their layout
            // visibility.
            if (!it.comments.isNullOrEmpty()) combine = it.comments!!
            if (!it.handover.isNullOrEmpty()) combine += "\n" + it.handover
            if (combine.isNotEmpty()) {
                findCachedView<CustomTextView>(R.id.child_detail_tv_title_handover).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_handover).visibility = View.VISIBLE
                findCachedView<CustomTextView>(R.id.child_detail_tv_handover).text = combine
            }
        }

        // Menu parts go in the fixed order of the calls below, and the late snack label takes its
        // text from lateAfternoonTea.
        if (detail.menu != null) {
            val sb = SpannableStringBuilder()

            appendBoldSection(sb, R.string.breakfast, detail.menu!!.breakFast)
            appendBoldSection(sb, R.string.morning_tea, detail.menu!!.morningTea)
            appendBoldSection(sb, R.string.late_snack, detail.menu!!.lateAfternoonTea)
            appendBoldSection(sb, R.string.lunch, detail.menu!!.lunch)
            appendBoldSection(sb, R.string.afternoon_tea, detail.menu!!.afternoonTea)
            appendBoldSection(sb, R.string.dinner, detail.menu!!.dinner)

            // Menu notes are added without bold and are followed by a colon and a newline.
            if (!detail.menu!!.notes.isNullOrEmpty()) {
                sb.append("\n\n")
                sb.append(detail.menu!!.notes).append(":\n")
            }

            // The text is checked after building, so a menu with only a picture skips the text
            // view but can still show the media.
            val menuText = sb.toString()
            if (menuText.isNotEmpty()) {
                findCachedView<LinearLayout>(R.id.child_detail_ll_menu).visibility = View.VISIBLE
                // Setting the builder as SPANNABLE keeps the bold label spans from
                // appendBoldSection.
                findCachedView<CustomTextView>(R.id.child_detail_tv_menu).setText(
                    sb, TextView.BufferType.SPANNABLE
                )
                findCachedView<CustomTextView>(R.id.child_detail_tv_menu).setFont(0)
            }
            if (!detail.menu?.picture.isNullOrEmpty()) {
                findCachedView<MediaView>(R.id.child_detail_media_menu).visibility = View.VISIBLE
                findCachedView<MediaView>(R.id.child_detail_media_menu).setMedia(baseActivity(), detail.menu!!.picture)
            }
        }
    }

    // Looks views up in the fragment's root view and caches the ones found
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T {
        // On a miss, the id is looked up in the current root view, and only a found view is
        // cached, so an id requested before the root exists is looked up again on the next call.
        var cached = viewCache[id]
        if (cached == null) {
            cached = this.view?.findViewById<View>(id)
            if (cached != null) viewCache[id] = cached
        }
        return cached as T
    }


    /**
     * Empties the cache so that later lookups go back to the current root view.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Orders sleep records by ascending timestamp date; a record without a timestamp throws.
     */
    private class DateComparator : Comparator<ReportEntity> {
        override fun compare(
            o1: ReportEntity,
            o2: ReportEntity
        ): Int = o1.timestamp!!.date.compareTo(o2.timestamp!!.date)
    }

    /**
     * Sends the detail, possibly null, to receivers in this process registered for
     * intent_filter_child_detail, under the extra intent_detail_entity.
     */
    fun broadcastChildDetail(entity: ChildDetailEntity?) {
        val intent = Intent("intent_filter_child_detail")
        intent.putExtra("intent_detail_entity", entity)
        LocalBroadcastManager.getInstance(baseActivity()).sendBroadcast(intent)
    }

    /**
     * A retry repeats both requests.
     */
    override fun onRetry() {
        loadChildDetail()
    }

    /**
     * A non-null entity shows its uv text in the alert, and null hides the alert and empties the
     * text so that no old value stays.
     */
    override fun showInfo(entity: InfoEntity?) {
        if (entity != null) {
            findCachedView<LinearLayout>(R.id.child_detail_ll_uv_alert).visibility = View.VISIBLE
            findCachedView<CustomClickTextView>(R.id.child_detail_tv_uv_alert).text = entity.uv
        } else {
            findCachedView<LinearLayout>(R.id.child_detail_ll_uv_alert).visibility = View.GONE
            findCachedView<CustomClickTextView>(R.id.child_detail_tv_uv_alert).text = ""
        }
    }

    /**
     * Hides only the first-load spinner; showChildDetail is what stops the swipe indicator.
     */
    override fun hideProgress() {
        findCachedView<RelativeLayout>(R.id.child_detail_progress).visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.fragment_child_daily_info

    /**
     * The view is attached to the presenter before loadChildDetail, because the daily info
     * handlers reach the fragment through presenter.view.
     */
    override fun initView() {
        // The spinner stays until showChildDetail or hideProgress hides it, and pulling to refresh
        // calls back into this fragment.
        findCachedView<RelativeLayout>(R.id.child_detail_progress).visibility = View.VISIBLE
        findCachedView<SwipeRefreshLayout>(R.id.child_detail_refresh_layout).setOnRefreshListener(this)
        attachView(this)

        // Feature flags reveal the optional meal and drink containers; showChildDetail never
        // reveals these containers and only hides the bottle row.
        if (FeatureFlags.hasBottle()) findCachedView<LinearLayout>(R.id.child_detail_ll_bottle).visibility = View.VISIBLE
        if (FeatureFlags.hasMilk()) findCachedView<LinearLayout>(R.id.child_detail_ll_milk).visibility = View.VISIBLE
        if (FeatureFlags.hasBreakfast()) findCachedView<RelativeLayout>(R.id.child_detail_ll_breakfast).visibility = View.VISIBLE
        if (FeatureFlags.hasWater()) findCachedView<LinearLayout>(R.id.child_detail_ll_water).visibility = View.VISIBLE
        // Without a second lunch, the first lunch label reads plain lunch.
        if (FeatureFlags.hasLunch2()) findCachedView<RelativeLayout>(R.id.child_detail_ll_lunch2).visibility = View.VISIBLE
        else findCachedView<CustomTextView>(R.id.child_detail_lb_lunch1).setText(R.string.lunch)
        if (FeatureFlags.hasLateSnack()) findCachedView<RelativeLayout>(R.id.child_detail_ll_late_snake).visibility = View.VISIBLE
        if (FeatureFlags.hasMorningTea()) findCachedView<RelativeLayout>(R.id.child_detail_ll_morning_tea).visibility = View.VISIBLE
        if (FeatureFlags.hasAfternoonTea()) findCachedView<RelativeLayout>(R.id.child_detail_ll_afternoon_tea).visibility = View.VISIBLE
        if (FeatureFlags.hasDinner()) findCachedView<RelativeLayout>(R.id.child_detail_ll_dinner).visibility = View.VISIBLE

        // Taps on the add button go to a ClickListener built with this fragment.
        findCachedView<ImageView>(R.id.check_detail_imv_add).setOnClickListener(ClickListener(this))

        loadChildDetail()
    }
}
