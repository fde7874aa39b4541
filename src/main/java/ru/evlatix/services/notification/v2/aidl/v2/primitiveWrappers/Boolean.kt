package ru.evlatix.services.notification.v2.aidl.v2.primitiveWrappers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A Boolean that can travel as null (unset) apart from false. */
@Parcelize
class Boolean(
    var value: kotlin.Boolean = false,
) : Parcelable
