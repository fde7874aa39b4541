package ru.evlatix.services.notification.v2.aidl.entities

import android.os.Parcel
import android.os.Parcelable
import android.widget.RemoteViews

/**
 * AIDL параметры нотификации.
 *
 * @property type тип нотификации.
 * @property icon иконка нотификации.
 * @property background задний фон нотификации.
 * @property sound звук нотификации.
 * @property title заголовок нотификации.
 * @property text текст нотификации.
 * @property deeplink диплинк, по которому переводит нотификация.
 * @property buttons список кнопок нотификации.
 * @property mustSave признак того, что нотификация должна попасть в центр нотификаций после отображения.
 * @property remoteView кастомный [RemoteViews].
 * @property defaultButton кнопка по умолчанию.
 * @property skipTimeout таймаут до удаления из центра нотификаций.
 * @property externalUid внешний идентификатор.
 * @property appId идентификатор приложения.
 * @property category категория нотификации.
 */
@Suppress("unused")
data class NotificationDto(
    private val type: NotificationTypeDto,
    private val icon: NotificationImageDto?,
    private val background: NotificationBackgroundDto?,
    private val sound: String?,
    private val title: String?,
    private val text: String?,
    private val deeplink: String?,
    private val buttons: List<NotificationButtonDto>?,
    private val mustSave: Boolean?,
    private val remoteView: RemoteViews?,
    private val defaultButton: String?,
    private var skipTimeout: Long?,
    private val externalUid: String?,
    private val appId: String?,
    private val category: String?,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field. A null type fails here with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(NotificationDto::class.java.classLoader)!!,
        parcel.readParcelable(NotificationDto::class.java.classLoader),
        parcel.readParcelable(NotificationDto::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // A presence flag of 0 gives a null list; otherwise a count follows, then that many
            // buttons read in place through the button CREATOR, so an empty list survives as empty
            // rather than null.
            parcel.readInt()
                .let { List(it) { _ -> NotificationButtonDto.CREATOR.createFromParcel(parcel) } }
        } else null,
        if (parcel.readInt() != 0) {
            // Nullable Boolean travels as two ints: presence flag, then 1 for true or 0 for false.
            // Null is (0), true is (1, 1), false is (1, 0).
            parcel.readInt() != 0
        } else null,
        parcel.readParcelable(NotificationDto::class.java.classLoader),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // Presence flag, then the long; a null timeout takes 4 bytes, a set one 4 plus 8.
            parcel.readLong()
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeParcelable(icon, flags)
        parcel.writeParcelable(background, flags)
        parcel.writeString(sound)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(deeplink)
        // Buttons are written inline without a per-item class name, so the reader must know they
        // are NotificationButtonDto; a subclass would lose its extra fields.
        if (buttons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttons.size)
            buttons.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The flag separates null from false, which a single int cannot.
        if (mustSave == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mustSave) 1 else 0)
        }
        parcel.writeParcelable(remoteView, flags)
        parcel.writeString(defaultButton)
        if (skipTimeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because skipTimeout is a var, so the null check above does not
            // smart-cast it.
            parcel.writeLong(skipTimeout!!)
        }
        parcel.writeString(externalUid)
        parcel.writeString(appId)
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable lookup needs a static CREATOR field; a companion named CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<NotificationDto> {
        override fun createFromParcel(parcel: Parcel): NotificationDto {
            return NotificationDto(parcel)
        }

        override fun newArray(size: Int): Array<NotificationDto?> {
            return arrayOfNulls(size)
        }
    }
}
