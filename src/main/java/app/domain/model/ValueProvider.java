package app.domain.model;

public interface ValueProvider extends Versioned, j9.a_2 {

    /**
     * Returns Object, so callers must cast the value themselves.
     */
    Object get();

}
