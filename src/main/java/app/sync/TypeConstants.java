/*
 * Holds one shared AnnotatedTarget for the class name java.lang.Class.
 */
package app.sync;

import app.reflect.AnnotatedTarget;

public abstract class TypeConstants {
    public static final AnnotatedTarget classDescriptor = new AnnotatedTarget("java.lang.Class");
}
