package com.mikepenz.materialdrawer.e;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the drawer's image loader, which the app supplies.
 */
public abstract class a_2 {

    /** Cancels the view's load. */
    public abstract void a(ImageView imageView);

    /** Shows the placeholder in the view, then the image at the uri. */
    public abstract void a(ImageView imageView, Uri uri, Drawable placeholder);
}
