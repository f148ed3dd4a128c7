package com.android.sdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container of a native interstitial's views. While its listener's canClick() is false, the views
 * inside get no touches and a tap anywhere on it calls clickView() instead.
 */
public class NativeInterClickView extends FrameLayout {
    private OnClickListener onClick;

    public NativeInterClickView(Context context) {
        super(context);
    }

    public NativeInterClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClick(final OnClickListener listener) {
        onClick = listener;
        setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listener.canClick()) {
                    listener.clickView();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onClick != null && !onClick.canClick()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface OnClickListener {
        void clickView();

        boolean canClick();
    }
}
