package app.api;

import au.com.dortelio.entity.UserEntity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The user sign-in: {"user":{Email,Password}} or {"user":{Pin,CentreId}}; the answer is the user with result "logged_in". */
public interface UserService {

    @POST("user/sign-in")
    Call<UserEntity> signIn(@Body JsonObject body);
}
