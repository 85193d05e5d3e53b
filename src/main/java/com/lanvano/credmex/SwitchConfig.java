/*
 * Keeps three boolean feature switches and persists them as a JSON map of name to boolean in
 * shared preferences under one key. The singleton's constructor reads and applies the saved map
 * once, on the first getInstance call. updateSwitches saves a new map and then applies it. A key
 * that is missing from a map leaves that switch unchanged, so every switch stays false until some
 * map sets it.
 */
package com.lanvano.credmex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanvano.credmex.utils.ErrorHolder;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.HashMap;

/**
 * Switch configuration.
 * Define any switch configuration here!!!
 *
 */

public class SwitchConfig {
    private boolean otherAppAuthEnabled;
    public static String otherAppAuthKey = "otherAppAuth";
    private boolean contactWithoutAuthEnabled;
    public static String contactWithoutAuthKey = "contactWithoutAuth";
    private boolean emergencyContactWarningTipEnabled;
    public static String emergencyContactWarningTipKey = "emergencyContactWarningTip";
    /**
     * The last map applied. It is null if nothing was saved or the saved JSON failed to parse.
     */
    private HashMap<String, Boolean> switchMap;

    public boolean isOtherAppAuthEnabled() {
        return otherAppAuthEnabled;
    }

    public boolean getEmergencyContactWarningTipEnabled() {
        return emergencyContactWarningTipEnabled;
    }

    public static SwitchConfig getInstance() {
        return SwitchConfigInstanceHolder.instance;
    }

    private SwitchConfig() {
        loadSwitches();
    }

    private static class SwitchConfigInstanceHolder {
        private static final SwitchConfig instance = new SwitchConfig();
    }

    private void loadSwitches() {
        String switchesJson = SharedPreferenceUtils.getString(CredMexApplication.getContext(), "switch_config", "");
        // With nothing stored, every switch keeps its false default.
        if (TextUtils.isEmpty(switchesJson)) {
            return;
        }
        try {
            // For example, {"otherAppAuth":true} becomes a map, and applying it sets
            // otherAppAuthEnabled to true. Malformed JSON throws a JsonParseException subtype,
            // which is ignored, leaving the defaults.
            switchMap = new Gson().fromJson(switchesJson, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());
            applySwitches(switchMap);
        } catch (JsonParseException e) {
            //Ignore error.
            ErrorHolder.ignoreError(e);
        }
    }

    public void updateSwitches(HashMap<String, Boolean> switchMap) {
        // Null or empty maps are ignored, so the saved data survives them.
        if (switchMap == null || switchMap.isEmpty()) {
            return;
        }
        // The saved map replaces the stored one completely, but fields for keys missing from it
        // keep their in-memory values. For example, with {otherAppAuth:true} saved, updating with
        // {contactWithoutAuth:true} leaves otherAppAuth true now, but it loads as false on the
        // next launch.
        saveSwitches(switchMap);
        this.switchMap = switchMap;
        applySwitches(switchMap);
    }

    private void applySwitches(HashMap<String, Boolean> switchMap) {
        Boolean otherAppAuth = switchMap.get(otherAppAuthKey);
        // Null checks skip keys that are absent or set to JSON null, so a null Boolean is never
        // unboxed.
        if (otherAppAuth != null) {
            this.otherAppAuthEnabled = otherAppAuth;
        }

        Boolean contactWithoutAuth = switchMap.get(contactWithoutAuthKey);
        if (contactWithoutAuth != null) {
            this.contactWithoutAuthEnabled = contactWithoutAuth;
        }

        Boolean emergencyContactWarningTipEnabled = switchMap.get(SwitchConfig.emergencyContactWarningTipKey);
        if(emergencyContactWarningTipEnabled != null)
            this.emergencyContactWarningTipEnabled = emergencyContactWarningTipEnabled;
    }

    private void saveSwitches(HashMap<String, Boolean> switchMap) {
        Gson gson = new Gson();
        String json = gson.toJson(switchMap);
        SharedPreferenceUtils.putString(CredMexApplication.getContext(), "switch_config", json);
    }
}
