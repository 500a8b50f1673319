package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Progress HUD: a dialog over the kprogresshud_hud layout with a spinner and a label.
 */
public class KProgressHUD {

	public enum Style {
		SPIN_INDETERMINATE
	}

	private final Dialog dialog;

	private KProgressHUD(Context context) {
		dialog = new Dialog(context);
		// Must come before setContentView, since Android refuses window features once content is
		// set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.kprogresshud_hud);
		// Replaces the default dialog frame so only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static KProgressHUD create(Context context) {
		return new KProgressHUD(context);
	}

	/** SPIN_INDETERMINATE, the only style: the spinner image turning in the container. */
	public KProgressHUD setStyle(Style style) {
		ImageView spinner = new ImageView(dialog.getContext());
		spinner.setImageResource(R.drawable.kprogresshud_spinner);
		// Pivots at half the spinner's own width and height, so it turns about its centre, one
		// linear turn per 1000 ms with no pause between repeats.
		RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		turn.setDuration(1000);
		turn.setRepeatCount(Animation.INFINITE);
		turn.setInterpolator(new LinearInterpolator());
		spinner.setAnimation(turn);
		ViewGroup container = dialog.findViewById(R.id.container);
		// Clearing first keeps one spinner when setStyle is called more than once.
		container.removeAllViews();
		container.addView(spinner);
		return this;
	}

	/** Sets the label. */
	public KProgressHUD setLabel(String label) {
		((TextView) dialog.findViewById(R.id.label)).setText(label);
		return this;
	}

	/** Sets whether back or a touch outside cancels the HUD. */
	public KProgressHUD setCancellable(boolean cancellable) {
		dialog.setCancelable(cancellable);
		return this;
	}

	/** Shows the HUD. */
	public KProgressHUD show() {
		dialog.show();
		return this;
	}

	/** Dismisses the HUD. */
	public void dismiss() {
		dialog.dismiss();
	}
}
