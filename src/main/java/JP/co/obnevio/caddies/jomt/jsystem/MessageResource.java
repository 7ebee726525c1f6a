package JP.co.obnevio.caddies.jomt.jsystem;

import java.util.ResourceBundle;

/**
 * The messages of a properties bundle.
 */
public class MessageResource {
    private final ResourceBundle bundle;

    public MessageResource(String bundleName) {
        bundle = ResourceBundle.getBundle(bundleName);
    }

    /**
     * Returns the message, or null when the bundle lacks the key.
     */
    public String getString(String key) {
        return bundle.containsKey(key) ? bundle.getString(key) : null;
    }
}
