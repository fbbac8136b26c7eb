package app.ui;

public class Anchor3 {
}
