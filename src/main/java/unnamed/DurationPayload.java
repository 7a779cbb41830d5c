/*
 * Carries one duration value, which defaults to zero. It is written and read as the "duration"
 * member of an enclosing JSON object, not as an object of its own.
 */
package unnamed;

import java.io.IOException;

public class DurationPayload {

  private long duration = 0;

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void readFrom(JsonMap value) {
    duration = value.getLong("duration");
  }

  public void writeTo(JsonWriter2 writer) throws IOException {
    writer.name("duration").value(duration);
  }
}
