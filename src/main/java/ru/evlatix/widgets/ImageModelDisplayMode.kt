/*
 * Serializable sealed choice of how an image is shown: static, or animated either always or only
 * on focus.
 */
package ru.evlatix.widgets

import kotlinx.serialization.Serializable

@Serializable
sealed class ImageModelDisplayMode {

    @Serializable
    object StaticMode : ImageModelDisplayMode()

    @Serializable
    sealed class AnimationMode : ImageModelDisplayMode() {

        @Serializable
        object AnimateAlways : AnimationMode()

        @Serializable
        object AnimateOnFocus : AnimationMode()
    }
}
