/*
 * Callback pair for a two-button dialog; onOk carries a checked state.
 */
package com.norlero.productive.hours.Utils;

public interface AdsTwoButtonDialogListener {
    public void onOk(boolean isChecked);

    public void onCancel();


}
