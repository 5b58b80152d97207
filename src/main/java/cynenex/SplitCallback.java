/*
 * Callbacks for split installs. In this code, SplitCleanupTask calls requestSplits with a map of
 * pack names to states, and reset during cleanup.
 */
package cynenex;

import java.util.List;
import java.util.Map;

import tasks.Task;

public interface SplitCallback {

    void onStatusChanged(int status);

    void onError(int sessionId, String errorCode);

    Task startInstall(int sessionId, String splitName, String countryCode, int sessionSplitsCount);

    void reportProgress(int sessionId, String moduleCategory, String entryName, int priority);

    Task requestSplits(Map splits);

    void deferInstall(List splits);

    void reset();

}
