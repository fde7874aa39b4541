/*
 * Describes an image for kotlinx.serialization as either an in-memory bitmap or a URI with its
 * loading options, with Bitmap and Uri handled by custom serializers. Both variants share scale
 * type, display mode and optional locale data, and take their defaults from the companion object.
 */
package ru.evlatix.widgets

import android.graphics.Bitmap
import android.net.Uri
import app.serializers.BitmapSerializer
import app.serializers.UriSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed, this is serialized polymorphically: a type discriminator picks the subclass on
 * decode.
 */
@Serializable
sealed class ImageModel {

    @Serializable
    data class BitmapImage(
        @Serializable(with = BitmapSerializer::class) val bitmap: Bitmap,
        val scaleType: ScaleType = defaultScaleType,
        val displayMode: ImageModelDisplayMode = defaultDisplayMode,
        val localeData: LocaleDataList? = null
    ) : ImageModel()

    @Serializable
    data class UriImage(
        @Serializable(with = UriSerializer::class) val uri: Uri,
        val transformation: Transformation = Transformation.NONE,
        val placeholder: Placeholder = Placeholder.NonePlaceholder,
        val thumbnail: Thumbnail = Thumbnail.NoneThumbnail,
        val badge: Badge? = null,
        val scaleType: ScaleType = defaultScaleType,
        val displayMode: ImageModelDisplayMode = defaultDisplayMode,
        val localeData: LocaleDataList? = null
    ) : ImageModel() {

        @Serializable
        enum class Transformation {
            NONE,
            CIRCLE_CROP,
            DEFAULT_CORNERS,
            ROUND_16PX_CORNERS,
            DEFAULT_RECT
        }

        @Serializable
        sealed class Placeholder {

            /**
             * The fixed serial name differs from the object's own name, so stored data must carry
             * this exact string, and renaming the object leaves it unchanged.
             */
            @Serializable
            @SerialName("ru.evlatix.widgets.ImageModel.UriImage.Placeholder.None")
            object NonePlaceholder : Placeholder()

            @Serializable
            data class AvatarPlaceholder(
                val text: String? = null
            ) : Placeholder()
        }

        @Serializable
        sealed class Thumbnail {

            /**
             * Same fixed-name rule as the placeholder: saved thumbnails decode by this string, not
             * the object name.
             */
            @Serializable
            @SerialName("ru.evlatix.widgets.ImageModel.UriImage.Thumbnail.None")
            object NoneThumbnail : Thumbnail()

            @Serializable
            data class Base64(
                val base64: String? = null
            ) : Thumbnail()
        }

        @Serializable
        data class Badge(
            val text: String,
            val style: Style
        ) {

            @Serializable
            enum class Style {
                DEFAULT,
                WARNING;
            }
        }

    }

    @Serializable
    enum class ScaleType {
        CROP,
        FIT
    }

    /**
     * These defaults fill any field missing from decoded input, so changing them changes how data
     * saved without those fields is read back.
     */
    companion object {

        val defaultScaleType: ScaleType = ScaleType.CROP

        val defaultDisplayMode: ImageModelDisplayMode = ImageModelDisplayMode.StaticMode
    }
}
