/*
 * Something that loads media and may ask to continue loading (a media period is one).
 */
package unnamed;

public interface SourceInfo {
}
