/*
 * Handles the submit button of two custom dialogs, chosen by a kind code set in the constructor:
 * saving a board list name, and completing a staff diary entry with a comment. Each branch reads
 * its input from the dialog's view and shows loading through the presenter's view. It then builds
 * a JSON request with centre, user and token values and subscribes to an Rx call whose success and
 * error go to callback objects. Finally it dismisses the dialog right after subscribing, without
 * waiting for the reply.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import au.com.dortelio.entity.DiaryEntity
import au.com.dortelio.ui.board.boarddetails.BoardDetailsActivity
import au.com.dortelio.ui.view.CustomEditText
import com.google.gson.JsonObject
import com.woxthebox.draglistview.BoardView
import app.util.DialogHelper
import app.util.PrefsHolder
import app.util.UserSession
import app.dispatch.CallbackDispatcher
import app.service.ResourceIds
import app.api.ApiClientFactory
import app.diary.DiaryPresenter
import app.diary.DiaryUpdateCallback
import app.diary.DiaryView
import app.diary.StaffDiaryFragment
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions

class DialogSubmitListener : View.OnClickListener {

    /**
     * 0 for the board list dialog, 1 for the diary dialog; onClick treats any value other than 0
     * as the diary case.
     */
    val kind: Int
    val view: View
    val owner: Any
    /**
     * For kind 0 a list id String, empty when the dialog creates a new list; for kind 1 the
     * DiaryEntity being completed, cast in onClick.
     */
    val data: Any
    /**
     * Position passed on unchanged to the response callbacks.
     */
    val index: Int
    val dialog: AlertDialog

    // Saves a board list from the list dialog
    constructor(view: View, owner: BoardDetailsActivity, data: String, index: Int, dialog: AlertDialog) {
        this.kind = 0; this.view = view; this.owner = owner; this.data = data; this.index = index; this.dialog = dialog
    }

    // Completes a staff diary entry with a comment
    constructor(owner: StaffDiaryFragment, data: Any, view: View, index: Int, dialog: AlertDialog) {
        // Parameter order differs from the board constructor: the owner comes first and the view
        // third.
        this.kind = 1; this.view = view; this.owner = owner; this.data = data; this.index = index; this.dialog = dialog
    }

    override fun onClick(v: View?) {
        when (kind) {

            0 -> {
                val view = this.view
                val activity = this.owner as BoardDetailsActivity
                val listId = this.data as String
                val index = this.index
                val dialog = this.dialog
                // If the list name fails DialogHelper.isValid, nothing is sent and the dialog
                // stays open.
                if (DialogHelper.isValid(view.findViewById<CustomEditText>(ResourceIds.dialog_board_list_edt))) {
                    val listName =
                        view.findViewById<CustomEditText>(ResourceIds.dialog_board_list_edt).text.toString()
                    // The board id comes from the BoardView's tag, which the activity must have
                    // set beforehand.
                    val boardId =
                        activity.findViewById<BoardView>(ResourceIds.board_details_board_view).tag.toString()
                    val presenter = activity.presenter()
                    (presenter.view as BoardDetailsView?)?.showLoading()

                    val model = JsonObject()
                    model.addProperty("CentreId", PrefsHolder.prefs?.getString("pref_centre_id", "") ?: "")
                    model.addProperty("UserId", PrefsHolder.prefs?.getString("pref_user_id", "") ?: "")
                    model.addProperty("Token", PrefsHolder.prefs?.getString("pref_user_tkn", "") ?: "")
                    model.addProperty("BoardId", boardId)
                    model.addProperty("ListName", listName)

                    val jsonObject = JsonObject()
                    jsonObject.add("board", model)

                    // An empty listId means a new list: "" calls addBoardList, while "3" adds
                    // ListNo 3 and calls updateBoardList. model is already inside jsonObject, so
                    // the later ListNo still reaches the request.
                    val call = if (listId.isEmpty()) {
                        ApiClientFactory().rxService.addBoardList(jsonObject)
                    } else {
                        model.addProperty("ListNo", listId)
                        ApiClientFactory().rxService.updateBoardList(jsonObject)
                    }
                    // ListCallback receives the success result with the typed name, and
                    // TaskCallback the error; each gets listId, presenter and index.
                    call.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            ListCallback(listId, presenter, index, listName),
                            TaskCallback(listId, presenter, index)
                        )
                    // Reached only on valid input, and runs before any response arrives.
                    dialog.dismiss()
                }
            }

            else -> { // 1
                val fragment = this.owner as StaffDiaryFragment
                val item = this.data
                val customView = this.view
                val position = this.index
                val dialog = this.dialog
                val presenter = fragment.presenter() as DiaryPresenter
                val diaryId = (item as DiaryEntity).id
                // The comment is sent as typed with no validation, so an empty description is
                // accepted.
                val description =
                    customView.findViewById<CustomEditText>(ResourceIds.dialog_diary_complete_edt_comment)
                        .text.toString()
                (presenter.view as DiaryView?)?.showLoading()

                val model = JsonObject()
                model.addProperty("UserId", UserSession.getStaffId())
                model.addProperty("Token", UserSession.getToken())
                model.addProperty("CentreId", UserSession.getCentreId())
                model.addProperty("Staff", UserSession.getStaffName())
                model.addProperty("Id", diaryId)
                model.addProperty("Description", description)

                val jsonObject = JsonObject()
                jsonObject.add("staffDiary", model)

                // Success goes to DiaryUpdateCallback with the row position, errors go to
                // CallbackDispatcher, and completion goes to an empty action.
                ApiClientFactory().rxService.completeStaffDiary(jsonObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(DiaryUpdateCallback(presenter, position), CallbackDispatcher(presenter), Functions.EMPTY_ACTION)
                // The dialog closes right after subscribing, not after the reply.
                dialog.dismiss()
            }
        }
    }
}
