// A stand-in for RePlugin's PluginProviderClient (com.qihoo360.replugin.loader.p), which no registry
// serves. No other plug-in's provider is reachable here: the dev tool's config (content://a.b.c.d.e.dev.tool/config,
// "name=?") answers from the system property "devtool.<name>" (e.g. -Ddevtool.plugin_dev=true), no row when it is
// unset; every other query answers null ("not set").
package com.qihoo360.replugin.loader.p;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public final class PluginProviderClient {
    private PluginProviderClient() {}

    public static Cursor query(Context c, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"content://a.b.c.d.e.dev.tool/config".equals(String.valueOf(uri)) || selectionArgs == null || selectionArgs.length == 0)
            return null;
        MatrixCursor cursor = new MatrixCursor(projection);
        String value = System.getProperty("devtool." + selectionArgs[0]);
        if (value != null) cursor.addRow(new Object[]{value});
        return cursor;
    }
}
