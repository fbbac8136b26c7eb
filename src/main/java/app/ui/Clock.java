package app.ui;

public class Clock {
}
