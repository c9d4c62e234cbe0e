/*
 * A static check that a password meets the length rule and contains each character class, testing
 * every class with its own regex over the whole string.
 */
package app.ui;

/**
 * The password rules of the app (the same that WelcomeActivity.validatePassword explains): at
 * least 8 characters, with an uppercase and a lowercase letter, a digit and a special character.
 */
public final class PasswordValidator {

    private PasswordValidator() {
    }

    public static boolean isValid(String password) {
        return password != null
                && password.length() >= 8
                && password.matches(".*[A-Z].*")
                && password.matches(".*[a-z].*")
                && password.matches(".*[0-9].*")
                && password.matches(".*['\"#?!@_=$%^&*-\\.:].*");
    }
}
