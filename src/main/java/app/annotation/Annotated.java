package app.annotation;

import java.util.Collection;

/**
 * Annotations come back as a raw Collection, so callers must cast each element.
 */
public interface Annotated extends AnnotatedBase {
    W2.e_2 resolve(o3.c_2 key);

    Collection getAnnotations();
}
