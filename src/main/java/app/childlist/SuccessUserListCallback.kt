/*
 * Fills the shared holder's element with the user list parsed from a JSON body, but only when the
 * request succeeded. After a failure or an unparseable body, the holder keeps whatever it held
 * before.
 */
package app.childlist

import kotlin.jvm.internal.Ref.ObjectRef as ResultHolder
import app.util.ApiHelper
import au.com.dortelio.entity.UserEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SuccessUserListCallback(val result: ResultHolder<ArrayList<UserEntity>>) : ApiHelper.ResultListener {

    override fun onResult(
        success: Boolean,
        body: String?
    ) {
        if (!success) {
            return
        }
        try {
            result.element = Gson().fromJson<Any>(body, SuccessUserListTypeToken().type) as ArrayList<UserEntity>
        } catch (e: Exception) {
            // an unreadable body leaves the result unchanged
        }
    }

    /**
     * Subclassing TypeToken keeps the generic List<UserEntity> type, so Gson builds UserEntity
     * items.
     */
    class SuccessUserListTypeToken : TypeToken<List<UserEntity>>()
}
