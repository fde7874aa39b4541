/*
 * Describes a serializable category tree in which each Category holds ordered, weighted
 * SubCategory entries with display settings, hide rules and dated showing windows. Properties with
 * defaults may be absent from decoded input and then take those defaults.
 */
package ru.evlatix.widgets

import java.util.Date
import kotlinx.serialization.Serializable
import ru.evlatix.widgets.categories.CategoryAdvertisement
import app.serializers.DateSerializer

/**
 * Only providerId, name and icon lack defaults, so constructor callers must always pass them, with
 * icon allowed to be null.
 */
@Serializable
data class Category(
    val providerId: String,
    val weight: Int = 0,
    val name: String,
    val icon: ImageModel?,
    val packageName: String = "",
    val subCategories: List<SubCategory> = emptyList(),
    val localeName: LocaleDataList? = null,
    val advertisement: CategoryAdvertisement? = null,
    val deeplink: String? = null
) {

    /**
     * A sub-category is shown at 40 percent size unless the input gives another sizeInPercentage.
     */
    @Serializable
    data class SubCategory(
        val providerId: String,
        val icon: ImageModel?,
        val name: String?,
        val sizeInPercentage: Int = 40,
        val description: String? = null,
        val weight: Int = 0,
        val localeName: LocaleDataList? = null,
        val localeDescription: LocaleDataList? = null,
        val widgetsType: String = "",
        val widgetsTitleAlignment: TitleAlignment = TitleAlignment.START,
        val isShuffleable: Boolean = false,
        val useUserPriority: Boolean = false,
        val useUserPriorityForWidgets: Boolean = false,
        val shouldHideAfterHours: ShouldHideParams? = null,
        val showingByDate: List<ShowingByDate>? = null,
        val backdropPolicy: BackdropPolicy? = null,
        val showBackdropInfo: Boolean = false,
        val isNeedHideBackdropOverlay: Boolean = false,
        val disabledSurfacesTag: String? = null
    ) {
        // Serialized, but left out of equals/hashCode/toString
        val showWidgetsTitles: Boolean = false
        /**
         * copy() only passes constructor parameters, so a copied instance gets false here and for
         * its neighbours, whatever the source held.
         */
        val showWidgetsSubTitles: Boolean = false
        val searchWidgetType: SearchWidgetType? = null

        /**
         * Both fields lack defaults, so a decoded hide rule must give hours and tag.
         */
        @Serializable
        data class ShouldHideParams(
            val hours: Int,
            val tag: String,
        )

        /**
         * java.util.Date has no built-in kotlinx serializer, so both dates go through
         * DateSerializer.
         */
        @Serializable
        data class ShowingByDate(
            val weight: Int,
            @Serializable(with = DateSerializer::class)
            val startDate: Date,
            @Serializable(with = DateSerializer::class)
            val endDate: Date
        )
    }
}
