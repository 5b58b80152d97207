/*
 * Handles the success of one media upload in a batch by storing the uploaded file's URL
 * (storageUrl, then folder, then filePath) on its media entity. The callbacks of a batch share the
 * service's remainingUploads counter, and only the success that brings it to zero calls
 * finishUpload with the type flags and file list.
 */
package app.upload;

import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.services.FileUploadService;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class MediaUploadCallback implements OnSuccessListener {
    public final MediaEntity  media;
    public final String       folder;
    public final String       filePath;
    public final FileUploadService            service;
    public final boolean[]    mediaTypes;
    public final List files;

    public MediaUploadCallback(MediaEntity media, String folder, String filePath, FileUploadService service, boolean[] mediaTypes, List files) {
        this.media     = media;
        this.folder    = folder;
        this.filePath  = filePath;
        this.service   = service;
        this.mediaTypes = mediaTypes;
        this.files     = files;
    }

    @Override
    public final void onSuccess(Object o) {
        MediaEntity media = this.media;
        String folder = this.folder;
        String filePath = this.filePath;
        FileUploadService service = this.service;
        boolean[] mediaTypes = this.mediaTypes;
        List files = this.files;
        media.setUploadedUrl(service.storageUrl + folder + filePath);
        service.remainingUploads--;
        // The check is for exactly zero: starting from 3, the third success triggers finishUpload
        // once.
        if (service.remainingUploads == 0) {
            service.finishUpload(mediaTypes, files);
        }
    }
}
