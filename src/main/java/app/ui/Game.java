package app.ui;

public class Game {
}
