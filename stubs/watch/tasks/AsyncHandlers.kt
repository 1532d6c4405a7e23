package watch.tasks

/** Stand-in (stubs/) for profileinstaller's ProfileInstallerInitializer.Handler28Impl: Handler.createAsync. */
typealias AsyncHandlers = android.os.Handler
