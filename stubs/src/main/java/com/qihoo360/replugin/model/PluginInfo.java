// A stand-in for RePlugin's PluginInfo (com.qihoo360.replugin.model), which no registry serves.
package com.qihoo360.replugin.model;

public class PluginInfo {
    private final String packageName;
    private final int version;

    public PluginInfo(String packageName, int version) {
        this.packageName = packageName;
        this.version = version;
    }

    public String getPackageName() { return packageName; }

    public int getVersion() { return version; }

    @Override
    public String toString() { return "PluginInfo{" + packageName + ", v" + version + "}"; }
}
