package JP.co.obnevio.caddies.jomt.jsystem;

/**
 * The running build.
 */
public class ProductInfo {
    /**
     * Returns the build ID, the system property <code>build.id</code>; "" when unset.
     */
    public static String getBuildId() {
        return System.getProperty("build.id", "");
    }
}
