/*
 * Builds JSONObjects that hold a rectangle's position and size as four int fields.
 */
package app.viewutils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRects {
    /**
     * A rect as {"x", "y", "width", "height"}.
     */
    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject rect = new JSONObject();
        try {
            rect.put("x", x);
            rect.put("y", y);
            rect.put("width", width);
            rect.put("height", height);
        } catch (JSONException e) {
            // The four keys are fixed non-null strings, so the checked JSONException is wrapped as
            // unchecked to keep it out of the signature.
            throw new IllegalStateException(e);
        }
        return rect;
    }
}
