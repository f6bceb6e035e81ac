/*
 * A composite view that inflates a layout holding a date label and a temperature label, adds it as
 * a child, and lets callers set the date text, the temperature text and an icon drawn above the
 * temperature. Every constructor runs the same inflation, so both label fields are set once
 * construction returns.
 */
package com.android.nir.wsong;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.nir.bromen.R;

public class NirWeather extends FrameLayout {

    private TextView dateView;

    private TextView temperatureView;

    public NirWeather(Context context) {
        super(context);
        initViews();
    }

    public NirWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NirWeather(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // With a null parent the inflated root keeps no layout params, so addView below gives it
        // FrameLayout's defaults.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.com_android_nir_weather, null);
        dateView = (TextView) view.findViewById(R.id.com_android_nir_weather_date);
        temperatureView = (TextView) view.findViewById(R.id.com_android_nir_weather_temp);

        this.addView(view);
    }

    /**
     * 设置日期
     *
     * @param resId string resource id
     */
    public void setDate(int resId) {
        setDate(getResources().getString(resId));
    }

    /**
     * 设置日期
     */
    public void setDate(String text) {
        dateView.setText(text);
    }

    /**
     * 设置温度
     */
    public void setTemperatrue(String text) {
        temperatureView.setText(text);
    }

    /**
     * 设置天气图标
     *
     * @param resId drawable resource id
     */
    public void setWeatherIcon(int resId) {
        // Resolves the resource and delegates, so the bounds handling lives in one overload.
        setWeatherIcon(getResources().getDrawable(resId));
    }

    /**
     * 设置天气图标
     */
    public void setWeatherIcon(Drawable drawable) {
        // setCompoundDrawables draws a drawable only within bounds it already has, so they are set
        // to its minimum size. For example, a 48x48 icon gets bounds (0,0,48,48).
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        temperatureView.setCompoundDrawables(null, drawable, null, null);
    }
}
