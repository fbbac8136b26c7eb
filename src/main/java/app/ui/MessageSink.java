package app.ui;

public interface MessageSink {
}
