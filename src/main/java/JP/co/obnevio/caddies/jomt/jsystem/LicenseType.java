package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.license.LicenseUtil;

/**
 * The type of the loaded license.
 */
public class LicenseType {
    /**
     * Returns the type of the loaded primary license ("T" for a term evaluation), "" when none is loaded.
     */
    public static String getType() {
        return LicenseUtil.getValue(LicenseUtil.decodeLicense(LicenseUtil.primaryLicense), "type");
    }
}
