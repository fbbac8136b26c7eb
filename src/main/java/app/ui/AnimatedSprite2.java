package app.ui;

public class AnimatedSprite2 {
}
