package event

/** An event that the routers and interceptors of app.events pass on, replace or drop. */
interface Event
