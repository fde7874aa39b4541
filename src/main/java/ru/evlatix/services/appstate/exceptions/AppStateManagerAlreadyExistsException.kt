package ru.evlatix.services.appstate.exceptions

/** Thrown when a second app state manager is built: the app registers one provider only. */
class AppStateManagerAlreadyExistsException : RuntimeException("AppStateManager already exists")
