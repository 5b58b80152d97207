package app.api;

/** Creates the user sign-in API. */
public final class UserApiClientFactory {
    public final UserService service = ApiClientFactory.create(UserService.class);
}
