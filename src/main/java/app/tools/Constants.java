package app.tools;

public final class Constants {
}
