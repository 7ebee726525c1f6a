/*
 * Ticks the evaluation reminder on the event thread and reads the message box it leaves open. Each
 * test zeroes the shared tick count, loads a license location and ticks to one short of the
 * expected reminder. It checks that no box is open, then ticks once more and compares the box with
 * the bundle message; a last test checks what isValid refuses.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import JP.co.obnevio.caddies.jomt.license.LicenseUtil;
import unnamed.TimerEvent;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The evaluation reminder, ticked on the event thread as the start's timer does.
 */
public class EvaluationCheckerTest {
    /** A term evaluation license whose signature doesn't verify. */
    static final String TEXT = "type=T\nterm=2030-01-31\n";
    /**
     * Its text decodes, so type=T is read, but the signature part can't verify.
     */
    static final String LICENSE = Base64.getEncoder().encodeToString(TEXT.getBytes()) + ".AAAA";

    private final EvaluationChecker checker = new EvaluationChecker();

    @Before
    public void setUp() throws Exception {
        // the tick count is shared by all checkers: start each test from the program's start
        Field count = EvaluationChecker.class.getDeclaredField("count");
        count.setAccessible(true);
        // A null target sets the static field.
        count.setInt(null, 0);
    }

    private void tick(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            SwingUtilities.invokeLater(() -> checker.onTick(new TimerEvent(checker)));
        }
        // Queued tasks run in order, so this returns only after every tick has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Closes the message box that is shown and returns its message; null when none is shown. */
    private static Object closeMessage() throws Exception {
        Object[] message = { null };
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    // The box's JOptionPane is the first component of its dialog's content pane.
                    message[0] = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
                    window.dispose();
                }
            }
        });
        return message[0];
    }

    @Test
    public void remindsOnTheTwentiethTickWithoutLicense() throws Exception {
        // No license file leaves primaryLicense empty and its type "", so the state becomes
        // no-term evaluation.
        LicenseUtil.loadLicense("no-such-folder");
        tick(19);
        assertNull(closeMessage());
        tick(1);
        assertEquals(AppEnvironment.getMessageResource().getString("no_term_license_evaluation.message"), closeMessage());
    }

    @Test
    public void termEvaluationLicenseThatFailsTheCheckIsCalledIncorrect() throws Exception {
        File folder = new File("term-evaluation");
        folder.mkdirs();
        Files.writeString(new File(folder, "license.properties").toPath(), "primaryLicense=" + LICENSE);
        LicenseUtil.loadLicense(folder.getPath());
        // type=T makes this a term evaluation, whose reminder comes on tick 90.
        tick(89);
        assertNull(closeMessage());
        tick(1);
        assertEquals(AppEnvironment.getMessageResource().getString("incorrect_eva_license.message"), closeMessage());
        // After the failed check no evaluation license is reported.
        assertEquals("", EvaluationChecker.getEvaluationLicense());
    }

    @Test
    public void isValidRefusesUndecodableAndUnverifiedLicenses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        Signature otherKey = Signature.getInstance("SHA256withRSA");
        otherKey.initSign(generator.generateKeyPair().getPrivate());
        otherKey.update(TEXT.getBytes());
        // Same text signed by a fresh key, so only the key differs from a product-signed license.
        String signedByAnotherKey = LICENSE.replace("AAAA", Base64.getEncoder().encodeToString(otherKey.sign()));
        // null, "" and "no license" fail decodeLicense's substring, "%%%" isn't Base64, and the
        // last two fail verification.
        for (String license : new String[] { null, "", "no license", "%%%.AAAA", LICENSE, signedByAnotherKey }) {
            assertFalse(license, LicenseUtil.isValid(license));
        }
    }
}
