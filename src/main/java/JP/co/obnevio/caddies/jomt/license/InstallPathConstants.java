package JP.co.obnevio.caddies.jomt.license;

/**
 * <p>
 * The license location folders of each edition: INSTALL_FOLDER ones relative to the working
 * directory, USER_HOME ones under the user's home.
 * </p>
 */
public class InstallPathConstants {
	private static final String USER_HOME = System.getProperty("user.home");

	public static final String INSTALL_FOLDER_ASTAH_P = "licenses/p";
	public static final String INSTALL_FOLDER_JUDE_P = "licenses/p-old";
	public static final String INSTALL_FOLDER_ASTAH_Y = "licenses/y";
	public static final String INSTALL_FOLDER_ASTAH_G = "licenses/g";
	public static final String INSTALL_FOLDER_ASTAH_U = "licenses/u";
	public static final String USER_HOME_ASTAH_P = USER_HOME + "/.licenses/p";
	public static final String USER_HOME_JUDE_P = USER_HOME + "/.licenses/p-old";
	public static final String USER_HOME_ASTAH_Y = USER_HOME + "/.licenses/y";
	public static final String USER_HOME_ASTAH_G = USER_HOME + "/.licenses/g";
	public static final String USER_HOME_ASTAH_U = USER_HOME + "/.licenses/u";
}
