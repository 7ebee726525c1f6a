package JP.co.obnevio.caddies.jomt.license;

/**
 * <p>
 * Layout of the license location dialog.
 * </p>
 */
public class LayoutHelper {
	/**
	 * Returns how many license locations the dialog lists for the edition.
	 */
	public static int getRowCount(String editionCode) {
		return "P".equals(editionCode) ? 4 : 2;
	}
}
