package media

/** The widget manager the widget API exposes; nothing in the app calls into it. */
interface WidgetManagerV2
