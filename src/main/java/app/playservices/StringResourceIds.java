package app.playservices;

/**
 * Holds one generated string resource id; keep it in step with the packaged resources.
 */
public final class StringResourceIds {
  // aapt resource value: 0x7f0e003e
  public static final int stringResourceId = (int) 0x7f0e003e;
}
