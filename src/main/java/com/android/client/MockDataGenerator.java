package com.android.client;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates one record of test data, new values on every call.
 */
public class MockDataGenerator {
    private final Random random = new Random();

    /**
     * A JSON object's text, such as {"id":"…","value":42,"score":0.5,"enabled":true}.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", UUID.randomUUID().toString());
            json.put("value", random.nextInt(1000));
            json.put("score", random.nextDouble());
            json.put("enabled", random.nextBoolean());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
