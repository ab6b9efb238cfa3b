package com.zallabex.imageunisexsalon.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Moves a progress bar, and the percentage in its text view, from one value to another over the
 * animation's duration.
 */
public class WebviewProgressBarAnimation extends Animation {

    private ProgressBar progressBar;
    private TextView textView;
    private float from;
    private float to;

    public WebviewProgressBarAnimation(Context context, ProgressBar progressBar, TextView textView, float from, float to) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        int value = (int) (from + (to - from) * interpolatedTime);
        progressBar.setProgress(value);
        textView.setText(value + "%");
    }
}
