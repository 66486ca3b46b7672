/*
 * Stand-in for the device's native libraries (not a part of the app): under Robolectric,
 * ApplicationInfo.nativeLibraryDir is null and SoLoader.init throws, so this Robolectric shadow
 * lets the real Fresco start. Listed in robolectric.properties.
 */
package host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }

    @Implementation
    public static void init(Context context, boolean nativeExopackage) {
    }

    @Implementation
    public static boolean loadLibrary(String shortName) {
        return true;
    }
}
