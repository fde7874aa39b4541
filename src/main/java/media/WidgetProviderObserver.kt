package media

/** The widget-provider observer the widget API exposes; nothing in the app calls into it. */
interface WidgetProviderObserver
