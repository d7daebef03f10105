/*
 * News item record, marked Serializable so a whole item can be passed around, whose nested
 * category enum ties JSON category names to label string resources.
 */
package ar.com.quanoren.android.zoom.model

import ar.com.quanoren.android.zoom.R
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * read and breakingNews default to false; only breakingNews can change after construction.
 */
data class NewsModel(
    val id: Int,
    val title: String,
    val content: String,
    val category: NewsType,
    val read: Boolean = false,
    val highlight: Boolean,
    val imageUrl: String?,
    val publishedOn: String?,
    val createdAt: String?,
    val updatedAt: String?,
    var breakingNews: Boolean = false
) : Serializable {
    /**
     * Gson reads lowercase JSON names such as "economy" into these constants through the
     * SerializedName annotations.
     */
    enum class NewsType {
        @SerializedName("economy")
        ECONOMY,
        @SerializedName("politics")
        POLITICS,
        @SerializedName("society")
        SOCIETY,
        @SerializedName("technology")
        TECHNOLOGY,
        @SerializedName("local")
        LOCAL,
        @SerializedName("business")
        BUSINESS,
        @SerializedName("international")
        INTERNATIONAL;

        /**
         * The when is used as a value, so it must cover every constant; adding one fails
         * compilation until it gets a label resource.
         */
        fun toStringRes() = when (this) {
            ECONOMY -> R.string.news_type_economy
            POLITICS -> R.string.news_type_politics
            SOCIETY -> R.string.news_type_society
            TECHNOLOGY -> R.string.news_type_technology
            LOCAL -> R.string.news_type_local
            BUSINESS -> R.string.news_type_business
            INTERNATIONAL -> R.string.news_type_international
        }

    }
}
