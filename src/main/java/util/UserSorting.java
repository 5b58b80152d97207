package util;

import au.com.dortelio.entity.UserEntity;

import java.util.Comparator;

/** Orders children by their room (name, then id), so the children of a room come together. */
public final class UserSorting {
    public static final Comparator<UserEntity> byRoom = Comparator.comparing((UserEntity user) -> String.valueOf(user.getRoomName()))
            .thenComparing(user -> String.valueOf(user.getRoomId()));
}
