package json;

/** A JSON value cannot be read as the type that was asked for. */
public class JsonTypeException extends RuntimeException {

    /**
     * Unchecked, so it can leave construct() without being declared, e.g. "Invalid EnumSet type".
     */
    public JsonTypeException(String message) {
        super(message);
    }
}
