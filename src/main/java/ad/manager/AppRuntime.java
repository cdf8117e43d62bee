package ad.manager;

/** The result of an ad interaction the game gets (a reward earned), with the token that names it. */
public class AppRuntime {
    public final String token;

    public AppRuntime(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
