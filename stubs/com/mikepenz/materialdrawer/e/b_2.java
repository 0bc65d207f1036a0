package com.mikepenz.materialdrawer.e;

/**
 * Stand-in for the drawer's holder of the registered image loader.
 */
public class b_2 {

    private static a_2 loader;

    public static void a(a_2 imageLoader) {
        loader = imageLoader;
    }

    /** The loader the drawer draws images with. */
    public static a_2 a() {
        return loader;
    }
}
