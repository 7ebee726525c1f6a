package JP.co.obnevio.caddies.jomt.jview;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * <p>
 * A group of mutually exclusive radio buttons.
 * </p>
 */
public class RadioButtonGroup extends ButtonGroup {
	public void addButton(JRadioButton button) {
		add(button);
	}
}
