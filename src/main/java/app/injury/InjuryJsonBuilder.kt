/*
 * Turns an InjuryEntity into a Gson JSON tree and wraps it under an "injury" key. For edits, it
 * drops server-side fields and adds an "Id" property.
 */
package app.injury

import android.annotation.SuppressLint
import au.com.dortelio.entity.InjuryEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.base.BasePresenter

@SuppressLint("CheckResult")
class InjuryJsonBuilder : BasePresenter<InjuryView?>() {

    /**
     * The cast assumes the entity serializes to a JSON object; anything else throws
     * ClassCastException.
     */
    fun buildJson(isForEditing: Boolean, injuryData: InjuryEntity): JsonObject =
        (Gson().toJsonTree(injuryData) as JsonObject).apply {
            if (isForEditing) {
                remove("_id")
                remove("staffname")
                remove("dateadded")
                remove("viewed")

                addProperty("Id", injuryData.id)
            }

            // This runs in both modes, so this field is absent from every payload.
            remove("isInitiallyExpanded")
        }.let { injuryObject ->
            JsonObject().apply {
                add("injury", injuryObject)
            }
        }

}
