package ads;

import org.json.JSONObject;

/** Stand-in: an ads SDK configuration read from JSON. */
public final class JsonConfig {
    public final JSONObject json;

    public JsonConfig(JSONObject json) {
        this.json = json;
    }
}
