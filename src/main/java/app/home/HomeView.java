/*
 * Contract the home callbacks render into: media, one info item, rooms and the current user.
 */
package app.home;

import au.com.dortelio.entity.InfoEntity;
import au.com.dortelio.entity.MediaEntity;
import au.com.dortelio.entity.RoomEntity;
import au.com.dortelio.entity.UserEntity;

import app.base.BaseView;

import java.util.List;

public interface HomeView extends BaseView {
	/**
	 * Callbacks pass a null list when fetching or parsing fails; z carries their refresh flag.
	 */
	void showMedia(List<MediaEntity> list, boolean z);

	void showInfo(InfoEntity infoEntity);

	void showRooms(List<RoomEntity> list);

	void showUser(UserEntity userEntity);
}
