package JP.co.obnevio.caddies.jomt.license;

import java.util.Properties;

/**
 * <p>
 * Looks into the license file of a location folder. The key, the location constant's name, is
 * not used.
 * </p>
 */
public class LicenseFileChecker {
	/**
	 * True when the folder's license file holds a license entry; the license is not validated.
	 */
	public static boolean hasLicense(String path, String key) {
		return !firstLicense(path).isEmpty();
	}

	/**
	 * Returns the type and term of the folder's first license entry, for a tooltip.
	 */
	public static String getLicenseInfo(String path, String key) {
		String text = LicenseUtil.decodeLicense(firstLicense(path));
		return "Type: " + LicenseUtil.getValue(text, "type") + ", term: " + LicenseUtil.getTermText(text);
	}

	private static String firstLicense(String path) {
		Properties licenses = LicenseUtil.readLicenseFile(path);
		for (String name : LicenseUtil.LICENSE_NAMES) {
			String license = licenses.getProperty(name, "");
			if (!license.isEmpty()) {
				return license;
			}
		}
		return "";
	}
}
