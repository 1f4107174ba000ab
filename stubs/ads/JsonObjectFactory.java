package ads;

import org.json.JSONObject;

/** Stand-in: the ads SDK interface whose one method OfflineSignalUtils implements. */
public interface JsonObjectFactory {
    Object fromJson(JSONObject json);
}
