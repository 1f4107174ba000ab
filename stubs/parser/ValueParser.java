package parser;

import json.JsonReadException;
import json.JsonReader;

/** Stand-in: the JSON value parser interface whose one method OfflineSignalUtils implements. */
public interface ValueParser {
    Object scaleDimension(JsonReader jsonValue, float scale) throws JsonReadException;
}
