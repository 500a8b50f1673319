package com.kaopiz.kprogresshud;

/**
 * Drawable resource id for the progress HUD spinner image.
 */
public final class i {
  /**
   * @DRAWABLE/kprogresshud_spinner
   */
  public static final int kprogresshud_spinner = 0x7f06006f;
}
