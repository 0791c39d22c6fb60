/*
 * Immutable value holding start, end and position times plus speed and volume, copied from a
 * StateBuilder. toBuilder turns it back into a builder, so a changed copy can be made without
 * touching the original. Equality and hashing compare all five fields.
 */
package unnamed;

public final class StateSnapshot {
  public final long startTime;
  
  public final long endTime;
  
  public final long position;
  
  public final float speed;
  
  public final float volume;
  
  public StateSnapshot(StateBuilder builder) {
    this.startTime = builder.startTime;
    this.endTime = builder.endTime;
    this.position = builder.position;
    this.speed = builder.speed;
    this.volume = builder.volume;
  }

  /**
   * Starts from a builder made with argument 0 and then overwrites every field, so new
   * StateSnapshot(s.toBuilder()) equals s.
   */
  public final StateBuilder toBuilder() {
    StateBuilder builder = new StateBuilder(0);
    builder.startTime = this.startTime;
    builder.endTime = this.endTime;
    builder.position = this.position;
    builder.speed = this.speed;
    builder.volume = this.volume;
    return builder;
  }
  
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (object instanceof StateSnapshot) {
      StateSnapshot other = (StateSnapshot)object;
      if (this.startTime == other.startTime && this.endTime == other.endTime && this.position == other.position && this.speed == other.speed && this.volume == other.volume)
        return true; 
    } 
    return false;
  }
  
  public final int hashCode() {
    long l1 = this.startTime;
    int j = (int)(l1 ^ l1 >>> 32L);
    long l2 = this.endTime;
    int k = (int)(l2 ^ l2 >>> 32L);
    long l3 = this.position;
    int m = (int)(l3 ^ l3 >>> 32L);
    float f = this.speed;
    int n = 0;
    int i;
    // A zero float adds 0 instead of its bit pattern, so 0.0f and -0.0f, which equals treats as
    // equal through ==, also hash alike.
    if (f != 0.0F) {
      i = Float.floatToIntBits(f);
    } else {
      i = 0;
    } 
    // Combines the parts with multiplier 31; for example, all fields zero give 0 at each step and
    // a final hash of 0.
    i = (((j * 31 + k) * 31 + m) * 31 + i) * 31;
    float f1 = this.volume;
    if (f1 != 0.0F)
      n = Float.floatToIntBits(f1); 
    return i + n;
  }
  
  static {
    StateBuilder builder = new StateBuilder();
    new StateSnapshot(builder);
    String tag = Constants.TAG;
  }
}
