/*
 * Versioned zero-argument Kotlin function that also exposes its value through get.
 */
package app.domain.model;

public interface ValueProvider extends Versioned, kotlin.jvm.functions.Function0 {

    Object get();

}
