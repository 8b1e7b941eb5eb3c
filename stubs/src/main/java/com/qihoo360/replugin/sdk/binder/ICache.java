// A stand-in for the host's ICache binder interface (com.qihoo360.replugin.sdk.binder), which no
// registry serves: a key/value cache another part of the process may publish via RePlugin.registerBinder.
package com.qihoo360.replugin.sdk.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ICache extends IInterface {
    String getValue(String key, String def);

    void setValue(String key, String value);

    void removeModelSpFile(String model);

    /** Base of an in-process cache; asInterface returns it as is (there are no cross-process calls). */
    abstract class Stub extends Binder implements ICache {
        public static ICache asInterface(IBinder b) {
            return b instanceof ICache ? (ICache) b : null;
        }

        @Override
        public IBinder asBinder() { return this; }
    }
}
