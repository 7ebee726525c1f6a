/*
 * Shows ownerless modal message boxes whose text is a bundle message looked up by key, optionally
 * filled in by MessageFormat.
 */
package JP.co.obnevio.caddies.jomt.jview;

import JP.co.obnevio.caddies.jomt.jsystem.MessageResource;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * <p>
 * Modal message boxes with a bundle's messages.
 * </p>
 */
public class MessageDialogs {
	public static void showMessage(String bundle, String key) {
		JOptionPane.showMessageDialog(null, new MessageResource(bundle).getString(key));
	}

	public static void showFormattedMessage(String bundle, String key, String[] args) {
		// The cast spreads args as varargs, so {0} takes args[0].
		JOptionPane.showMessageDialog(null, MessageFormat.format(new MessageResource(bundle).getString(key), (Object[]) args));
	}
}
