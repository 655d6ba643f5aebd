/*
 * Runs a callback's background work on an RxJava io thread, starting at once in the constructor,
 * with an optional non-cancellable progress dialog. onPreExecute runs first on the calling thread,
 * then doInBackground on the io thread. Back on the main thread, the dialog is dismissed and
 * onPostExecute runs. The owner clears disposable to drop a pending result.
 */
package com.norlero.productive.hours.notification;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class BackgroundAsync {

    private OnAsyncBackground onAsyncBackground;
    private String dialogMessage;
    private boolean isProgress;
    private ProgressDialog dialog;
    private Context context;
    private String defaultDialogMessage = "Please wait ...";
    CompositeDisposable disposable=new CompositeDisposable();

    public BackgroundAsync(Context context, boolean isProgress, String dialogMessage,OnAsyncBackground onAsyncBackground) {
        this.context = context;
        this.isProgress = isProgress;
        this.onAsyncBackground = onAsyncBackground;
        this.dialogMessage = dialogMessage;

        // The dialog is built even when isProgress is false; it is simply never shown, and the
        // later isShowing check skips dismissing it.
        dialog = new ProgressDialog(context);

        if (isProgress) {
            try {
                dialog.setMessage((dialogMessage == null || dialogMessage.length() <= 0) ? defaultDialogMessage : dialogMessage);
                dialog.setCancelable(false);
                try {
                    dialog.show();
                } catch (Exception e) {
                  e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onAsyncBackground.onPreExecute();
        disposable.add(Observable.fromCallable(() -> {
            // If this throws, the error callback runs instead, so onPostExecute is skipped and
            // the dialog stays up.
            onAsyncBackground.doInBackground();
            // The returned value is never read; it only gives the Observable one item to emit.
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onAsyncBackground.onPostExecute();
        }, Throwable::printStackTrace));
    }
}
