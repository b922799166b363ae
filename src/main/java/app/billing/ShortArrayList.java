/*
 * Growable short array in which count tracks the used slots. The constructor treats the given
 * array as full, then makes sure capacity is at least ten.
 */
package app.billing;

import java.util.Arrays;

public final class ShortArrayList extends GrowableArray<short[]> {
  private static final int DEFAULT_INITIAL_CAPACITY = 10;
  public short[] data;
  public int count;

  public ShortArrayList(short[] data) {
    this.data = data;
    count = data.length;
    ensureCapacity(DEFAULT_INITIAL_CAPACITY);
  }

  @Override
  public Object toArray() {
    // Copies only the first count entries, leaving out spare capacity.
    return Arrays.copyOf(data, count);
  }

  @Override
  public int size() {
    return count;
  }

  @Override
  public void ensureCapacity(int minCapacity) {
    if (data.length < minCapacity) {
      // Doubling wins unless the request is larger, so length 10 asked for 15 becomes 20, and
      // asked for 30 becomes 30.
      int newCap = data.length * 2;
      data = Arrays.copyOf(data, minCapacity < newCap ? newCap : minCapacity);
    }
  }
}
