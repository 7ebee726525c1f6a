package JP.co.obnevio.caddies.jomt.license;

import JP.co.obnevio.caddies.jomt.jsystem.LicenseState;
import JP.co.obnevio.caddies.jomt.jsystem.LicenseType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Properties;

/**
 * <p>
 * The loaded licenses and their check. A license is Base64 of its text, a dot, and Base64 of a
 * SHA256withRSA signature of that text; the text is lines <code>name=value</code>.
 * </p>
 */
public class LicenseUtil {
	/** The entries of a location's license file, in the order they are looked at. */
	static final String[] LICENSE_NAMES = { "primaryLicense", "secondaryLicense", "betaPrimaryLicense", "betaSecondaryLicense" };

	/** The product's public key; its private key is not part of the project. */
	private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxeqGEbkeGzEo8WOy78s9oD8QMPitrr7YJik2vX6t8OIGzMk78jiHHOFhHpLQo5SW/hfVl+SVkbFKCivz0NlJIgxs2nu93PuPRVhdCPQXsKflEROEZEiWNhkowRfjZxlL8w+r11xU4kNdA0DGp0xEmz7bUXwzTO0cl0dgKQ1Q9M+PYTdy9eZfJRDVLBarhKGXedT0lytL/EQ5bah6QHXx1t81//dn9XsAwe13/GjRzmtZ+5t3k4KOMhn7UDB6q8CuLvi7872rFAInlhiwAHNl2erKwDZaAUlIYEa2DyrFEoxq3G3G0gt1u46Ny8I/pAIqvH4diuue/jej7O/mZ1HlzQIDAQAB";

	public static String primaryLicense = "";
	public static String secondaryLicense = "";
	public static String betaPrimaryLicense = "";
	public static String betaSecondaryLicense = "";

	/**
	 * Read the license file of a location folder; no entries when it has none.
	 */
	static Properties readLicenseFile(String path) {
		Properties licenses = new Properties();
		try (InputStream in = new FileInputStream(new File(path, "license.properties"))) {
			licenses.load(in);
		} catch (IOException e) {
			// no license file
		}
		return licenses;
	}

	/**
	 * Load the licenses of the chosen location and set the license state from its primary license.
	 */
	public static void loadLicense(String path) {
		Properties licenses = readLicenseFile(path);
		primaryLicense = licenses.getProperty(LICENSE_NAMES[0], "");
		secondaryLicense = licenses.getProperty(LICENSE_NAMES[1], "");
		betaPrimaryLicense = licenses.getProperty(LICENSE_NAMES[2], "");
		betaSecondaryLicense = licenses.getProperty(LICENSE_NAMES[3], "");
		LicenseState.isTermEvaluation = "T".equals(LicenseType.getType());
		LicenseState.isNoTermEvaluation = !LicenseState.isTermEvaluation;
	}

	/**
	 * Returns the text of a license, not validated; "" when it can't be decoded.
	 */
	public static String decodeLicense(String license) {
		try {
			return new String(Base64.getDecoder().decode(license.substring(0, license.indexOf('.'))), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * True when the license's signature verifies with the product's key and its term, if any, is not past.
	 */
	public static boolean isValid(String license) {
		String text = decodeLicense(license);
		if (text.isEmpty()) {
			return false;
		}
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
			signature.update(text.getBytes(StandardCharsets.UTF_8));
			if (!signature.verify(Base64.getDecoder().decode(license.substring(license.indexOf('.') + 1)))) {
				return false;
			}
			String term = getTermText(text);
			return term.isEmpty() || !LocalDate.parse(term).isBefore(LocalDate.now());
		} catch (GeneralSecurityException | RuntimeException e) {
			return false;
		}
	}

	/**
	 * Returns the last day of a decoded license, "" when it has no term.
	 */
	public static String getTermText(String decodedText) {
		return getValue(decodedText, "term");
	}

	/**
	 * Returns the value of a line <code>name=value</code> of a decoded license, "" when it lacks it.
	 */
	public static String getValue(String decodedText, String name) {
		for (String line : decodedText.split("\n")) {
			if (line.startsWith(name + "=")) {
				return line.substring(name.length() + 1).trim();
			}
		}
		return "";
	}
}
