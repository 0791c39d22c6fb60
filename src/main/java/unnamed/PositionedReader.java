/*
 * Reader that reports formats, seeks to a position, and reads per request.
 */
package unnamed;

import java.io.IOException;

public interface PositionedReader {
  PlaceholderState getFormats();
  
  void seek(long paramLong);
  
  long readFrom(ReadRequest request) throws IOException;
}
