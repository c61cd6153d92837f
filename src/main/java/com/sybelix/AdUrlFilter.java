package com.sybelix;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells the ad requests of a page from its own, by the hosts listed in the asset ad_hosts.txt
 */
public class AdUrlFilter {

    private static final Set<String> AD_HOSTS = new HashSet<>();

    public static void init(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("ad_hosts.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    AD_HOSTS.add(line.trim());
                }
            }
        } catch (IOException exception) {
            Log.e("AdUrlFilter", "The ad hosts could not be read", exception);
        }
    }

    /**
     * @param url a requested url
     * @return whether its host is a listed host or under one
     */
    public static boolean isAdUrl(String url) {
        String host = Uri.parse(url).getHost();
        while (host != null) {
            if (AD_HOSTS.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }
}
