/*
 * Turns an evacuation response into the flat row list the adapter shows. Children come first,
 * grouped by room under room headers, then a "Staff" header and the staff, then a "Visitors"
 * header and the visitors. Each user's userType is set to match its section, and headers are room
 * objects that carry the section name. The view shows the list and then hides progress; a failure
 * or a null body only hides progress.
 */
package app.evacuation;

import au.com.dortelio.entity.EvacuationEntity;
import au.com.dortelio.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class EvacuationListCallback implements Callback<EvacuationEntity> {

	@Override
	public void onFailure(Call<EvacuationEntity> call, Throwable t) {
		EvacuationView view = presenter.view;
		if (view != null) {
			view.hideProgress();
		}
	}

	@Override
	public void onResponse(Call<EvacuationEntity> call, Response<EvacuationEntity> response) {
		if (response.body() == null) {
			EvacuationView view = presenter.view;
			if (view != null) {
				view.hideProgress();
			}
			return;
		}

		// The children, staff and visitors lists must each be non-null, or requireNonNull throws
		// and hideProgress is never reached.
		List<UserEntity> users = new ArrayList<>();
		// children
		if (!Objects.requireNonNull(response.body().getChildren()).isEmpty()) {
			List<UserEntity> roomUsers = new ArrayList<>();
			for (UserEntity user : response.body().getChildren()) {
				user.setUserType("children");
				roomUsers.add(user);
			}
			List<UserEntity> groupedUsers = new ArrayList<>();
			if (!roomUsers.isEmpty()) {
				// sorted by room, then child, with a header row before each room
				kotlin.collections.CollectionsKt.sortWith(roomUsers, UserComparator.ROOM_THEN_CHILD);
				// A header is added whenever the room changes. After sorting, rooms A, A, B give
				// header A, a1, a2, header B, b1.
				String roomName = "";
				for (UserEntity user : roomUsers) {
					if (!Objects.equals(user.getRoomName(), roomName)) {
						UserEntity room = new UserEntity();
						room.setRoomObject(true);
						room.setName(user.getRoomName());
						room.setUserType("children");
						roomName = Objects.requireNonNull(user.getRoomName());
						groupedUsers.add(room);
					}
					groupedUsers.add(user);
				}
			}
			if (groupedUsers.size() > 0) {
				users.addAll(groupedUsers);
			}
		}
		// staff
		if (!Objects.requireNonNull(response.body().getStaff()).isEmpty()) {
			UserEntity staff = new UserEntity();
			staff.setName("Staff");
			staff.setRoomObject(true);
			staff.setUserType("staff");
			users.add(staff);

			for (UserEntity user : response.body().getStaff()) {
				user.setUserType("staff");
				users.add(user);
			}
		}
		// visitors
		if (!Objects.requireNonNull(response.body().getVisitors()).isEmpty()) {
			UserEntity visitor = new UserEntity();
			visitor.setName("Visitors");
			visitor.setRoomObject(true);
			visitor.setUserType("visitor");
			users.add(visitor);

			for (UserEntity user : response.body().getVisitors()) {
				user.setUserType("visitor");
				users.add(user);
			}
		}
		EvacuationView view = presenter.view;
		if (view != null) {
			view.showEvacuations(users);
		}

		view = presenter.view;
		if (view != null) {
			view.hideProgress();
		}
	}

	public EvacuationListCallback(EvacuationPresenter presenter) {
		this.presenter = presenter;
	}

	public final EvacuationPresenter presenter;
}
