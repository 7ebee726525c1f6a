package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.license.LicenseChooseDialog;
import JP.co.obnevio.caddies.jomt.license.LicenseUtil;
import unnamed.TimerEvent;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Starts the licensing: the license location dialog, then the evaluation check every second.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            LicenseChooseDialog dialog = new LicenseChooseDialog(null);
            dialog.setVisible(true);
            dialog.dispose();
            String path = dialog.getSelectedPath();
            if (path == null) {
                System.out.println("No license location holds a license.");
            } else {
                System.out.println("License location: " + path);
                LicenseUtil.loadLicense(path);
            }
            EvaluationChecker checker = new EvaluationChecker();
            new Timer(1000, e -> checker.onTick(new TimerEvent(checker))).start();
        });
        // The timer runs on daemon threads; keep the program running.
        Thread.currentThread().join();
    }
}
