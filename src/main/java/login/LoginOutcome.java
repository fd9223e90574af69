/*
 * Holds the id of the user a login produced and prints it for logs.
 */
package login;

/** The result of a login. */
public final class LoginOutcome {

    public final String userId;

    public LoginOutcome(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LoginOutcome{userId=" + userId + "}";
    }
}
