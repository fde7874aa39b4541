package ru.evlatix.services.notification.v2.aidl.v2.primitiveWrappers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A Long that can travel as null (unset) apart from 0. */
@Parcelize
class Long(
    var value: kotlin.Long = 0L,
) : Parcelable
