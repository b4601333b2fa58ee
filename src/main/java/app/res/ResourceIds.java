package app.res;

/**
 * Holds one generated resource id; the value must match the packaged resources.
 */
public final class ResourceIds {
  // aapt resource value: 0x7f0e0022
  public static final int resourceId = (int) 0x7f0e0022;
}
