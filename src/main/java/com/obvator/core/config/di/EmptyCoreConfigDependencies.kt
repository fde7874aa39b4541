/*
 * Keeps both interface defaults, so both overrides stay null.
 */
package com.obvator.core.config.di

class EmptyCoreConfigDependencies : CoreConfigDependencies
