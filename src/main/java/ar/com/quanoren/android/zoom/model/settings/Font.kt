/*
 * Maps a mutable font size choice to Android dimension resource ids for text, titles, categories
 * and h1 to h6 headings. Each method reads the current fontSize when called, so changing it later
 * changes what every later call returns. The methods return ids, not sizes, so callers still
 * resolve them through Resources.
 */
package ar.com.quanoren.android.zoom.model.settings

import ar.com.quanoren.android.zoom.R

class Font(var fontSize: FontSizes) {

    enum class FontSizes {
        REGULAR,
        BIG
    }

    /**
     * Only REGULAR is matched by name; any other constant, which is just BIG now, falls to the big
     * dimen, and so would any constant added to FontSizes.
     */
    fun fontSizeText(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_text_regular
        else -> R.dimen.font_text_big
    }

    fun fontSizeTitle(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_title_regular
        else -> R.dimen.font_title_big
    }

    fun fontSizeCategory(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_category_regular
        else -> R.dimen.font_category_big
    }

    fun fontRelativeSizeH1(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_h1_regular
        else -> R.dimen.font_h1_big
    }

    fun fontRelativeSizeH2(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_h2_regular
        else -> R.dimen.font_h2_big
    }

    fun fontRelativeSizeH3(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_h3_regular
        else -> R.dimen.font_h3_big
    }

    fun fontRelativeSizeH4(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_h4_regular
        else -> R.dimen.font_h4_big
    }

    fun fontRelativeSizeH5(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_h5_regular
        else -> R.dimen.font_h5_big
    }

    fun fontRelativeSizeH6(): Int = when (fontSize) {
        FontSizes.REGULAR -> R.dimen.font_h6_regular
        else -> R.dimen.font_h6_big
    }
}
