/*
 * Handles the API answer to recording a sleep check for one user. On a "recorded" result it builds
 * a ReportEntity stamped with the signed-in staff id and the check's time, adds it to the user's
 * sleep list in timestamp order, and passes the user's sytalio value to the presenter's view as a
 * message. Any other answer, or an empty body, changes nothing.
 */
package app.sleepcheck

import app.api.ApiCallback

import au.com.dortelio.entity.BaseEntity
import au.com.dortelio.entity.ReportEntity
import au.com.dortelio.entity.UserEntity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Response

import app.util.PrefsHolder

class SleepCheckCallback(
    @JvmField val user : UserEntity,
    @JvmField val time : String,
    @JvmField val reportHost : SleepReportPresenter) : ApiCallback<BaseEntity>() {

    override fun onResponse(call : Call<BaseEntity>, response : Response<BaseEntity>) {
        response.body()?.apply {
            if (result == "recorded") {
                val checkID = user.sytalio
                val report = ReportEntity()
                report.staffId = PrefsHolder.prefs?.getString(
                    "pref_user_id", ""
                ).orEmpty()
                report.position = checkID

                if (time.isEmpty()) {
                    report.timestamp = BaseEntity().DateEntity(System.currentTimeMillis())
                } else {
                    // The time is read on a 12-hour clock against today's date, so "07:15 PM"
                    // becomes today at 19:15 in the default time zone. Text that fails to parse
                    // falls back to the current moment.
                    try {
                        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.US)
                        val date = sdf.format(Date())
                        val s = SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.US).parse("$date $time")
                            .time
                        report.timestamp = BaseEntity().DateEntity(s)
                    } catch (e : Exception) {
                        report.timestamp = BaseEntity().DateEntity(System.currentTimeMillis())
                    }
                }

                // A null or empty list is replaced by a new one before the add.
                if (user.sleep.isNullOrEmpty()) {
                    user.sleep = ArrayList()
                }
                user.sleep!!.add(report)
                user.sleep!!.apply {
                    if (size > 1) sortWith(TimestampComparator())
                }

                // This throws if sytalio is null.
                reportHost.view?.showMessage(user.sytalio!!)
            }
        }
    }

    /**
     * Orders reports by their timestamp's date value, earliest first. Every report compared must
     * have a timestamp.
     */
    class TimestampComparator : Comparator<ReportEntity> {
        override fun compare(o1 : ReportEntity, o2 : ReportEntity) : Int {
            return compareValues(
                o1.timestamp!!.date, o2.timestamp!!.date
            )
        }
    }
}
