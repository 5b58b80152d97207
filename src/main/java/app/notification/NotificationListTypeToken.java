/*
 * Carries the List of NotificationEntity type for Gson, which erasure would otherwise lose.
 */
package app.notification;

import au.com.dortelio.entity.NotificationEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class NotificationListTypeToken extends TypeToken<List<? extends NotificationEntity>> {}
