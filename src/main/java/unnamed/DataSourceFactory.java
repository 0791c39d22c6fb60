/*
 * Makes a fresh data source for each load.
 */
package unnamed;

public interface DataSourceFactory {
    PlaybackDataSource createDataSource();
}
