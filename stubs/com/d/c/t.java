package com.d.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for an image loader under the names the app calls; Picasso does the work.
 */
public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** Cancels the view's pending load. */
    public void a(ImageView view) {
        picasso.cancelRequest(view);
    }

    public Request a(Uri uri) {
        return new Request(picasso.load(uri));
    }

    public static class Request {

        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** Sets the placeholder shown until the image arrives. */
        public Request a(Drawable placeholder) {
            creator.placeholder(placeholder);
            return this;
        }

        public void a(ImageView view) {
            creator.into(view);
        }
    }
}
