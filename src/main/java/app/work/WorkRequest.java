/*
 * Describes a unit of work by an id, a spec record and tags. The nested Builder seeds a random id
 * and a spec for the worker class. build() creates the request and checks expedited constraints,
 * then resets its own id and copies the spec, so later builds from the same builder do not share
 * state with earlier requests.
 */
package app.work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import model.WorkSpecRecord;

public abstract class WorkRequest {
    public Set<String> mTags;
    public UUID mId;
    public WorkSpecRecord mWorkSpec;

    public WorkRequest(UUID id, WorkSpecRecord workSpec, Set<String> tags) {
        mId = id;
        mWorkSpec = workSpec;
        mTags = tags;
    }

    public String getStringId() {
        return mId.toString();
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public UUID mId;
        public WorkSpecRecord mWorkSpec;
        public Set<String> mTags;

        /**
         * The worker's class name is stored in the spec and also added as a tag.
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            mTags = new HashSet<>();
            mId = UUID.randomUUID();
            mWorkSpec = new WorkSpecRecord(mId.toString(), workerClass.getName());
            mTags.add(workerClass.getName());
        }

        public final W build() {
            // The request takes the builder's current state before the reset below; this builder
            // must be a SingleWorkRequest.Builder, and the result is cast to W on return.
            SingleWorkRequest request = new SingleWorkRequest((SingleWorkRequest.Builder) this);
            Constraints constraints = mWorkSpec.constraints;
            boolean hasOtherConstraints = false;
            // Content URI triggers are checked only from API 24 on.
            if (Build.VERSION.SDK_INT >= 24) {
                hasOtherConstraints = constraints.hasContentUriTriggers();
            }

            hasOtherConstraints = hasOtherConstraints || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle;
            // An expedited request may not require battery-not-low, charging, idle or content URI
            // triggers; e.g. an expedited request with requiresCharging throws.
            if (mWorkSpec.expedited && hasOtherConstraints) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }

            // each built request gets a fresh id and its own copy of the spec
            mId = UUID.randomUUID();
            mWorkSpec = new WorkSpecRecord(mWorkSpec);
            mWorkSpec.id = mId.toString();
            return (W) request;
        }
    }
}
