package result;

/** The outcome of a request a screen started (a picked image, a permission answer). */
public interface ResultCallback {
    /**
     * The result's type depends on the request, so the receiver casts it to what it asked for.
     */
    void onResult(Object result);
}
