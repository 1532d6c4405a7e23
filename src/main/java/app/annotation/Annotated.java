/*
 * Adds a keyed resolve step and an untyped annotation collection.
 */
package app.annotation;

import java.util.Collection;

public interface Annotated extends AnnotatedBase {
    AnnotatedBase resolve(app.reflect.AnnotatedTarget key);

    Collection getAnnotations();
}
