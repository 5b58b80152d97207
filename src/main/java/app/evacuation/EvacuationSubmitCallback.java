/*
 * Receives the upload service's result for the evacuation media and, on success, builds and sends
 * the evacuation report. It collects the checked user rows from the activity's adapter and reads
 * the form's text fields, spinner and checkbox. It then serializes the users with
 * UserEntitySerializer and wraps everything, with the session token, user and centre, in a JSON
 * request whose reply goes to EvacuationSaveCallback.
 */
package app.evacuation;

import app.serializer.UserEntitySerializer;
import app.attendance.ApiRequestFactory;
import app.upload.UploadResultReceiver;
import app.util.UserSession;

import android.os.Bundle;
import android.widget.Spinner;

import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.ui.evacuation.EvacuationActivity;
import au.com.dortelio.ui.view.CustomCheckbox;
import au.com.dortelio.ui.view.CustomEditText;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class EvacuationSubmitCallback implements UploadResultReceiver.ResultListener {
	public final EvacuationActivity activity;

	@Override
	public void onResult(int resultCode, Bundle bundle) {
		// A null bundle or a failed upload: the error is shown, progress is hidden and nothing is
		// submitted. resultCode is not consulted.
		if (bundle == null || !bundle.getBoolean("intent_upload_service_success")) {
			activity.showError(R.string.injury_report_media_fails);
			activity.hideProgress();
			return;
		}

		String mediaUrl = bundle.getString("intent_upload_service_media_url");

		List<UserEntity> evacuations = new ArrayList<>();
		// Header rows are skipped even when checked, so only real children, staff and visitors are
		// submitted.
		for (Object adapterItem : activity.mAdapter.adapterItems) {
			UserEntity item = (UserEntity) adapterItem;
			if (!item.isRoomObject() && item.isChecked()) evacuations.add(item);
		}

		String location = String.valueOf(((CustomEditText) activity.findChildView(R.id.evacuation_edt_where_was_incident)).getText()).trim();
		String obstacles = String.valueOf(((CustomEditText) activity.findChildView(R.id.evacuation_edt_any_obstacle)).getText()).trim();
		String whatWentWell = String.valueOf(((CustomEditText) activity.findChildView(R.id.evacuation_edt_what_went_well)).getText()).trim();
		String timeTaken = String.valueOf(((CustomEditText) activity.findChildView(R.id.evacuation_edt_time_taken)).getText()).trim();
		String debrief = String.valueOf(((CustomEditText) activity.findChildView(R.id.evacuation_edt_debrief)).getText()).trim();
		String otherComments = String.valueOf(((CustomEditText) activity.findChildView(R.id.evacuation_edt_comments)).getText()).trim();
		// The spinner must have a selection, because getSelectedItem is dereferenced directly.
		String reportFor = ((Spinner) activity.findChildView(R.id.evacuation_spn_report_for)).getSelectedItem().toString();
		EvacuationPresenter presenter = activity.getPresenter();
		boolean were_appropriate = ((CustomCheckbox) activity.findChildView(R.id.evacuation_cb_were_appropriate)).isChecked();
		// The slash comments count from 1, so params[6] is the media URL and params[7] is the
		// report type. A missing media URL throws here, before any request is built.
		String[] params = new String[]{
				location,/*1*/
				obstacles,/*2*/
				whatWentWell,/*3*/
				timeTaken,/*4*/
				debrief,/*5*/
				otherComments,/*6*/
				Objects.requireNonNull(mediaUrl),/*7*/
				reportFor,/*8*/
		};

		// EvacuationListType supplies the list's generic type so that the serializer is applied to
		// each UserEntity. A list serializes to a JSON array, which is read below with
		// getAsJsonArray.
		JsonElement element = new GsonBuilder().registerTypeAdapter(UserEntity.class, new UserEntitySerializer()).create()
				.toJsonTree(evacuations, new EvacuationListType().getType());
		JsonObject evacuation = new JsonObject();
		evacuation.addProperty("Token", UserSession.getToken());
		evacuation.addProperty("UserId", UserSession.getUserId());
		evacuation.addProperty("Centre", UserSession.getCentre());
		evacuation.addProperty("CentreId", UserSession.getCentreId());
		evacuation.addProperty("Location", params[0]);
		evacuation.addProperty("AppropriateRecords", Boolean.valueOf(were_appropriate));
		evacuation.addProperty("Obstacles", params[1]);
		evacuation.addProperty("WhatWentWell", params[2]);
		evacuation.addProperty("TimeTaken", params[3]);
		evacuation.addProperty("Debrief", params[4]);
		evacuation.addProperty("OtherComments", params[5]);
		// The uploaded media URL is sent under the Signature key, and the spinner text under
		// DrillType.
		evacuation.addProperty("Signature", params[6]);
		evacuation.addProperty("DrillType", params[7]);
		evacuation.add("EvacuationList", element.getAsJsonArray());
		JsonObject request = new JsonObject();
		// The empty request object and the evacuation body are passed to ApiRequestFactory.create,
		// and that same request object is then submitted. EvacuationSaveCallback receives the
		// reply together with the presenter.
		ApiRequestFactory.create(request, "evacuation", evacuation).apiService.submitEvacuation(request)
				.enqueue(new EvacuationSaveCallback(presenter));
	}

	public EvacuationSubmitCallback(EvacuationActivity activity) {
		this.activity = activity;
	}
}
