// A stand-in for RePlugin's plug-in API (com.qihoo360.replugin), which no registry serves. There is no
// plug-in host here: activities start only when their class is in this process, binders and
// installed plug-ins are whatever was registered in this process.
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.qihoo360.replugin.model.PluginInfo;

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
        return binders.get(pluginName + ":" + binderName);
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
