/*
 * Callback run after a dialog's database change has been made.
 */
package online.syvitro.stream.screens.dialogs.listeners;

public interface OnCompleteListener {

    void onCompleted();

}
