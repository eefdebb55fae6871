/*
 * JSONObject parsed from a string whose typed getters return a default instead of throwing when a
 * key is missing or its value cannot be converted: false, -1, null or the empty string.
 */
package app.tools;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeJSONObject extends JSONObject {
    public SafeJSONObject(final String json) throws JSONException {
        super(json);
    }

    @Override
    public boolean getBoolean(String name) {
        try {
            return super.getBoolean(name);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public double getDouble(String name) {
        try {
            return super.getDouble(name);
        } catch (Exception e) {
            return -1d;
        }
    }

    @Override
    public int getInt(String name) {
        try {
            return super.getInt(name);
        } catch (Exception e) {
            // -1 is also a legal stored value, so callers cannot tell it from a missing key; the
            // same holds for the -1.0 from getDouble.
            return -1;
        }
    }

    @Override
    public JSONObject getJSONObject(String name) {
        try {
            return super.getJSONObject(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getString(String name) {
        try {
            return super.getString(name);
        } catch (Exception e) {
            return "";
        }
    }

}
