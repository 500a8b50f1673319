package com.kaopiz.kprogresshud;

/**
 * View ids the progress HUD layout uses to find its background, container and both text labels.
 */
public final class j {
  /**
   * @ID/background
   */
  public static final int background = 0x7f070050;
  /**
   * @ID/container
   */
  public static final int container = 0x7f070064;
  /**
   * @ID/details_label
   */
  public static final int details_label = 0x7f07006b;
  /**
   * @ID/label
   */
  public static final int label = 0x7f070085;
}
