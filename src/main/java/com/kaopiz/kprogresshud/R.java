package com.kaopiz.kprogresshud;

/**
 * Resource ids of the progress HUD, pinned to these values by res/values/public.xml.
 */
public final class R {
  /**
   * Color resource ids for the progress HUD, each mapped to the named color resource in its doc
   * comment.
   */
  public static final class color {
    /**
     * @COLOR/kprogresshud_default_color
     */
    public static final int kprogresshud_default_color = 0x7f04003c;
    /**
     * @COLOR/kprogresshud_grey_color
     */
    public static final int kprogresshud_grey_color = 0x7f04003d;
  }

  /**
   * Drawable resource id for the progress HUD spinner image.
   */
  public static final class drawable {
    /**
     * @DRAWABLE/kprogresshud_spinner
     */
    public static final int kprogresshud_spinner = 0x7f06006f;
  }

  /**
   * View ids the progress HUD layout uses to find its background, container and both text labels.
   */
  public static final class id {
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

  /**
   * Layout resource id that the progress HUD inflates for its view.
   */
  public static final class layout {
    /**
     * @LAYOUT/kprogresshud_hud
     */
    public static final int kprogresshud_hud = 0x7f0a0022;
  }
}
