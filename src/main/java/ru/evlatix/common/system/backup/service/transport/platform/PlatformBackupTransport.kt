package ru.evlatix.common.system.backup.service.transport.platform

/** A backup transport the platform's backup manager binds, through [BaseBackupTransport.getBinder]. */
interface PlatformBackupTransport
