package parser;

import json.JsonReadException;
import json.JsonTokenReader;

/** Stand-in: the JSON value parser interface whose one method AppHelpers implements. */
public interface JsonValueParser {
    Object readColor(JsonTokenReader reader, float zoom) throws JsonReadException;
}
