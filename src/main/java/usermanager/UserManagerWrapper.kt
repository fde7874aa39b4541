package usermanager

/** Access to the platform user manager; no member is called yet. */
interface UserManagerWrapper
