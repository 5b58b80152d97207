package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import androidx.core.content.FileProvider
import app.upload.UploadResultReceiver
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.services.FileUploadService
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.Serializable

/** The app's folders, media downloads and uploads. A folder is the public one (downloads) or the app's own. */
class FileHelper {

    /** The public downloads folder, or the app's own pictures folder (photos, videos, the profile crop). */
    fun getFile(public: Boolean, context: Context): File? {
        val dir = if (public) Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        else context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir?.mkdirs()
        return dir
    }

    fun getDirectory(public: Boolean, context: Context): File? = getFile(public, context)

    fun getImageFile(public: Boolean, context: Context): File? = getFile(public, context)

    /** The content URI under which the manifest's FileProvider shares a file of these folders with another app. */
    fun getUri(context: Context, file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    /** Saves the media at the URL into the downloads folder; true when saved. */
    fun downloadFile(context: Context, url: String?): Any {
        if (url.isNullOrEmpty()) return false
        return try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "media_" + System.currentTimeMillis() }
                File(getFile(true, context), name).outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /** Uploads the media through FileUploadService under subFolder/ids; the listener gets the URLs. */
    fun uploadMedia(
        activity: Activity, medias: List<MediaEntity>?, listener: UploadResultReceiver.ResultListener,
        ids: String, subFolder: String?, needAlias: Boolean
    ) {
        FileUploadService.isCancelled = false
        val receiver = UploadResultReceiver(Handler())
        receiver.listener = listener
        val intent = Intent(activity, FileUploadService::class.java)
        intent.putExtra("intent_upload_service_ids", ids)
        intent.putExtra("intent_upload_service_sub_folder", subFolder)
        intent.putExtra("intent_upload_service_receiver", receiver)
        intent.putExtra("intent_upload_service_medias", medias as Serializable?)
        intent.putExtra("intent_upload_service_need_alias", needAlias)
        activity.startService(intent)
    }

    companion object {
        /** The Java callers' form: the mask marks subFolder (16, default "") and needAlias (32, default true) as left out. */
        @JvmStatic
        fun uploadMedia(
            helper: FileHelper, activity: Activity, medias: List<MediaEntity>?, listener: UploadResultReceiver.ResultListener,
            ids: String, subFolder: String?, needAlias: Boolean, defaults: Int
        ) = helper.uploadMedia(
            activity, medias, listener, ids, if (defaults and 16 != 0) "" else subFolder,
            if (defaults and 32 != 0) true else needAlias
        )
    }
}
