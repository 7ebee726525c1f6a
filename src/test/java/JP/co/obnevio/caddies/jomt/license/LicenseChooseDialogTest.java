/*
 * Checks which license locations the dialog lists for each edition and which path it returns.
 * Tests write license.properties files into edition folders, set the edition property, build the
 * dialog and collect its buttons depth first; tearDown clears the property and deletes both
 * license trees so no test sees another's files.
 */
package JP.co.obnevio.caddies.jomt.license;

import static JP.co.obnevio.caddies.jomt.license.InstallPathConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The location dialog; the tests run in target/, with the user's home in target/home.
 */
public class LicenseChooseDialogTest {
	/** A term evaluation license whose signature doesn't verify. */
	static final String LICENSE = Base64.getEncoder().encodeToString("type=T\nterm=2030-01-31\n".getBytes()) + ".AAAA";

	static void writeLicenseFile(String folder, String content) throws Exception {
		new File(folder).mkdirs();
		Files.writeString(new File(folder, "license.properties").toPath(), content);
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("edition");
		for (String folder : new String[] { "licenses", "home/.licenses" }) {
			// Files.walk throws on a missing tree, so every test must create something under both
			// licenses and home/.licenses.
			try (var files = Files.walk(new File(folder).toPath())) {
				// Reverse path order deletes each file before the folder holding it.
				files.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
			}
		}
	}

	/** The buttons of a dialog but its scroll bars', the radio buttons and OK, in the order it shows them. */
	static List<AbstractButton> buttons(Container container) {
		List<AbstractButton> buttons = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton) {
				buttons.add((AbstractButton) component);
			} else if (component instanceof Container && !(component instanceof JScrollBar)) {
				buttons.addAll(buttons((Container) component));
			}
		}
		return buttons;
	}

	static List<String> locations(String edition) {
		// With null the cleared property stays unset, giving the default edition's list.
		if (edition != null) {
			System.setProperty("edition", edition);
		}
		LicenseChooseDialog dialog = new LicenseChooseDialog(null);
		List<String> locations = new ArrayList<>();
		for (AbstractButton button : buttons(dialog.getContentPane())) {
			if (button instanceof JRadioButton) {
				locations.add(button.getText());
			}
		}
		dialog.dispose();
		return locations;
	}

	@Test
	public void choosingTheSecondLocationReturnsItsPath() throws Exception {
		System.setProperty("edition", "P");
		writeLicenseFile(INSTALL_FOLDER_JUDE_P, "primaryLicense=" + LICENSE);
		writeLicenseFile(USER_HOME_JUDE_P, "betaSecondaryLicense=" + LICENSE);
		LicenseChooseDialog dialog = new LicenseChooseDialog(null);
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		while (!dialog.isShowing()) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> {
			List<AbstractButton> buttons = buttons(dialog.getContentPane());
			// Two radio buttons and OK: the P-old folders hold a license entry, the P folders have
			// no file.
			assertEquals(3, buttons.size());
			assertEquals(new File(INSTALL_FOLDER_JUDE_P).getAbsolutePath(), buttons.get(0).getText());
			// The tooltip comes from the first non-empty entry, primaryLicense here, though its
			// signature doesn't verify.
			assertEquals("Type: T, term: 2030-01-31", buttons.get(0).getToolTipText());
			assertTrue(buttons.get(0).isSelected());
			buttons.get(1).doClick();
			// Selects the home location, then presses OK.
			buttons.get(2).doClick();
		});
		SwingUtilities.invokeAndWait(dialog::dispose);
		assertEquals(USER_HOME_JUDE_P, dialog.getSelectedPath());
	}

	@Test
	public void listsOnlyFoldersWithALicenseOfTheEdition() throws Exception {
		writeLicenseFile(INSTALL_FOLDER_ASTAH_U, "secondaryLicense=" + LICENSE);
		writeLicenseFile(USER_HOME_ASTAH_U, "primaryLicense=");
		writeLicenseFile(INSTALL_FOLDER_ASTAH_G, "other=" + LICENSE);
		new File(USER_HOME_ASTAH_G).mkdirs();
		writeLicenseFile(USER_HOME_ASTAH_Y, "primaryLicense=" + LICENSE);
		// U's install file has a secondaryLicense and is listed; its home file's primaryLicense is
		// empty, so it isn't. No edition and the unknown X both give this list.
		assertEquals(List.of(new File(INSTALL_FOLDER_ASTAH_U).getAbsolutePath()), locations(null));
		assertEquals(List.of(new File(INSTALL_FOLDER_ASTAH_U).getAbsolutePath()), locations("X"));
		// G's install file has only an unknown entry and its home folder has no file.
		assertEquals(List.of(), locations("G"));
		// Y's install folder has no file; the home location shows its path as given.
		assertEquals(List.of(USER_HOME_ASTAH_Y), locations("Y"));
	}
}
