/*
 * Callback contract: a view receives a numeric message id and an optional payload object.
 */
package app.ui;

public interface MessageSink {
   void onMessage(int id, Object data);
}
