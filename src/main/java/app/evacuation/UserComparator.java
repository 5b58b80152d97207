/*
 * In mode 0, users are ordered by room name and then by child name. In any other mode, nullable
 * integers are ordered so that -1 sorts before every other value.
 */
package app.evacuation;

import au.com.dortelio.entity.UserEntity;

import java.util.Comparator;
import java.util.Objects;

public final class UserComparator implements Comparator {
	public final int mode;
	public static final UserComparator ROOM_THEN_CHILD = new UserComparator(0);
	public static final UserComparator NULLABLE_INT = new UserComparator(1);

	@Override
	public final int compare(Object obj, Object obj2) {
		switch (mode) {
			case 0: {
				UserEntity userEntity1 = (UserEntity) obj;
				UserEntity userEntity2 = (UserEntity) obj2;

				// Both room names, and on a tie both child names, must be non-null, or the sort
				// throws.
				int compare = Objects.requireNonNull(userEntity1.getRoomName()).compareTo(Objects.requireNonNull(userEntity2.getRoomName()));
				if (compare == 0) {
					compare = Objects.requireNonNull(userEntity1.getChild()).compareTo(Objects.requireNonNull(userEntity2.getChild()));
				}
				return compare;
			}

			default: {
				Integer num1 = (Integer) obj, num2 = (Integer) obj2;
				// -1 marks a missing value
				int left = (int) 0xffffffffL;

				if (num1 == left) {
					if (num2 == left)
						return 0;
					return -1;
				}
				else if (num2 == left)
					return 1;

				// For example, 3 and 7 give -4, so 3 sorts first; -1 against 7 gives -1 from the
				// branch above.
				return num1 - num2;
			}
		}
	}

	public UserComparator(int mode) {
		this.mode = mode;
	}
}
