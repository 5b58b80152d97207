package au.com.dortelio.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.CameraFragment;
import app.service.ResourceIds;
import au.com.dortelio.StandIn;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.camera.CameraActivity;
import au.com.dortelio.ui.editmedia.EditMediaActivity;
import au.com.dortelio.ui.preview.PreviewActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

/**
 * Goes through the media picker that a screen opened for request 108 as a user does: the media editor's
 * add button (when the screen opened EditMediaActivity), the permission dialog's "Allow", then the
 * camera's shutter (or its video button, then the shutter to start and to stop) and the preview's check, or a tick on a gallery file and the forward button; each
 * screen's result goes back to the one that opened it.
 */
public final class Picker {

    /** Takes a photo with the camera. */
    public static void photo(Activity caller) throws InterruptedException {
        pick(caller, null);
    }

    /** Records a video with the camera's video mode (the test writes the recorder's file, which Robolectric's recorder does not). */
    public static void video(Activity caller) throws InterruptedException {
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
                ShadowCamcorderProfile.createProfile(120, 5, 2, 2, 1700000, 30, 1280, 720, 3, 128000, 44100, 1));
        pick(caller, VIDEO);
    }

    /** Ticks the file in the gallery (the device's media store lists it, with the MediaStore type and MIME type given). */
    public static void galleryFile(Activity caller, File file, int mediaType, String mime) throws InterruptedException {
        MediaFiles.row = new Object[] {1L, file.getPath(), 1L, mediaType, mime, file.getName(), file.length()};
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        pick(caller, file);
    }

    private static final File VIDEO = new File("video");

    private static void pick(Activity caller, File galleryFile) throws InterruptedException {
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        if (opened.intent.getComponent().getClassName().equals(EditMediaActivity.class.getName())) {
            EditMediaActivity editor = Robolectric.buildActivity(EditMediaActivity.class, opened.intent).setup().get();
            editor.findViewById(R.id.edit_media_btn_add).performClick();
            pick(editor, galleryFile);
            editor.findViewById(R.id.toolbar_btn_right).performClick();
            shadowOf(caller).receiveResult(opened.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
            return;
        }
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened.intent).setup().get();
        allowPermissions(camera);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        if (galleryFile == null || galleryFile == VIDEO) {
            if (galleryFile == VIDEO) {
                camera.findViewById(R.id.camera_btn_video).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                camera.findViewById(R.id.camera_btn_take).performClick();
                CameraFragment fragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.activity_container);
                try {
                    Files.write(Paths.get(fragment.getVideoPath()), new byte[] {0, 0, 0, 24});
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
            camera.findViewById(R.id.camera_btn_take).performClick();
            Intent previewIntent = shadowOf(camera).getNextStartedActivity();
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
            preview.findViewById(R.id.toolbar_btn_right).performClick();
            shadowOf(camera).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        } else {
            RecyclerView gallery = camera.findViewById(R.id.camera_rv_gallery);
            StandIn.await(() -> gallery.getChildCount() == 1);
            gallery.getChildAt(0).findViewById(ResourceIds.item_gallery_imv_thumb).performClick();
            camera.findViewById(R.id.toolbar_btn_right).performClick();
        }
        shadowOf(caller).receiveResult(opened.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** The user's "Allow" in the system's permission dialog. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The device's media store with one file in it. */
    public static final class MediaFiles extends ContentProvider {
        static Object[] row;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "date_added", "media_type", "mime_type", "title", "_size"});
            cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }
}
