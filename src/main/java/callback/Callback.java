package callback;

/**
 * Receives a result and whether it was had; CallbackDispatcher kind 18 reports a failure with no result.
 */
public interface Callback {
    void onResult(Object result, boolean success);
}
