/*
 * Lets ApiHelper hand back a response string by writing it into a shared Ref holder, which is how
 * ChildDetailCallback reads the body.
 */
package app.childdetail;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.util.ApiHelper;

public final class ResponseStringHolder implements ApiHelper.ApiCallback {
    @Override
    public void onResult(boolean status, String value) {
        // A false status leaves the holder's earlier value, so ChildDetailCallback keeps its empty
        // default.
        if (!status) {
            return;
        }
        // A true status with a null value fails this check instead of storing null.
        Intrinsics.checkNotNull(value);
        this.holder.element = value;
    }

    public ResponseStringHolder(Ref.ObjectRef<String> paramObjectRef) {
        holder = paramObjectRef;
    }

    public final Ref.ObjectRef<String> holder;
}
