package app.domain.model;

/**
 * Declares no members; it only combines Named with w8.g_2.
 */
public interface Feed extends Named, w8.g_2 {

}
