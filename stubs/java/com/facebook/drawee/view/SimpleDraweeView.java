// Stand-in for Fresco's SimpleDraweeView (com.facebook.drawee.view): an ImageView that hands the
// image URL to Picasso. The real Fresco dies in Robolectric (SoLoader finds no native library
// dir).
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image at the URL; a null or blank URL clears the image. */
    public void setImageURI(String uriString) {
        Picasso picasso = Picasso.with(getContext());
        if (uriString == null || uriString.trim().isEmpty()) {
            picasso.cancelRequest(this);
            setImageDrawable(null);
        } else {
            picasso.load(uriString).into(this);
        }
    }
}
