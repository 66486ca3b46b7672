/*
 * Wraps a JSONObject that callers read and replace through the accessor pair; the constructor
 * stores the reference it is given.
 */
package kr.tordania.android.tapsonicorigin.model.etc;

import org.json.JSONObject;

public class CheckEffectuate {

    protected JSONObject jsonValue;

    public CheckEffectuate(boolean isCheck, JSONObject jsonStr) {
        jsonValue = jsonStr;
    }

    public JSONObject getJsonValue() {
        return jsonValue;
    }

    public void setJsonValue(JSONObject jsonValue) {
        this.jsonValue = jsonValue;
    }
}
