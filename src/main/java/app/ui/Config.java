package app.ui;

public class Config {
}
