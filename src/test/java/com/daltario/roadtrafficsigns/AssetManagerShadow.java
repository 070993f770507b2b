package com.daltario.roadtrafficsigns;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's AssetManager for SDK 34 and 35 does not drop the leading '@' of a name such as
 * "@drawable/warn_01" in getIdentifier, as Android does; Sign and Test look their pictures up so.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class AssetManagerShadow extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr,
                name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
