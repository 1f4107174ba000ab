package json;

/** Stand-in: the name AppHelpers gives the {@link JsonReader}. */
public class JsonTokenReader extends JsonReader {
    public JsonTokenReader(String json) {
        super(json);
    }
}
