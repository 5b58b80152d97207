/*
 * Serves as three callbacks: an RxJava function that flattens children into one list, putting each
 * child with notes before its notes sorted by date; an error consumer that discards errors; and a
 * player event that calls onSeekProcessed.
 */
package app.ui.childnotes

import au.com.dortelio.entity.ChildDetailEntity
import au.com.dortelio.entity.ReportEntity
import app.parentsignin.ReportComparator
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ChildNotesCollector(mode: Int) : Consumer<Throwable>, Function<Array<Any>, Any>, ListenerSet.Event<Player.EventListener> {

    companion object {
        @JvmField
        val MODE_FILTER = ChildNotesCollector(0)
        @JvmField
        val MODE_SORT = ChildNotesCollector(1)
        @JvmField
        val MODE_COUNT = ChildNotesCollector(2)
    }

    /**
     * For example, child A with two notes and child B with none give [A, A's first note, A's
     * second note]; B is left out.
     */
    override fun apply(objects: Array<Any>): Any =
        ArrayList<Any>().apply {
            objects.forEach {
                val entity = it as ChildDetailEntity
                if (!entity.notes.isNullOrEmpty()) {
                    (entity.notes as ArrayList<ReportEntity>).sortWith(ReportComparator.BY_DATE)
                    // Only children with at least one note are marked checked.
                    entity.checked = true
                    add(entity)
                    addAll(entity.notes)
                }
            }
        }

    override fun accept(error: Throwable) {}

    override fun invoke(value: Player.EventListener) {
        value!!.onSeekProcessed()
    }

}
