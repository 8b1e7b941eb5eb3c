// A stand-in for RePlugin's plug-in API (com.qihoo360.replugin), which no registry serves. There is no
// plug-in host here: activities start only when their class is in this process; the binders are what the host
// would hand in (the plug-in's own in-process http code, a key-value cache) or what was registered in this process;
// installed plug-ins are whatever was installed in this process.
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.sdk.binder.ICache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RePlugin {
    private static Context host, plugin;
    private static final Map<String, IBinder> binders = new HashMap<>();
    private static final List<PluginInfo> plugins = new ArrayList<>();

    private RePlugin() {}

    /** Sets the host and plug-in contexts; until then both are the current Application. */
    public static void init(Context hostContext, Context pluginContext) {
        host = hostContext;
        plugin = pluginContext;
    }

    public static Context getHostContext() {
        return host != null ? host : ActivityThread.currentApplication();
    }

    public static Context getPluginContext() {
        return plugin != null ? plugin : ActivityThread.currentApplication();
    }

    public static ClassLoader getHostClassLoader() {
        return RePlugin.class.getClassLoader();
    }

    /** Publishes a binder that fetchBinder(pluginName, binderName) then returns. */
    public static synchronized void registerBinder(String pluginName, String binderName, IBinder binder) {
        binders.put(pluginName + ":" + binderName, binder);
    }

    public static synchronized IBinder fetchBinder(String pluginName, String binderName) {
        String key = pluginName + ":" + binderName;
        if (!binders.containsKey(key)) binders.put(key, hostBinder(key));
        return binders.get(key);
    }

    /** The host's binders: "pluginHttpBinder" runs requests through the plug-in's own http code, "ICache" keeps values. */
    private static IBinder hostBinder(String key) {
        try {
            if (key.equals("a.b.c.d.e.http:pluginHttpBinder"))
                return (IBinder) Class.forName("lib.http.ext.HttpBinder", true, getPluginContext().getClassLoader())
                        .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
        return key.equals("a.b.c.d.e.cache:ICache") ? new Cache() : null;
    }

    /** The host's "Model-key" cache, in the same preference files ("cache-<Model>") that the plug-in's cache reads. */
    private static final class Cache extends ICache.Stub {
        private static SharedPreferences sp(String model) {
            return getHostContext().getSharedPreferences("cache-" + model.split("-")[0], Context.MODE_PRIVATE);
        }

        @Override public String getValue(String key, String def) { return sp(key).getString(key, def); }

        @Override public void setValue(String key, String value) { sp(key).edit().putString(key, value).apply(); }

        @Override public void removeModelSpFile(String model) { sp(model).edit().clear().apply(); }
    }

    public static Intent createIntent(String pluginName, String activityClassName) {
        return new Intent().setComponent(new ComponentName(pluginName, activityClassName));
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String activityClassName) {
        intent.setComponent(new ComponentName(pluginName, activityClassName));
        return startActivity(context, intent);
    }

    /** Starts the intent's activity if its class is in this process; false means "not installed". */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) return false;
        try {
            Class.forName(c.getClassName(), false, context.getClassLoader());
            intent.setClassName(context, c.getClassName());
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized PluginInfo getPluginInfo(String pluginName) {
        for (int i = plugins.size() - 1; i >= 0; i--)
            if (plugins.get(i).getPackageName().equals(pluginName)) return plugins.get(i);
        return null;
    }

    public static synchronized List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>(plugins);
    }

    /** Records the APK at path as installed (its package name and version code); null if unreadable. */
    public static synchronized PluginInfo install(String path) {
        PackageInfo p = getPluginContext().getPackageManager().getPackageArchiveInfo(path, 0);
        if (p == null) return null;
        PluginInfo info = new PluginInfo(p.packageName, p.versionCode);
        plugins.add(info);
        return info;
    }

    public static synchronized boolean preload(PluginInfo info) {
        return info != null && plugins.contains(info);
    }
}
