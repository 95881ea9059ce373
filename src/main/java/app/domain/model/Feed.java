package app.domain.model;

/**
 * Declares no members; it only combines Named with kotlin.Function.
 */
public interface Feed extends Named, kotlin.Function {

}
