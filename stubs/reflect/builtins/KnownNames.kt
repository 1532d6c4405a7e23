package reflect.builtins

import reflect.names.QualifiedName

/** Stand-in (stubs/) for kotlin-reflect's internal StandardNames: the built-in class names KmlUtils compares with. */
object KnownNames {
    val RESULT = QualifiedName("kotlin.Result")
}
