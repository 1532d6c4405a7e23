package app.annotation;

/** Stand-in (stubs/) for kotlin-reflect's JavaElement, the base of Annotated (JavaAnnotationOwner). */
public interface AnnotatedBase {
}
