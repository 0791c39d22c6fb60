/*
 * DRM initialisation data of a format (the format builder's drmInfo); no field of it is read.
 */
package unnamed;

public final class DrmInfo {
}
