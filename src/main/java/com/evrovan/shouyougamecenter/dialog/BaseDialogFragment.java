/*
 * Gives dialog fragments a shared base. onCreate sets an untitled style and creates a
 * CompositeSubscription, which subclasses fill through addSubscription and which onDestroy clears.
 * onStart centers the dialog window over a transparent background. showIfNotAdded and the
 * overridden show add the fragment through a transaction committed with state loss allowed, and
 * showPending blocks a second add before onAttach runs. findListener looks for a callback on the
 * target fragment first, then on the host activity.
 */
package com.evrovan.shouyougamecenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.modules.home.WebActivity;
import com.evrovan.shouyougamecenter.utils.Logger;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Stays null until onCreate runs, despite the annotation, so addSubscription or
     * clearSubscriptions called earlier throws a NullPointerException.
     */
    @NonNull
    private CompositeSubscription subscriptions;
    public final String tag = getClass().getSimpleName();
    /**
     * Set in onAttach and never cleared here, so it keeps the last attached context even after
     * detach.
     */
    public Context context;
    // Set when showIfNotAdded commits the add and cleared once the fragment attaches.
    private boolean showPending;

    @Override // android.support.v4.app.Fragment
    public void onAttach(Context context) {
        this.context = context;
        // Once attached, isAdded takes over from this flag as the guard in showIfNotAdded.
        this.showPending = false;
        super.onAttach(context);
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.subscriptions = new CompositeSubscription();
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = Gravity.CENTER;
            // The transparent window background leaves only the dialog's own layout visible.
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            window.setAttributes(attr);
        }
    }

    @Override // android.support.v4.app.DialogFragment, android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes every added subscription and leaves the composite usable, so a
        // late addSubscription still works.
        clearSubscriptions();
        Logger.debug(this.tag, "Activity onDestroy!");
    }

    /**
     * Null subscriptions are skipped, so callers can pass a possibly absent result straight in.
     */
    public final void addSubscription(Subscription subscription) {
        if (subscription != null) {
            this.subscriptions.add(subscription);
        }
    }

    public final void clearSubscriptions() {
        this.subscriptions.clear();
    }

    /**
     * Opens the page in WebActivity under the given title (the register dialogs' privacy policy
     * and service agreement links).
     */
    protected final void openWebPage(String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.setClass(getContext(), WebActivity.class);
        startActivity(intent);
    }

    public void showIfNotAdded(FragmentManager fm) {
        // The commit is asynchronous, so isAdded can still be false between the commit and
        // onAttach. Without showPending, two quick calls would add the fragment twice.
        if (!isAdded() && !this.showPending && !fm.isDestroyed()) {
            this.showPending = true;
            show(fm, getClass().getSimpleName());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The tag argument is ignored and the simple class name is used, matching showIfNotAdded.
        // A destroyed manager makes this a no-op, and the commit still goes through after the
        // state has been saved.
        if (manager.isDestroyed()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * The target fragment wins when it implements listenerClass; otherwise the host activity is
     * tried. If neither implements it, the result is null, which callers must handle.
     */
    protected <T> T findListener(Class<T> listenerClass) {
        Fragment fragment = getTargetFragment();
        if (fragment == null || !listenerClass.isAssignableFrom(fragment.getClass())) {
            if (getActivity() == null || !listenerClass.isAssignableFrom(getActivity().getClass())) {
                return null;
            }
            return (T) getActivity();
        }
        return (T) fragment;
    }
}
