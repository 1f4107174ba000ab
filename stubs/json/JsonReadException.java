package json;

import java.io.IOException;

/** Stand-in: a failure to read JSON. */
public class JsonReadException extends IOException {
    public JsonReadException(String message) {
        super(message);
    }
}
