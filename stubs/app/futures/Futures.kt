package app.futures

/** Stand-ins (stubs/) for Guava's AbstractFuture and its Listener and Waiter nodes (KmlUtils only names them). */
class FutureState

class ListenerNode

class WaiterNode
