package app.ui.childnotes

import au.com.dortelio.entity.ChildDetailEntity
import au.com.dortelio.entity.ReportEntity
import app.mibeno.ReportComparator
import oc.p_2
import xa.a1_2
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ChildNotesCollector(mode: Int) : Consumer<Throwable>, Function<Array<Any>, Any>, p_2.a_2<a1_2.c_2> {

    companion object {
        @JvmField
        val MODE_FILTER = ChildNotesCollector(0)
        @JvmField
        val MODE_SORT = ChildNotesCollector(1)
        @JvmField
        val MODE_COUNT = ChildNotesCollector(2)
    }

    /**
     * Children without notes are dropped. Each other child is marked checked and followed by its
     * notes, which are sorted by date in place. Notes must be an ArrayList or the cast throws.
     */
    override fun apply(objects: Array<Any>): Any =
        ArrayList<Any>().apply {
            objects.forEach {
                val entity = it as ChildDetailEntity
                if (!entity.notes.isNullOrEmpty()) {
                    (entity.notes as ArrayList<ReportEntity>).sortWith(ReportComparator.BY_DATE)
                    entity.checked = true
                    add(entity)
                    addAll(entity.notes)
                }
            }
        }

    override fun a(error: Throwable?) {}

    override fun c(value: a1_2.c_2?) {
        // Value must be non-null or this throws.
        value!!.a()
    }

}
