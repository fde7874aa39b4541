package ru.evlatix.services.user.settings.aidl;

public final class R {
    private R() {
    }
}
