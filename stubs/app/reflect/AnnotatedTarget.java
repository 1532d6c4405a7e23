package app.reflect;

/** Stand-in (stubs/) for kotlin-reflect's FqName: a fully qualified name. */
public final class AnnotatedTarget {
    public final String name;

    public AnnotatedTarget(String name) {
        this.name = name;
    }
}
