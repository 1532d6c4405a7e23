package app.watch.ui

/** Publishes the current node list and, when requested, forwards the alert location. */
internal class AlertDispatchTask(
    private val mesh: BleMeshManager,
    private val isSos: Boolean,
    private val name: String,
    private val lat: Double,
    private val lon: Double
) : Runnable {
    override fun run() {
        // Passes a fresh list of the current node values rather than the map itself.
        mesh.onNodesChanged(mesh.nodes.values.toList())
        // Stored nodes are always published first, and onSos runs only for an SOS beacon.
        if (isSos) mesh.onSos(name, lat, lon)
    }
}
