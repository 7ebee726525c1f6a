/*
 * Shows a modal dialog that lists the license locations holding a license for the current edition
 * and records which one the user picks. The constructor calls initialize, which calls
 * createOptionsPane to build radio buttons for edition code "P", "Y", "G" or any other code; only
 * paths whose file exists and passes LicenseFileChecker.hasLicense are added, and the first one
 * added is preselected. Each setVisible call, whether showing or hiding, first maps the selected
 * button back to its path constant. Callers read that result through getSelectedPath once the
 * modal dialog returns.
 */
package JP.co.obnevio.caddies.jomt.license;

import JP.co.obnevio.caddies.jomt.jsystem.AppEnvironment;
import JP.co.obnevio.caddies.jomt.jview.RadioButtonGroup;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * <p>
 * LicenseChooseDialog
 * </p>
 */
public class LicenseChooseDialog extends JDialog implements ActionListener {
	/**
	 * Stays null until updateSelectedPath finds a selected button, so it is still null when no
	 * location had a license; otherwise it keeps the value from the latest setVisible call.
	 */
	private String selectedPath = null;
	private JRadioButton installFolderButton = null;
	private JRadioButton userHomeButton = null;
	/**
	 * The two jude buttons are only created for edition "P" and stay null for the others, which is
	 * why updateSelectedPath null-checks every button.
	 */
	private JRadioButton judeInstallButton = null;
	private JRadioButton judeUserHomeButton = null;
	
	/**
	 * Create new dialog.
	 */
	public LicenseChooseDialog(Frame parent) {
		// The second argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is hidden again.
		super(parent, true);
		initialize();
	}
	
	/**
	 * Initialize UI.
	 */
	private void initialize() {
        // Closing the window does nothing, so the OK button is the only way this code hides the
        // dialog and triggers the final path update.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // The translate helper falls back to the raw key when the resource has no entry.
        setTitle(translate("ui.lincese_choose_dialog.title.label"));

		// label panel
		JPanel labelPanel = new JPanel();
		labelPanel.add(new JLabel(translate("ui.lincese_choose_dialog.choose.label")));
		// options panel
		JScrollPane scrollPane = createOptionsPane();
		// main panel
		JPanel contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(labelPanel, BorderLayout.NORTH);
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);
		
