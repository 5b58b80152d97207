/*
 * Receives the raw body of a child detail request and has ApiHelper turn it into a string through
 * a ResponseStringHolder. It then parses that string with Gson and a registered
 * ChildDetailDeserializer and passes the entity to the view. The progress indicator is hidden
 * after the parse attempt, and in onFailure.
 */
package app.childdetail;

import android.app.Activity;

import au.com.dortelio.entity.ChildDetailEntity;

import com.google.gson.GsonBuilder;

import deserializers.ChildDetailDeserializer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.api.ApiCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import app.util.ApiHelper;

public final class ChildDetailCallback extends ApiCallback<ResponseBody> {
    
    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A Ref holder lets the handler write the string back. It starts as an empty string and
        // keeps that value if the handler reports a false status.
        final Ref.ObjectRef<String> responseString = new Ref.ObjectRef<>();
        responseString.element = "";
        ApiHelper.INSTANCE.handleResponse(this.activity, response.body(), new ResponseStringHolder(responseString));
        try {
            // A new Gson is built for each response, and the registered deserializer controls how
            // the JSON maps onto ChildDetailEntity.
            final ChildDetailEntity childDetailEntity = new GsonBuilder().registerTypeAdapter(ChildDetailEntity.class, new ChildDetailDeserializer()).create().fromJson(responseString.element, ChildDetailEntity.class);
            final ChildDetailView view = (ChildDetailView) this.presenter.view;
            if (view != null) {
                view.showChildDetail(childDetailEntity);
            }
        }
        // An unparsable response leaves the view as it is
        catch (Exception ex) {}
        // Reached whether or not parsing succeeded, because the catch falls through, so progress
        // is always hidden on a response.
        final ChildDetailView view2 = (ChildDetailView) this.presenter.view;
        if (view2 != null) {
            view2.hideProgress();
        }
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        super.onFailure(call, t);
        final ChildDetailView view = (ChildDetailView) this.presenter.view;
        if (view != null) {
            view.hideProgress();
        }
    }

    public ChildDetailCallback(Activity activity, ChildDetailPresenter presenter) {
        super();
        this.activity = activity;
        this.presenter = presenter;
    }

    public final Activity activity;
    public final ChildDetailPresenter presenter;
}
