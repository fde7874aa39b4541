package recentapps

/** The recent-apps repository the RecentAppsApi exposes; no member of it is called. */
interface RecentAppsRepository
