package ads;

import org.json.JSONException;

/** Stand-in: the ads SDK interface whose one method AppHelpers implements. */
public interface AdFunction {
    Object logSignals(Object context) throws JSONException;
}
