/*
 * Gives the now-playing card an accent outline while it has focus; the background keeps the
 * theme's panel colour and corner radius (dp).
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public final FrameLayout card;
    public final NowPlayingWidget widget;
    public final float radius;

    public CardFocusListener(FrameLayout card, NowPlayingWidget widget, float radius) {
        this.card = card;
        this.widget = widget;
        this.radius = radius;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        NowPlayingWidget widget = this.widget;
        GradientDrawable background = new GradientDrawable();
        background.setColor(widget.colorFromTheme(Color.BLACK, "panel"));
        background.setCornerRadius(widget.dpToPx(this.radius));
        if (hasFocus) {
            background.setStroke(widget.dpToPx(3.0f), widget.colorFromTheme(Color.YELLOW, "accent"));
        }
        this.card.setBackground(background);
    }
}
