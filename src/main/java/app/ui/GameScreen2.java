package app.ui;

public class GameScreen2 {
}