		getContentPane().add(contentPanel);
		// A fixed size is used instead of pack, so the scroll pane absorbs any rows that do not
		// fit in the 200-pixel height.
		setSize(600, 200);
	}

	private JScrollPane createOptionsPane() {
		// A column count of 0 lets GridLayout derive columns from the row count and the number of
		// buttons added; the rows value from LayoutHelper must be non-zero, because GridLayout
		// rejects rows and columns both being zero.
		JPanel optionPanel = new JPanel(new GridLayout(LayoutHelper.getRowCount(AppEnvironment.getEditionCode()), 0));
		
		RadioButtonGroup buttonGroup = new RadioButtonGroup();
		
		// Radio buttons for the install folder and user home license locations of the current edition
		String pro_code = AppEnvironment.getEditionCode();
		if ("P".equals(pro_code)) {
			// Labels show the absolute form of each path, while the existence and license checks
			// below use the constant as given, both resolving a relative path against the working
			// directory.
			installFolderButton = new JRadioButton(new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_P).getAbsolutePath());
			judeInstallButton = new JRadioButton(new File(InstallPathConstants.INSTALL_FOLDER_JUDE_P).getAbsolutePath());
			userHomeButton = new JRadioButton(new File(InstallPathConstants.USER_HOME_ASTAH_P).getAbsolutePath());
			judeUserHomeButton = new JRadioButton(new File(InstallPathConstants.USER_HOME_JUDE_P).getAbsolutePath());
			
			// Ensures that only the first passing location, in the order install folder, jude
			// install, user home, jude user home, starts selected; for example, if only
			// USER_HOME_ASTAH_P and USER_HOME_JUDE_P pass, userHomeButton is selected and
			// judeUserHomeButton is not.
			boolean isFirstSelected = false;
			
			// The && short-circuits, so hasLicense is only asked about a file that exists; the
			// string tag passed alongside is the constant's own name.
			if (new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_P).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.INSTALL_FOLDER_ASTAH_P, "INSTALL_FOLDER_ASTAH_P")){	
				if(!isFirstSelected){
					installFolderButton.setSelected(true);
					isFirstSelected = true;
				}else{
					installFolderButton.setSelected(false);					
				}
				// The tooltip carries the license details for the same path and tag, letting the
				// user compare locations before choosing.
				installFolderButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.INSTALL_FOLDER_ASTAH_P, "INSTALL_FOLDER_ASTAH_P"));
				// A button that fails the check is still assigned to its field but never added or
				// selected, so updateSelectedPath skips it.
				buttonGroup.addButton(installFolderButton);
				optionPanel.add(installFolderButton);
			}
			if (new File(InstallPathConstants.INSTALL_FOLDER_JUDE_P).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.INSTALL_FOLDER_JUDE_P, "INSTALL_FOLDER_JUDE_P")){
				if(!isFirstSelected){
					judeInstallButton.setSelected(true);
					isFirstSelected = true;
				}else{
					judeInstallButton.setSelected(false);					
				}
				judeInstallButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.INSTALL_FOLDER_JUDE_P, "INSTALL_FOLDER_JUDE_P"));				
				buttonGroup.addButton(judeInstallButton);
				optionPanel.add(judeInstallButton);				
			}
			if (new File(InstallPathConstants.USER_HOME_ASTAH_P).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.USER_HOME_ASTAH_P , "USER_HOME_ASTAH_P")){
				if(!isFirstSelected){
					userHomeButton.setSelected(true);
					isFirstSelected = true;
				}else{
					userHomeButton.setSelected(false);					
				}
				userHomeButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.USER_HOME_ASTAH_P, "USER_HOME_ASTAH_P"));
				buttonGroup.addButton(userHomeButton);
				optionPanel.add(userHomeButton);				
			}
			if (new File(InstallPathConstants.USER_HOME_JUDE_P).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.USER_HOME_JUDE_P , "USER_HOME_JUDE_P")){
				if(!isFirstSelected){
					judeUserHomeButton.setSelected(true);
					isFirstSelected = true;
				}else{
					judeUserHomeButton.setSelected(false);					
				}
				judeUserHomeButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.USER_HOME_JUDE_P, "USER_HOME_JUDE_P"));
				buttonGroup.addButton(judeUserHomeButton);
				optionPanel.add(judeUserHomeButton);				
			}
		} else if ("Y".equals(pro_code)) {
			// Edition "Y" offers only two locations; no jude entries exist for it.
			installFolderButton = new JRadioButton(new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_Y).getAbsolutePath());
			userHomeButton = new JRadioButton(new File(InstallPathConstants.USER_HOME_ASTAH_Y).getAbsolutePath());

			boolean isFirstSelected = false;
			
			if (new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_Y).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.INSTALL_FOLDER_ASTAH_Y, "INSTALL_FOLDER_ASTAH_Y")){
				if(!isFirstSelected){
					installFolderButton.setSelected(true);
					isFirstSelected = true;
				}else{
					installFolderButton.setSelected(false);					
				}
				installFolderButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.INSTALL_FOLDER_ASTAH_Y, "INSTALL_FOLDER_ASTAH_Y"));
				buttonGroup.addButton(installFolderButton);
				optionPanel.add(installFolderButton);
			}
			if (new File(InstallPathConstants.USER_HOME_ASTAH_Y).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.USER_HOME_ASTAH_Y , "USER_HOME_ASTAH_Y")){
				if(!isFirstSelected){
					userHomeButton.setSelected(true);
					isFirstSelected = true;
				}else{
					userHomeButton.setSelected(false);					
				}
				userHomeButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.USER_HOME_ASTAH_Y, "USER_HOME_ASTAH_Y"));
				buttonGroup.addButton(userHomeButton);
				optionPanel.add(userHomeButton);				
			}
		} else if ("G".equals(pro_code)) {
			// Edition "G" mirrors "Y" with its own constants.
			installFolderButton = new JRadioButton(new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_G).getAbsolutePath());
			userHomeButton = new JRadioButton(new File(InstallPathConstants.USER_HOME_ASTAH_G).getAbsolutePath());

			boolean isFirstSelected = false;
			
			if (new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_G).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.INSTALL_FOLDER_ASTAH_G, "INSTALL_FOLDER_ASTAH_G")){
				if(!isFirstSelected){
					installFolderButton.setSelected(true);
					isFirstSelected = true;
				}else{
					installFolderButton.setSelected(false);					
				}
				installFolderButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.INSTALL_FOLDER_ASTAH_G, "INSTALL_FOLDER_ASTAH_G"));
				buttonGroup.addButton(installFolderButton);
				optionPanel.add(installFolderButton);
			}
			if (new File(InstallPathConstants.USER_HOME_ASTAH_G).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.USER_HOME_ASTAH_G , "USER_HOME_ASTAH_G")){
				if(!isFirstSelected){
					userHomeButton.setSelected(true);
					isFirstSelected = true;
				}else{
					userHomeButton.setSelected(false);					
				}
				userHomeButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.USER_HOME_ASTAH_G, "USER_HOME_ASTAH_G"));
				buttonGroup.addButton(userHomeButton);
				optionPanel.add(userHomeButton);				
			}
		}else{
			// Any other code, including null because "P".equals(null) is false, falls back to the
			// U constants.
			installFolderButton = new JRadioButton(new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_U).getAbsolutePath());
			userHomeButton = new JRadioButton(new File(InstallPathConstants.USER_HOME_ASTAH_U).getAbsolutePath());

			boolean isFirstSelected = false;

			if (new File(InstallPathConstants.INSTALL_FOLDER_ASTAH_U).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.INSTALL_FOLDER_ASTAH_U, "INSTALL_FOLDER_ASTAH_U")){
				if(!isFirstSelected){
					installFolderButton.setSelected(true);
					isFirstSelected = true;
				}else{
					installFolderButton.setSelected(false);					
				}
				installFolderButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.INSTALL_FOLDER_ASTAH_U, "INSTALL_FOLDER_ASTAH_U"));
				buttonGroup.addButton(installFolderButton);
				optionPanel.add(installFolderButton);
			}
			if (new File(InstallPathConstants.USER_HOME_ASTAH_U).exists() && LicenseFileChecker.hasLicense(InstallPathConstants.USER_HOME_ASTAH_U , "USER_HOME_ASTAH_U")){
				if(!isFirstSelected){
					userHomeButton.setSelected(true);
					isFirstSelected = true;
				}else{
					userHomeButton.setSelected(false);					
				}
				userHomeButton.setToolTipText(LicenseFileChecker.getLicenseInfo(InstallPathConstants.USER_HOME_ASTAH_U, "USER_HOME_ASTAH_U"));
				buttonGroup.addButton(userHomeButton);
				optionPanel.add(userHomeButton);				
			}
		}
		// If no location passed its check, the panel is empty and the dialog shows only the label
		// and OK button.
		return new JScrollPane(optionPanel);
	}

	/**
	 * Create button panel with 'OK' button.
	 * 
	 * @return
	 */
	private JPanel createButtonPanel() {
		// ok button
        JButton okButton = new JButton(AppEnvironment.getMessageResource().getString("projectview.button.ok.label"));
        okButton.setToolTipText(AppEnvironment.getMessageResource().getString("projectview.button.ok.label"));
        // This command string is the one actionPerformed compares against.
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        
		// button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		return buttonPanel;
	}

	/**
	 * Get translated string
	 * 
	 * @param key
	 * @return
	 */
	private String translate(String key) {
		// When the resource returns null, the key itself is shown rather than an empty label.
		String translated = AppEnvironment.getMessageResource().getString(key);
		if (translated == null) {
			return key;
		}
		return translated;
	}

	/*
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// Only the OK command is handled; hiding through the overridden setVisible records the
		// final selection before the modal call returns to the caller.
		if (event.getActionCommand().equals("OK")) {
			setVisible(false);
			return;
		}
	}

	/**
	 * Update the selected path, then show or hide the dialog.
	 */
	public void setVisible(boolean visible) {
		// Runs before the superclass call in both directions: on show it records the preselected
		// default, and on hide it records the user's final choice.
		updateSelectedPath();
		super.setVisible(visible);
	}

	private void updateSelectedPath() {
		// The first selected button in this order wins, and the edition is consulted because
		// installFolderButton and userHomeButton are reused for every edition's constants.
		if (installFolderButton != null && installFolderButton.isSelected()) {
			String pro_code = AppEnvironment.getEditionCode();
			if ("P".equals(pro_code)) {
				selectedPath = InstallPathConstants.INSTALL_FOLDER_ASTAH_P;
			} else if ("Y".equals(pro_code)) {
				selectedPath = InstallPathConstants.INSTALL_FOLDER_ASTAH_Y;
			} else if ("G".equals(pro_code)) {
				selectedPath = InstallPathConstants.INSTALL_FOLDER_ASTAH_G;
			} else {
				selectedPath = InstallPathConstants.INSTALL_FOLDER_ASTAH_U;
			}
		} else if (judeInstallButton != null && judeInstallButton.isSelected()) {
			// No edition check is needed here, since the jude buttons are only created for edition
			// "P".
			selectedPath = InstallPathConstants.INSTALL_FOLDER_JUDE_P;
		} else if (userHomeButton != null && userHomeButton.isSelected()) {
			String pro_code = AppEnvironment.getEditionCode();
			if ("P".equals(pro_code)) {
				selectedPath = InstallPathConstants.USER_HOME_ASTAH_P;
			} else if ("Y".equals(pro_code)) {
				selectedPath = InstallPathConstants.USER_HOME_ASTAH_Y;
			} else if ("G".equals(pro_code)) {
				selectedPath = InstallPathConstants.USER_HOME_ASTAH_G;
			} else {
				selectedPath = InstallPathConstants.USER_HOME_ASTAH_U;
			}
		} else if (judeUserHomeButton != null && judeUserHomeButton.isSelected()) {
			// If no button is selected, none of the branches apply and selectedPath keeps its
			// previous value.
			selectedPath = InstallPathConstants.USER_HOME_JUDE_P;
		}
	}

	/**
	 * Returns null when no licensed location was found and selected; it is meant to be read after
	 * the modal setVisible(true) returns.
	 */
	public String getSelectedPath() {
		return selectedPath;
	}

}
