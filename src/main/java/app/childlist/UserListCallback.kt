/*
 * Parses the JSON body into the shared holder's element as a user list whatever the success flag
 * says. An unparseable body leaves the holder unchanged.
 */
package app.childlist

import kotlin.jvm.internal.Ref.ObjectRef as ResultHolder
import app.util.ApiHelper
import au.com.dortelio.entity.UserEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserListCallback(val result: ResultHolder<ArrayList<UserEntity>>) : ApiHelper.ResultListener {

    override fun onResult(
        success: Boolean,
        body: String?
    ) {
        try {
            // A null body makes Gson return null, and the cast to a non-null list then throws, so
            // the catch keeps the old value.
            result.element = Gson().fromJson<Any>(body, UserListTypeToken().type) as ArrayList<UserEntity>
        } catch (e: Exception) {
            // an unreadable body leaves the result unchanged
        }
    }

    class UserListTypeToken : TypeToken<List<UserEntity>>()
}
