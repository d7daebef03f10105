// Stand-in for Bypass (in.uncod.android.bypass, a native markdown renderer, not served): hands the
// markdown to Markwon (io.noties.markwon:core), with the header size multipliers, colours and
// sizes from the Options applied to Markwon's theme.
package in.uncod.android.bypass;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;

public class Bypass {

    private final Markwon mMarkwon;

    public Bypass(Context context, final Options options) {
        final Options opts = options != null ? options : new Options();
        final android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mMarkwon = Markwon.builder(context)
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureTheme(@NonNull MarkwonTheme.Builder builder) {
                        if (opts.mHeaderSizes != null) {
                            builder.headingTextSizeMultipliers(opts.mHeaderSizes);
                        }
                        if (opts.mBlockQuoteColor != null) {
                            builder.blockQuoteColor(opts.mBlockQuoteColor);
                        }
                        if (opts.mCodeBlockIndentUnit != null) {
                            builder.codeBlockMargin(Math.round(TypedValue.applyDimension(
                                    opts.mCodeBlockIndentUnit, opts.mCodeBlockIndentSize, metrics)));
                        }
                        if (opts.mHruleColor != null) {
                            builder.thematicBreakColor(opts.mHruleColor);
                        }
                        if (opts.mHruleUnit != null) {
                            builder.thematicBreakHeight(Math.round(TypedValue.applyDimension(
                                    opts.mHruleUnit, opts.mHruleSize, metrics)));
                        }
                    }
                })
                .build();
    }

    /** The markdown rendered as styled text; null renders as empty text. */
    public CharSequence markdownToSpannable(String markdown) {
        return mMarkwon.toMarkdown(markdown == null ? "" : markdown);
    }

    /** How the markdown looks; whatever is not set keeps Markwon's default. */
    public static class Options {

        private static final float[] DEFAULT_HEADER_SIZES = {2f, 1.5f, 1.17f, 1f, .83f, .67f};

        private float[] mHeaderSizes;
        private Integer mBlockQuoteColor;
        private Integer mCodeBlockIndentUnit;
        private float mCodeBlockIndentSize;
        private Integer mHruleColor;
        private Integer mHruleUnit;
        private float mHruleSize;

        /** Size multipliers for h1 to h6; missing levels keep Markwon's default. */
        public Options setHeaderSizes(float[] headerSizes) {
            float[] sizes = DEFAULT_HEADER_SIZES.clone();
            System.arraycopy(headerSizes, 0, sizes, 0, Math.min(headerSizes.length, sizes.length));
            mHeaderSizes = sizes;
            return this;
        }

        public Options setBlockQuoteColor(int color) {
            mBlockQuoteColor = color;
            return this;
        }

        /** Indent of code blocks, in a TypedValue unit (e.g. COMPLEX_UNIT_SP). */
        public Options setCodeBlockIndentSize(int unit, float size) {
            mCodeBlockIndentUnit = unit;
            mCodeBlockIndentSize = size;
            return this;
        }

        public Options setHruleColor(int color) {
            mHruleColor = color;
            return this;
        }

        /** Thickness of horizontal rules, in a TypedValue unit (e.g. COMPLEX_UNIT_SP). */
        public Options setHruleSize(int unit, float size) {
            mHruleUnit = unit;
            mHruleSize = size;
            return this;
        }
    }
}
