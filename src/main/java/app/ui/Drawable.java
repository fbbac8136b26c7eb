package app.ui;

public interface Drawable {
}
