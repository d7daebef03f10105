// Stand-in for Fresco (com.facebook.drawee.backends.pipeline.Fresco): the real library dies in
// Robolectric (SoLoader finds no native library dir). Images here go through Picasso (see
// SimpleDraweeView), so there is nothing to set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private Fresco() {
    }

    /** Nothing to initialise: SimpleDraweeView loads through Picasso. */
    public static void initialize(Context context) {
    }
}
