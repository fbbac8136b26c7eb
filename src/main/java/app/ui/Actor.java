package app.ui;

public class Actor {
}
