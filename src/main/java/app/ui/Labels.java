package app.ui;

public class Labels {
}
