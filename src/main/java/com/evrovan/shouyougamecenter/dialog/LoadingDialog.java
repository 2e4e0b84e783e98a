/*
 * Shows a full-window loading indicator whose image plays a frame animation while the view exists.
 * onCreateView binds the views and starts the animation, and onStart stretches the dialog window
 * to match its parent and centres it. onDestroyView stops the animation before releasing the
 * binding.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evrovan.shouyougamecenter.R;

public class LoadingDialog extends BaseDialogFragment {
    Unbinder unbinder;
    AnimationDrawable animation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mdialog = getDialog();
        if (mdialog != null) {
            Window window = mdialog.getWindow();
            // 获取布局属性
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Both dimensions match the parent, so the dialog covers the whole window instead of
            // wrapping its layout.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_dialog  , null);
        unbinder = ButterKnife.bind(this, view);
        // The drawable set here is cast to AnimationDrawable, so anim_loading must be a
        // frame-animation resource or the cast throws.
        loadingImage.setImageResource(R.drawable.anim_loading);
        animation = (AnimationDrawable) loadingImage.getDrawable();
        animation.start();
        return view;
    }

    @BindView(R.id.loading_text)
    TextView loadingText;
    @BindView(R.id.loading_image)
    ImageView loadingImage;

    @Override
    public void onDestroyView() {
        // The animation is stopped before unbind runs. The null check covers a view that was never
        // created, and stop is called only while the animation is running.
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        super.onDestroyView();
        // Unbinding nulls loadingText and loadingImage, so neither may be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
