// A stand-in for RePlugin's PluginProviderClient (com.qihoo360.replugin.loader.p), which no registry
// serves. No other plug-in's provider is reachable here, so every query answers null ("not set").
package com.qihoo360.replugin.loader.p;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class PluginProviderClient {
    private PluginProviderClient() {}

    public static Cursor query(Context c, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
