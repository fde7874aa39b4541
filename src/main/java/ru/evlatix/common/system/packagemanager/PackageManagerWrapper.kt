package ru.evlatix.common.system.packagemanager

/** Access to the platform package manager; no member is called yet. */
interface PackageManagerWrapper
