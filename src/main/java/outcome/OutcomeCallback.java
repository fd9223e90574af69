package outcome;

/** Told how an operation ended: with a result, or cancelled. */
public interface OutcomeCallback {

    /**
     * The result type depends on the operation, e.g. a LoginOutcome or a list of file names.
     */
    void onSuccess(Object result);

    void onCancel();
}
