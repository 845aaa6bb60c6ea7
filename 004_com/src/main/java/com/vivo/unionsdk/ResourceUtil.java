/*
 * Turns resource names into ids with Resources.getIdentifier against the stored Context's package,
 * then reads values, inflates layouts or finds views by those ids. All lookups share the one
 * static Context, so any call made before a non-null setContext dereferences null and throws
 * NullPointerException. Most public methods are aliases that forward to getIdentifier, getString,
 * getDimension, inflate or findView.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's resources by name. The program's start and its entry components hand over the app's Context
 * by {@link #setContext(Context)} before any lookup. {@link ResourceUtils} is the same class.
 */
public class ResourceUtil {

    /**
     * Null until setContext gets a non-null Context. It is read by every lookup and returned as is
     * by getContext.
     */
    private static Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            // A null argument is ignored and the earlier Context is kept. Otherwise the
            // application Context is stored when there is one, so the static field does not hold
            // an Activity.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getIdentifier(String name, String type) {
        // Gives 0 when the app's package has no resource of that name and type. Every method below
        // passes that 0 on unchanged.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static int getResourceId(String name, String type) {
        return getIdentifier(name, type);
    }

    public static int getResId(String name, String type) {
        return getIdentifier(name, type);
    }

    public static int getId(String name, String type) {
        return getIdentifier(name, type);
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    /** A name with no string resource reads as "", which callers test with TextUtils.isEmpty. */
    public static String getString(String name) {
        int id = getIdentifier(name, "string");
        // An id of 0 short-cuts to "" instead of reaching Context.getString.
        return id == 0 ? "" : sContext.getString(id);
    }

    public static String getString(String name, Object... args) {
        // This form has no fallback for a missing name. An id of 0 goes straight to
        // Context.getString, which throws Resources.NotFoundException.
        return sContext.getString(getIdentifier(name, "string"), args);
    }

    public static String formatString(String name, Object... args) {
        return getString(name, args);
    }

    public static String getFormattedString(String name, Object[] args) {
        return getString(name, args);
    }

    public static String[] getStringArray(String name) {
        return sContext.getResources().getStringArray(getIdentifier(name, "array"));
    }

    public static int[] getIntArray(String name) {
        return sContext.getResources().getIntArray(getIdentifier(name, "array"));
    }

    public static int getInteger(String name) {
        return sContext.getResources().getInteger(getIdentifier(name, "integer"));
    }

    public static Drawable getDrawable(String name) {
        return sContext.getResources().getDrawable(getIdentifier(name, "drawable"));
    }

    public static int getColor(String name) {
        return sContext.getResources().getColor(getIdentifier(name, "color"));
    }

    public static int getDimension(String name) {
        // The float pixel size is truncated toward zero, so 10.7 becomes 10. getDimensionPixelSize
        // below rounds instead.
        return (int) sContext.getResources().getDimension(getIdentifier(name, "dimen"));
    }

    public static int getDimen(String name) {
        return getDimension(name);
    }

    public static int getDimensionPixelSize(String name) {
        return sContext.getResources().getDimensionPixelSize(getIdentifier(name, "dimen"));
    }

    /** Inflates a layout by name; a given parent only lends its layout params, the view is not added to it. */
    public static View inflate(String name, ViewGroup parent) {
        // With a parent, its Context is used, so the view is inflated with the theme of the tree
        // it will join.
        Context context = parent != null ? parent.getContext() : sContext;
        // attachToRoot is false, so the caller must add the returned view itself.
        return LayoutInflater.from(context).inflate(getIdentifier(name, "layout"), parent, false);
    }

    public static View inflateLayout(String name, ViewGroup parent) {
        return inflate(name, parent);
    }

    public static View getLayout(String name, ViewGroup parent) {
        return inflate(name, parent);
    }

    public static <T extends View> T findView(String idName, View root) {
        // The cast is unchecked. A T that does not match the view's real class fails with
        // ClassCastException where the caller assigns the result.
        return (T) root.findViewById(getIdentifier(idName, "id"));
    }

    public static <T extends View> T findViewByName(String idName, View root) {
        return findView(idName, root);
    }

    public static <T extends View> T findViewByIdName(String idName, View root) {
        return findView(idName, root);
    }

    public static <T extends View> T getView(String idName, View root) {
        return findView(idName, root);
    }
}
