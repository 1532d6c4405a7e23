package app.watch.ui

import com.example.mapfest2.watch.presentation.MainActivity
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

/**
 * Sends [payload] to every connected node: mode 0 sends a squad alert prefixed
 * with the user name, any other mode starts navigation on the nodes.
 */
internal class NodeMessageSender(
  private val activity: MainActivity,
  private val payload: String,
  private val mode: Int,
) : (Any?) -> Unit {

  @Suppress("UNCHECKED_CAST")
  override fun invoke(result: Any?) {
    val nodes = result as List<Node>
    when (mode) {
      0 -> {
        val alertMsg = "${activity.getUserName()}|$payload"
        val bytes = alertMsg.toByteArray(Charsets.UTF_8)
        for (node in nodes) {
          Wearable.getMessageClient(activity)
            .sendMessage(node.id, "/watch_squad_alert", bytes)
        }
      }
      else -> {
        for (node in nodes) {
          Wearable.getMessageClient(activity)
            .sendMessage(node.id, "/start_nav", payload.toByteArray(Charsets.UTF_8))
        }
      }
    }
  }
}
