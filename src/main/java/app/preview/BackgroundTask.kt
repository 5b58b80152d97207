/*
 * Runs one of six background jobs through a single Callable, chosen by the constructor that built
 * it: each constructor stores its argument in mObj and a Key ordinal in mFlag, and call() switches
 * on mFlag and casts mObj back to the matching type. The jobs are downloading a file for a preview
 * fragment, gathering a program's day items, totalling rostered hours, emptying and removing a
 * folder, saving a PDF from a URL into the media store, and clearing stored programs in the Room
 * database. Some of these branches do blocking network or file work inside call().
 */
package app.preview

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.regex.containsIgnoreCase
import app.util.FileHelper
import au.com.dortelio.dao.AppDatabase
import au.com.dortelio.entity.HomePopupEntity
import au.com.dortelio.entity.ProgramEntity
import au.com.dortelio.entity.RosterEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.ui.programdetails.ProgramDetailActivity
import au.com.dortelio.ui.timelinepdf.TimelinePdfViewActivity
import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable
import androidx.room.Room

class BackgroundTask : Callable<Any> {

    /**
     * Ordinal of the Key that the constructor picked; call() chooses its branch from it.
     */
    private var mFlag = 0
    /**
     * Every constructor sets this, so it is never read unset; call() casts it back to the type
     * that matches mFlag.
     */
    private lateinit var mObj: Any

    /**
     * Only the ordinals 0 to 5 are compared with mFlag, so reordering these entries changes which
     * branch each constructor reaches.
     */
    enum class Key {
        ZERO, ONE, TWO, THREE, FOUR, FIVE
    }

    /**
     * Overload resolution uses the argument's static type, so any activity passed as a plain
     * Activity reaches the database-clearing branch.
     */
    constructor(activity: Activity) {
        mObj = activity
        mFlag = Key.FIVE.ordinal
    }

    constructor(fragment: PreviewFragment) {
        mObj = fragment
        mFlag = Key.ZERO.ordinal
    }

    constructor(timelinePdfViewActivity: TimelinePdfViewActivity) {
        mObj = timelinePdfViewActivity
        mFlag = Key.FOUR.ordinal
    }

    constructor(programDetailActivity: ProgramDetailActivity) {
        mObj = programDetailActivity
        mFlag = Key.ONE.ordinal
    }

    constructor(mRosterItemList: List<RosterEntity>) {
        mObj = mRosterItemList
        mFlag = Key.TWO.ordinal
    }

    constructor(context: Context) {
        mObj = context
        mFlag = Key.THREE.ordinal
    }

