/*
 * Turns a JSON reply into an EntityGetSecretKeys. Each entry of the optional secret_keys array
 * becomes a SecretKeys holding a group index and the request and response keys. Each entry of the
 * optional api_encrypt array becomes an ApiEncrypt holding an API name and its two modes.
 * valid_group is copied as the group in use. Any malformed input or missing required key makes the
 * whole parse throw JSONException instead of returning a partial result.
 */
package com.cyvenor.tvos.bridge.utils.encrypt;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecretParser {
    private final static String TAG = "secretParser";
    public SecretParser() {

    }

    public static EntityGetSecretKeys ParseJson(String input) throws JSONException {
        EntityGetSecretKeys Egsk = new EntityGetSecretKeys();
        // the input carries encryption keys, so only its size is logged
        Log.i(TAG, "EntityGetSecretKeys  input length:" + (input == null ? 0 : input.length()));
        JSONObject jsonInput = new JSONObject(input);
        if(jsonInput.has("secret_keys")) {
            JSONArray keyArray = jsonInput.getJSONArray("secret_keys");
            // Entries are appended in array order; all three keys are required in each entry, and
            // getString throws if one is absent.
            for(int i = 0; i < keyArray.length(); i++){
                JSONObject jsonKey = keyArray.getJSONObject(i);
                EntityGetSecretKeys.SecretKeys secretkeys = new EntityGetSecretKeys.SecretKeys();
                secretkeys.sign = jsonKey.getString("group_index");
                secretkeys.requestEncryptKey = jsonKey.getString("request_encrypt_key");
                secretkeys.responseEncryptKey = jsonKey.getString("response_encrypt_key");

                Egsk.secretKeys.add(secretkeys);
            }
        }
        if(jsonInput.has("api_encrypt")){
            JSONArray keyApiEncrypt = jsonInput.getJSONArray("api_encrypt");
            for (int i = 0; i < keyApiEncrypt.length(); i++) {
                JSONObject jsonApiEncrypts = keyApiEncrypt.getJSONObject(i);
                EntityGetSecretKeys.ApiEncrypt apiencrypt = new EntityGetSecretKeys.ApiEncrypt();
                apiencrypt.sign = jsonApiEncrypts.getString("api_name");
                apiencrypt.requestEncryptMode = jsonApiEncrypts.getString("request_encrypt_mode");
                apiencrypt.responseEncryptMode = jsonApiEncrypts.getString("response_encrypt_mode");
                Egsk.apiEncrypts.add(apiencrypt);
            }
        }
        // Read unconditionally, so a reply without valid_group fails even when both arrays parsed.
        Egsk.validKeyGroup = jsonInput.getString("valid_group");
        return Egsk;
    }
}
