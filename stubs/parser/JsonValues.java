package parser;

import json.JsonReadException;
import json.JsonReader;

/** Stand-in: reads JSON values. */
public final class JsonValues {
    /** A number, or the first number of an array (the rest is skipped). */
    public static float readFloat(JsonReader reader) throws JsonReadException {
        int token = reader.peekToken();
        if (token == 7) {
            return (float) reader.nextDouble();
        }
        if (token != 1) {
            throw new JsonReadException("Unknown value for token of type " + token);
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
