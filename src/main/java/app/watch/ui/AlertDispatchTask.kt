package app.watch.ui

/** Publishes the current node list and, when requested, forwards the alert location. */
internal class AlertDispatchTask(
    private val model: BleMeshManager,
    private val alertsGiven: Boolean,
    private val label: String,
    private val lat: Double,
    private val lon: Double
) : Runnable {
    override fun run() {
        // Passes a fresh list of the current node values rather than the map itself.
        model.store(model.nodes.values.toList())
        // Stored nodes are always published first, and callbacks run only when alerts were given.
        if (alertsGiven) model.callbacks(label, lat, lon)
    }
}
