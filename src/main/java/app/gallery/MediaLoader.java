/*
 * Queries the external files MediaStore for one page of up to 40 rows, newest modified first, and
 * turns each row into a MediaEntity with type, size, date, path and a content-URI thumbnail.
 * Images are always requested; flags add videos, audio and PDFs to the selection. Rows whose path
 * matches an already selected entity are skipped, so a page can hold fewer than 40 items. As a
 * Callable, it runs the query on whatever thread calls call().
 */
package app.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import au.com.dortelio.entity.MediaEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class MediaLoader
	implements Callable<List<MediaEntity>> {

	public final boolean includeVideos;

	public final boolean includeAudio;

	public final boolean includePdfs;

	public final int offset;

	public final Context context;

	public final List selected;

	@Override
	public final List<MediaEntity> call() {
		String selection;
		final boolean includeVideos = this.includeVideos;
		final boolean includeAudio = this.includeAudio;
		final boolean includePdfs = this.includePdfs;
		final int offset = this.offset;
		final Context ctx = this.context;
		final List selected = this.selected;
		String[] colName = {"_id", "_data", "date_added", "media_type", "mime_type", "title", "_size"};
		// The PDF mime type comes from the platform's extension map and is inserted into the
		// selection as a quoted literal.
		String pdfMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");

		String sortOrder = "date_modified DESC";
		// images are always listed
		selection = "media_type=1";
		if (includeVideos) {
			selection = selection + " OR media_type=3";
		}
		if (includeAudio) {
			selection = selection + " OR media_type=2";
		}
		if (includePdfs) {
			selection = selection + " OR mime_type='" + pdfMimeType + '\'';
		}
		// For example, with only videos enabled the selection reads media_type=1 OR media_type=3
		// AND mime_type IS NOT NULL.
		selection += " AND mime_type IS NOT NULL";
		Uri contentUri = MediaStore.Files.getContentUri("external");
		ArrayList<MediaEntity> media = null;
		Cursor cursor;
		// API 29 and later pass paging and sort order through query-argument bundle keys. Older
		// versions append LIMIT offset,40 to the sort order; for example, offset 40 gives rows 41
		// to 80.
		if (Build.VERSION.SDK_INT >= 29) {
			Bundle queryArgs = new Bundle();
			queryArgs.putInt("android:query-arg-limit", 40);
			queryArgs.putInt("android:query-arg-offset", offset);
			queryArgs.putString("android:query-arg-sql-sort-order", sortOrder);
			queryArgs.putString("android:query-arg-sql-selection", selection);
			queryArgs.putStringArray("android:query-arg-sql-selection-args", null);
			cursor = ctx.getContentResolver().query(contentUri, colName, queryArgs, null);
		} else {
			String sortOrderWithLimit = "date_modified DESC LIMIT " + offset + ",40";
			cursor = ctx.getContentResolver().query(
					contentUri, colName, selection, null,
					sortOrderWithLimit);
		}
		// A null cursor or an empty result leaves media null, and the caller receives null instead
		// of an empty list.
		if (cursor != null) {
			int sizeCol = cursor.getColumnIndex("_size");
			int pathCol = cursor.getColumnIndex("_data");
			int dateAddedCol = cursor.getColumnIndex("date_added");
			int mediaTypeCol = cursor.getColumnIndex("media_type");
			if (cursor.moveToFirst()) {
				media = new ArrayList<>();
				do {
					final String path = cursor.getString(pathCol);
					// files that are already selected are not listed again
					boolean alreadySelected = false;
					// Each row is checked against every selected entity by path using
					// Objects.equals, so a null path matches a selected entity whose data is null.
					Iterator it = selected.iterator();
					while (it.hasNext()) {
						MediaEntity selectedEntity = (MediaEntity) it.next();
						if (Objects.equals(path, selectedEntity.getData())) {
							alreadySelected = true;
							break;
						}
					}
					if (alreadySelected) {
						// A continue inside a do-while jumps to the moveToNext condition, so the
						// cursor still advances.
						continue;
					}
					final MediaEntity entity = new MediaEntity();
					entity.setDate(cursor.getLong(dateAddedCol));
					entity.setSize(cursor.getLong(sizeCol));
					entity.setData(path);
					entity.setFromGallery(true);
					switch (cursor.getInt(mediaTypeCol)) {
						case 1: {
							entity.setMediaType("image");
							break;
						}

						case 2: {
							entity.setMediaType("audio");
							break;
						}

						case 3: {
							entity.setMediaType("video");
							break;
						}

						// Rows of type 6 or 0 can match the selection only through the PDF
						// mime-type clause, so both are labelled pdf.
						case 6: {
							entity.setMediaType("pdf");
							break;
						}

						case 0: {
							entity.setMediaType("pdf");
							break;
						}

						default: {
							// other media types are skipped
							continue;
						}
					}
					// The thumbnail is the Files content URI with this row's id appended.
					long id = cursor.getLong(cursor.getColumnIndex("_id"));
					String thumbnail = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id).toString();
					entity.setThumbnail(thumbnail);
					CharSequence charSequence = entity.getThumbnail();

					if (!(charSequence == null || charSequence.length() == 0)) {
						media.add(entity);
					}
				} while (cursor.moveToNext());
			}
			// The cursor is closed after the loop, whether or not any rows were found.
			cursor.close();
		}
		return media;
	}

	public MediaLoader(
			boolean includeVideos,
			boolean includeAudio,
			boolean includePdfs,
			int offset,
			Context context,
			List selected
	) {
		this.includeVideos = includeVideos;
		this.includeAudio = includeAudio;
		this.includePdfs = includePdfs;
		this.offset = offset;
		this.context = context;
		this.selected = selected;
	}

}
