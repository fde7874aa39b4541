package ru.evlatix.common.system.activity

/** Access to the platform activity manager; no member is called yet. */
interface ActivityManagerWrapper