    override fun call(): Any? {

        when (mFlag) {

            Key.ZERO.ordinal -> {
                val fragment = mObj as PreviewFragment
                // requireActivity() throws if the fragment is no longer attached; the helper's
                // result is returned unchanged.
                return FileHelper().downloadFile(fragment.requireActivity(), fragment.url)
            }

            Key.ONE.ordinal -> {

                val programDetailActivity = mObj as ProgramDetailActivity
                val programList: MutableList<ProgramEntity.Program> = ArrayList()

                // A "Standard Block" program gets only Monday's items, under the
                // experience-activities heading; any other type, including null, gets Monday to
                // Friday in order, each under its own day heading.
                if (programDetailActivity.mProgram.programType != null
                    && programDetailActivity.mProgram.programType == "Standard Block"
                ) {
                    programList.addAll(
                        programDetailActivity.getDayItems(
                            R.string.experience_activities,
                            programDetailActivity.mProgram.monday
                        )
                    )
                } else {
                    programList.addAll(
                        programDetailActivity.getDayItems(
                            R.string.monday,
                            programDetailActivity.mProgram.monday
                        )
                    )
                    programList.addAll(
                        programDetailActivity.getDayItems(
                            R.string.tuesday,
                            programDetailActivity.mProgram.tuesday
                        )
                    )
                    programList.addAll(
                        programDetailActivity.getDayItems(
                            R.string.wednesday,
                            programDetailActivity.mProgram.wednesday
                        )
                    )
                    programList.addAll(
                        programDetailActivity.getDayItems(
                            R.string.thursday,
                            programDetailActivity.mProgram.thursday
                        )
                    )
                    programList.addAll(
                        programDetailActivity.getDayItems(
                            R.string.friday,
                            programDetailActivity.mProgram.friday
                        )
                    )
                }
                return programList
            }

            Key.TWO.ordinal -> {

                val rosterItemList = mObj as List<RosterEntity>
                // Times are parsed as HH:mm only, so subtracting two parsed values gives the shift
                // length in milliseconds.
                val sdf = SimpleDateFormat("HH:mm", Locale.US)
                var workHours: Long = 0
                var workMinute: Long = 0
                for (rosterItem in rosterItemList) {
                    val childList = rosterItem.childList
                    for (child in childList) {
                        // An element of any other type would throw ClassCastException here.
                        val homePopupItem = child as HomePopupEntity
                        // Entries whose room name contains "programming/study", ignoring case, are
                        // left out of the total.
                        if (!homePopupItem.roomName.containsIgnoreCase("programming/study")) {
                            try {
                                val start = sdf.parse(homePopupItem.start).time
                                val end = sdf.parse(homePopupItem.end).time
                                // Despite its name, this holds milliseconds until the conversion
                                // below.
                                workMinute += end - start
                            } catch (e: ParseException) {
                                // An unparsable start or end skips only that one entry.
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // milliseconds per hour
                val hours = 3600000L
                // Example: a 9,000,000 ms total gives 2 whole hours, leaving 1,800,000 ms, which
                // becomes 30 min.
                workHours = (workMinute / hours).toInt().toLong()
                workMinute -= (hours * workHours)
                if (workMinute != 0L) {
                    workMinute = (workMinute / 60000L).toInt().toLong()
                }
                // Returns text such as "2 hr 30 min"; leftover seconds are dropped by the integer
                // division.
                return String.format("%s hr %s min", workHours, workMinute)
            }

            Key.THREE.ordinal -> {
                val context = mObj as Context
                DecimalFormat("#.##")
                (FileHelper().getFile(false, context) as File?)?.listFiles()?.forEach { it.delete() }
                // Returns the Boolean from deleting the folder itself, which is false if anything
                // is still inside, or null when getFile gives no folder.
                return (FileHelper().getFile(false, context) as File?)?.delete()
            }

            Key.FOUR.ordinal -> {
                val activity = mObj as TimelinePdfViewActivity
                DecimalFormat("#.##")
                var isDone = false
                // With no pdfUrl nothing is written and false is returned.
                if (!activity.pdfUrl.isNullOrEmpty()) {
                    // app name + timestamp
                    val fileName = "${activity.getString(R.string.app_name)}_${System.currentTimeMillis()}.pdf"
                    // The Files collection on the external volume receives the new entry.
                    val collection: Uri = MediaStore.Files.getContentUri("external")
                    val folder = FileHelper().getFile(true, activity)
                    // From Android 10 (Q) the entry is placed by relative path under Downloads; on
                    // older versions the full path inside the FileHelper folder goes into the DATA
                    // column instead.
                    val rDeck =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Environment.DIRECTORY_DOWNLOADS
                        } else {
                            "$folder/$fileName"
                        }
                    val detail = ContentValues().apply {
                        put(MediaStore.Downloads.TITLE, fileName)
                        put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                        put(MediaStore.Downloads.MIME_TYPE, "application/pdf")
                        put(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Downloads.RELATIVE_PATH else MediaStore.Downloads.DATA, rDeck)
                    }

                    val resolver = activity.contentResolver

                    var insertedUri: Uri? = null
                    try {
                        // insert can return null, in which case nothing is downloaded and isDone
                        // stays false.
                        insertedUri = resolver.insert(collection, detail)
                        insertedUri?.let { uri ->

                            resolver.openOutputStream(uri)?.let { outputStream ->

                                val url = URL(activity.pdfUrl)
                                val urlConnection = url.openConnection() as HttpURLConnection
                                // Waits up to 5 s between reads and 30 s to connect; a timeout
                                // throws and reaches the catch below.
                                urlConnection.readTimeout = 5000
                                urlConnection.connectTimeout = 30000
                                val inputStream = urlConnection.inputStream
                                val bufferedInputStream = BufferedInputStream(inputStream, 5120)

                                val buffer = ByteArray(5120)
                                var bufferLength: Int
                                // Copies in 5120-byte chunks until read returns -1 at the end of
                                // the stream.
                                while (bufferedInputStream.read(buffer).also { bufferLength = it } != -1) {
                                    outputStream.write(buffer, 0, bufferLength)
                                }
                                bufferedInputStream.close()
                                outputStream.flush()
                                outputStream.close()
                                // Set only after the whole stream has been copied and closed.
                                isDone = true
                            }
                        }
                    } catch (e: Exception) {
                        // remove the partly written entry
                        insertedUri?.let { resolver.delete(it, null, null) }
                    }
                }
                // True only when the full PDF was written.
                return isDone
            }

            else -> {
                val activity = mObj as Activity
                // Builds the shared Room database when no instance exists yet.
                if (AppDatabase.instance == null) {
                    synchronized(AppDatabase::class) {
                        AppDatabase.instance = Room.databaseBuilder(
                            activity.applicationContext,
                            AppDatabase::class.java,
                            "OwnaDb"
                        )
                            .build()
                    }
                }
                val database = AppDatabase.instance
                if (database != null) {
                    val programDao = database.programDao()
                    // programDao() may return null, so clear runs only when both the database and
                    // the DAO exist.
                    programDao?.clear()
                }
                // Returns 1 whether or not anything was cleared.
                return 1
            }
        }
    }

}
