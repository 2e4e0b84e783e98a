package com.evrovan.passportsdk.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host app's package, so the SDK needs no R class of
 * its own. A name that is not found gives 0.
 */
public class ResourceUtil {

    public static int getDiyId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getDiyId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getDiyId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getDiyId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getDiyId(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return getDiyId(context, name, "anim");
    }

    public static int getColorId(Context context, String name) {
        return getDiyId(context, name, "color");
    }
}
