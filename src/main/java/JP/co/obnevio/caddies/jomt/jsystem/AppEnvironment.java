package JP.co.obnevio.caddies.jomt.jsystem;

/**
 * The running program's edition and messages.
 */
public class AppEnvironment {
    /**
     * Returns the edition's letter, the system property <code>edition</code>.
     */
    public static String getEditionCode() {
        return System.getProperty("edition");
    }

    /**
     * Returns the project's messages, the bundle <code>app</code>.
     */
    public static MessageResource getMessageResource() {
        return new MessageResource("app");
    }
}
