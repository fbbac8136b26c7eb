package app.ui;

public interface Listener {
    void onEvent(String aName, String aValue);

    void flush();
}
