package ru.evlatix.common.system.backup

/** Access to the platform backup manager; no member is called yet. */
interface BackupManagerWrapper
