/*
 * Turns a JSON string whose top-level object holds a "subinfo" array into a list of SubAccount
 * objects, returned by getSubAccount. Parsing happens once, in the constructor. Any JSON error is
 * printed and leaves the list either empty or holding the elements read before the failure.
 */
package com.vivo.sdkplugin.adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAccountJsonPaser {
    /**
     * Starts empty, so a caller gets an empty list rather than null when the input is not valid
     * JSON or lacks "subinfo".
     */
    private ArrayList accounts = new ArrayList();

    public SubAccountJsonPaser(String testStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(testStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            JSONArray subaccountJSONinfo = jsonObject.getJSONArray("subinfo");
            accounts = parseSubAccounts(subaccountJSONinfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads lastlogintime, nickname, openid, subid, subrole, sublevel and islastlogin from each
     * element; token and show are never read and stay "" and false. A missing key or wrong type in
     * element i stops the loop and returns elements 0 to i-1; for example, a failure at index 2
     * yields two accounts.
     */
    private static ArrayList parseSubAccounts(JSONArray jsonArray) {
        ArrayList al = new ArrayList();
        int length = jsonArray.length();
        String lastlogintime = "";
        String nickname = "";
        String openid = "";
        String subid = "";
        String token = "";
        String subrole = "";
        String sublevel = "";
        boolean islastlogin = false;
        boolean show = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        for (int i = 0; i < length; i++) {
            try {
                lastlogintime = jsonArray.getJSONObject(i).getString("lastlogintime");
                nickname = jsonArray.getJSONObject(i).getString("nickname");
                openid = jsonArray.getJSONObject(i).getString("openid");
                subid = jsonArray.getJSONObject(i).getString("subid");
                subrole = jsonArray.getJSONObject(i).getString("subrole");
                sublevel = jsonArray.getJSONObject(i).getString("sublevel");
                islastlogin = jsonArray.getJSONObject(i).getBoolean("islastlogin");

            } catch (JSONException e) {
                e.printStackTrace();
                return al;
            }
            al.add(new SubAccount(lastlogintime, nickname, openid, subid, token, show, subrole, sublevel, islastlogin));

        }
        return al;
    }


    public ArrayList getSubAccount() {
        return accounts;
    }

}
