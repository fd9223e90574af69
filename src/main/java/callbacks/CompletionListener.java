package callbacks;

/** Told when an operation is cancelled. */
public interface CompletionListener {

    /**
     * Gives no reason; the listener learns only that the operation was cancelled.
     */
    void onCancel();
}
