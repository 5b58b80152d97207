package app.board

import android.widget.ArrayAdapter
import android.widget.ListView
import au.com.dortelio.mvvm.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The presenter of a list screen that shows its records' titles (RefreshListener reloads it through
 * load()): asks the server for the list and puts the titles in the screen's ListView.
 */
class TitleListPresenter<T>(val activity: BaseActivity, val listId: Int, val title: (T) -> String?, val request: () -> Call<List<T>>) {

    /** The records last shown, in the order of the list's rows. */
    var items: List<T> = emptyList()

    fun load() {
        activity.showProgress()
        request().enqueue(object : Callback<List<T>> {
            override fun onResponse(call: Call<List<T>>, response: Response<List<T>>) {
                activity.hideProgress()
                items = response.body() ?: emptyList()
                activity.findViewById<ListView>(listId).adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, items.map { title(it) })
            }

            override fun onFailure(call: Call<List<T>>, t: Throwable) {
                activity.hideProgress()
                activity.showMessage(t.message)
            }
        })
    }
}
