package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.license.LicenseUtil;

/**
 * The kind of license the program runs with; set when a license location is loaded.
 */
public class LicenseState {
    /** With no license loaded the program runs as a no-term evaluation. */
    public static boolean isNoTermEvaluation = true;

    public static boolean isTermEvaluation = false;

    /**
     * True when a valid license that is not a term evaluation one is loaded.
     */
    public static boolean isLicenseRegistered() {
        return !isTermEvaluation && LicenseUtil.isValid(LicenseUtil.primaryLicense);
    }
}
