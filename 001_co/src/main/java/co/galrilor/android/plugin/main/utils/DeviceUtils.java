/*
 * Reads the device's Wi-Fi hardware address. getMacAddress(Context) picks the strategy by API
 * level: WifiManager before Android 6.0, the wlan0 sysfs file from 6.0 up to 7.0, and the wlan0
 * network interface from 7.0 on. A missing manager, a failed read or an absent wlan0 interface
 * yields a fixed placeholder address. A wlan0 interface with no hardware address yields an empty
 * string instead.
 */
package co.galrilor.android.plugin.main.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Android 6.0 之前（不包括6.0）获取设备硬件地址
     */
    @SuppressLint("MissingPermission")
    private static String getMacDefault(Context context) {
        String wifiMac = "02:00:00:00:00:00";
        if (context == null) {
            return wifiMac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return wifiMac;
        }
        WifiInfo info = null;
        try {
            // Exceptions from getConnectionInfo are swallowed, leaving info null so the
            // placeholder is returned.
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return wifiMac;
        }
        wifiMac = info.getMacAddress();
        if(!TextUtils.isEmpty(wifiMac)) {
            // Uppercased with the English locale, so hex letters come out the same whatever the
            // device locale.
            wifiMac = wifiMac.toUpperCase(Locale.ENGLISH);
        }
        return wifiMac;
    }

    /**
     * Android 6.0（包括） - Android 7.0（不包括）
     * 读取 "/sys/class/net/wlan0/address"
     */
    private static String getMacAddress() {
        String macAddress = "02:00:00:00:00:00";
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            // Only the first line is read; an empty file makes readLine return null, which is
            // passed through.
            macAddress = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    /**
     * Android 7.0（包括）及以上
     * 从 wlan0 网络接口读取硬件地址
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is used; every other
                // interface is skipped.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon; e.g. bytes 0x0A and
                    // 0xFF give "0A:FF:", and the trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static String getMacAddress(Context context) {
        String macAddr = "02:00:00:00:00:00";
        // The three ranges cover every SDK level, so exactly one strategy runs and its result is
        // returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            macAddr = getMacDefault(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            macAddr = getMacAddress();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            macAddr = getMacFromHardware();
        }
        return macAddr;
    }

}
