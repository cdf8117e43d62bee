package app.util;

import android.content.Context;

/**
 * Ids of this app's resources by name (0 for a name the resources lack), one getter a kind of resource.
 */
public class ResIds {

    private static int getIdentifier(String name, String type) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** A layout. */
    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    /** A view id. */
    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    /** A colour. */
    public static int getColorId(String name) {
        return getIdentifier(name, "color");
    }

    /** A drawable. */
    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    /** An animation. */
    public static int getAnimId(String name) {
        return getIdentifier(name, "anim");
    }

    /** A style. */
    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }
}
