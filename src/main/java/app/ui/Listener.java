/*
 * Callback contract that receives text-and-status events and a close notification.
 */
package app.ui;

public interface Listener {
    void onEvent(String text, String status);

    void onClose();
}
