/*
 * Looks up resource ids by name at runtime within the app's own package, for layouts, view ids and
 * drawables. Android returns 0 when no resource of that name and type exists.
 */
package com.dornebex.util;

import android.content.Context;

public final class ResourceUtil
{
    public static int getLayoutId(final Context context, final String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(final Context context, final String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(final Context context, final String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(final Context context, final String name, final String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
