package sdk.core.callback;

/** Where a social agent sends its answer (null when no agent could take the call). */
public interface AdActions {
    void onResult(AdInfo result);
}
