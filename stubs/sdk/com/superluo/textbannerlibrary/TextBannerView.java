// Stand-in for the TextBannerView library (com.superluo.textbannerlibrary.TextBannerView), written
// from the app's calls: a ViewFlipper showing the texts given to setDatas one at a time, each
// sliding up after the last every 3 s while the animator runs; a tap calls the click listener.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class TextBannerView extends ViewFlipper {

    private ITextBannerItemClickListener itemClickListener;
    private boolean running;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /** Replaces the texts shown, starting again from the first. */
    public void setDatas(List<String> datas) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            String data = datas.get(i);
            int position = i;
            TextView text = new TextView(getContext());
            text.setText(data);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data, position);
                }
            });
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (running) {
            startViewAnimator();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Starts cycling; with fewer than two texts there is nothing to cycle until setDatas gives more. */
    public void startViewAnimator() {
        running = true;
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        running = false;
        stopFlipping();
    }
}
