/*
 * Builds a Swing settings panel for launching a MIB browser, and converts its choices to and from
 * a space-separated option string. The constructor first scans ./conf/launcher.config to preselect
 * the protocol and the internationalization values, then fills the combo boxes, applies those
 * values, and lays out the protocol row, the MIB list and the internationalization section.
 * getProperties writes options in the order -m, -i, -L, -F, -S, -tcp, and setValues and
 * setI18NsettingValues read them back expecting that same order. Spaces inside values are swapped
 * for '*' or '(' on output, so each value stays a single space-delimited token. Button clicks
 * reach actionPerformed, which resets defaults or appends chosen file paths.
 */
package com.adventnet.tools.launcher;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Listens for both Browse buttons. The MIB button keeps its label as its action command, so its
 * clicks arrive as "Browse", while the path button is given "filePath".
 */
class MibBrowserCustomizer extends LauncherInterface implements
		ActionListener {
	/**
	 * Holds one or more MIB file paths joined by '|', the form that getProperties splits and that
	 * the Browse action appends to.
	 */
	private JTextField mibsField;
	private JButton mibsButton;

	/**
	 * Enables or disables the combos, the property path field and button, and the panel itself
	 * together with the check box, leaving the labels as they are; the constructor registers
	 * interCheckBoxListener on the box instead.
	 */
	class dbCheckBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (interCheckBox.isSelected()) {

				countryCombo.setEnabled(true);
				languageCombo.setEnabled(true);
				fontCombo.setEnabled(true);
				filePathField.setEnabled(true);
				filePathButton.setEnabled(true);
				sizeBox.setEnabled(true);
				styleBox.setEnabled(true);
				interPanel.setEnabled(true);

			} else {
				countryCombo.setEnabled(false);
				languageCombo.setEnabled(false);
				fontCombo.setEnabled(false);
				filePathField.setEnabled(false);
				filePathButton.setEnabled(false);
				sizeBox.setEnabled(false);
				styleBox.setEnabled(false);
				interPanel.setEnabled(false);

			}
		}
	}

    /**
     * The ButtonGroup built in the constructor keeps at most one of these selected, and
     * getProperties emits -tcp only when tcp is selected.
     */
    private JRadioButton udp   = null;
    private JRadioButton tcp   = null;
    private ButtonGroup  protocolRadioGroup  = null;

	private boolean isCanceled;
	private boolean isDefault = false;
	private boolean isDatabase = false;
	private boolean isInternationalize = false;
	private String locale = "";
	private String font = "";
	private String searchPath = "";
	private JPanel interPanel = null;
	private JCheckBox interCheckBox = null;
	private JComboBox countryCombo;
	private JComboBox languageCombo;
	private JComboBox fontCombo;
	private JTextField filePathField;
	private JButton filePathButton;
	private JComboBox sizeBox;
	private JComboBox styleBox;
	private JLabel countryLabel;
	private JLabel languageLabel;
	private JLabel fontLabel;
	private JLabel filePathLabel;
	private JLabel sizeLabel;
	private JLabel styleLabel;
	/**
	 * Language, country, fonts, style and size are parsed from the MibBrowser= line of the config
	 * file by setI18NsettingValues. The constructor uses each non-null one to preselect its combo,
	 * and null falls back to a default.
	 */
	String language = null;
	String country = null;
	String fonts = null;
	String style = null;
	String size = null;
	String mibfilepath = null;
	boolean interCheck = false;
	/**
	 * Each entry is a code followed by its name in parentheses, and the whole entry text is what
	 * getProperties writes after -L. An entry with spaces, such as "gd(Scots Gaelic)", goes out as
	 * "gd(Scots*Gaelic)".
	 */
	private String[] languageName = { "ab(Abkhazian)", "aa(Afar)",
			"af(Afrikaans)", "sq(Albanian)", "am(Amharic)", "ar(Arabic)",
			"hy(Armenian)", "as(Assamese)", "ay(Aymara)", "az(Azerbaijani)",
			"ba(Bashkir)", "eu(Basque)", "bn(Bengali)", "dz(Bhutani)",
			"bh(Bihari)", "bi(Bislama)", "br(Breton)", "bg(Bulgarian)",
			"my(Burmese)", "be(Byelorussian)", "km(Cambodian)", "ca(Catalan)",
			"zh(Chinese)", "co(Corsican)", "hr(Croatian)", "cs(Czech)",
			"nl(Dutch)", "da(Danish)", "en(English)", "eo(Esperanto)",
			"et(Estonian)", "fo(Faeroese)", "fj(Fiji)", "fi(Finnish)",
			"fy(Frisian)", "fr(French)", "gl(Galician)", "ka(Georgian)",
			"de(German)", "el(Greek)", "kl(Greenlandic)", "gn(Guarani)",
			"gu(Gujarati)", "ha(Hausa)", "hi(Hindi)", "iw(Hebrew)",
			"hu(Hungarian)", "is(Icelandic)", "in(Indonesian)",
			"ia(Interlingua)", "ie(Interlingue)", "ik(Inupiak)", "ga(Irish)",
			"it(Italian)", "ja(Japanese)", "jw(Javanese)", "kn(Kannada)",
			"ks(Kashmiri)", "kk(Kazakh)", "rw(Kinyarwanda)", "ky(Kirghiz)",
			"rn(Kirundi)", "ko(Korean)", "ku(Kurdish)", "lo(Laothian)",
			"la(Latin)", "lv(Latvian)", "ln(Lingala)", "lt(Lithuanian)",
			"mk(Macedonian)", "mg(Malagasy)", "ms(Malay)", "ml(Malayalam)",
			"mt(Maltese)", "mi(Maori)", "mr(Marathi)", "mo(Moldavian)",
			"mn(Mongolian)", "na(Nauru)", "ne(Nepali)", "no(Norwegian)",
			"oc(Occitan)", "or(Oriya)", "om(Oromo (Afan))",
			"ps(Pashto (Pushto))", "fa(Persian)", "pl(Polish)",
			"pt(Portuguese)", "pa(Punjabi)", "qu(Quechua)",
			"rm(Rhaeto, (Romance))", "ro(Romanian)", "ru(Russian)",
			"sm(Samoan)", "sg(Sangro)", "sa(Sanskrit)", "gd(Scots Gaelic)",
			"sr(Serbian)", "sh(Serbo Croatian)", "st(Sesotho)",
			"tn(Setswana)", "sn(Shona)", "sd(Sindhi)", " si(Singhalese)",
			"ss(Siswati)", "sk(Slovak)", "sl(Slovenian)", "so(Somali)",
			"es(Spanish)", "su(Sundanese)", "sw(Swahili)", "sv(Swedish)",
			"tl(Tagalog)", "tg(Tajik)", "ta(Tamil)", "tt(Tatar)",
			"te(Telugu)", "th(Thai)", "bo(Tibetan)", "ti(Tigrinya)",
			"to(Tonga)", "ts(Tsonga)", "tr(Turkish)", "tk(Turkmen)",
			"tw(Twi)", "uk(Ukrainian)", "ur(Urdu)", "uz(Uzbek)",
			"vi(Vietnamese", "vo(Volapuk)", "cy(Welsh)", "wo(Wolof)",
			"xh(Xhosa)", "ji(Yiddish)", "yo(Yoruba)", "zu(Zulu)" };
	/**
	 * Same code(name) form as languageName; the selected entry forms the part after '|' in the -L
	 * value.
	 */
	private String[] countryName = { "AF(Afghanistan)", "AL(Albania)",
			"DZ(Algeria)", "AD(Andorra)", "AO(Angola)", "AI(Anguilla)",
			"AR(Argentina)", "AM(Armenia)", "AW(Aruba)", "AU(Australia)",
			"AT(Austria)", "AZ(Azerbaijan)", "BS(Bahamas)", "BH(Bahrain)",
			"BD(Bangladesh)", "BB(Barbados)", "BY(Belarus)", "BE(Belgium)",
			"BZ(Belize)", "BJ(Benin)", "BM(Bermuda)", "BT(Bhutan)",
			"BO(Bolivia)", "BA(Bosnia and Herzegovina)", "BW(Botswana)",
			"BR(Brazil)", "BN(Brunei Darussalam)", "BG(Bulgaria)",
			"BF(Burkina Faso)", "BI(Burundi)", "KH(Cambodia)",
			"CM(Cameroon)", "CA(Canada)", "CV(Cape Verde)",
			"CF(Central African Republic) ", "TD(Chad)", "CL(Chile)",
			"CN(China)", "CO(Colombia) ", "KM(Comoros)", "CG(Congo)",
			"CR(Costa Rica)", "CI(Cote D'ivoire)", "HR(Croatia)",
			"CU(Cuba)", "CY(Cyprus)", "CZ(Czech Republic)", "DK(Denmark)",
			"DJ(Djibouti)", "DM(Dominica)", "DO(Dominican Republic)",
			"TP(East Timor)", "EC(Ecuador)", "EG(Egypt)",
			"SV(El Salvador)", "GQ(Equatorial Guinea)", "ER(Eritrea)",
			"EE(Estonia)", "ET(Ethiopia)", "FJ(Fiji)", "FI(Finland)",
			"FR(France)", "GF(French Guiana)", "PF(French Polynesia)",
			"TF(French Southern Territories)", "GA(Gabon)", "GM(Gambia)",
			"GE(Georgia)", "DE(Germany)", "GH(Ghana)", "GR(Greece)",
			"GP(Guadeloupe)", "GT(Guatemala)", "GN(Guinea)",
			"GW(Guinea Bissau)", "GY(Guyana)", "HT(Haiti)", "HN(Honduras) ",
			"HK(Hong Kong) ", "HU(Hungary)", "IS(Iceland)", "IN(India)",
			"ID(Indonesia)", "IR(Iran)", "IQ(Iraq)", "IE(Ireland)",
			"IL(Israel)", "IT(Italy)", "JM(Jamaica)", "JP(Japan)",
			"JO(Jordan)", "KZ(Kazakhstan)", "KE(Kenya)", "KI(Kiribati)",
			"KP(North Korea)", "KR(South Korea)", "KW(Kuwait)",
			"KG(Kyrgyzstan)", "LA(Laos)", "LV(Latvia)", "LB(Lebanon)",
			"LS(Lesotho)", "LR(Liberia)", "LY(Libyan Arab Jamahiriya)",
			"LI(Liechtenstein)", "LT(Lithuania)", "LU(Luxembourg)",
			" MK(Macedonia)", "MG(Madagascar)", " MY(Malaysia)", "ML(Mali)",
			"MT(Malta)", "MQ(Martinique)", "MR(Mauritania)",
			"MU(Mauritius)", "YT(Mayotte)", "MX(Mexico)",
			"FM(Micronesia)", "MD(Moldova)", "MC(Monaco)",
			"MN(Mongolia)", "MS(Montserrat)", "MA(Morocco)",
			"MZ(Mozambique)", "MM(Myanmar)", " NA(Namibia)", "NP(Nepal)",
			"NL(Netherlands)", "AN(Netherlands Antilles)",
			"NC(New Caledonia)", "NZ(New Zealand)", "NI(Nicaragua)",
			"NE(Niger)", "NG(Nigeria)", "NU(Niue)", "NO(Norway)",
			"OM(Oman)", "PK(Pakistan)", "PA(Panama)", "PG(Papua New Guinea)",
			"PY(Paraguay)", "PE(Peru)", "PH(Philippines)", "PL(Poland)",
			"PT(Portugal)", "PR(Puerto Rico)", "QA(Qatar)", "RO(Romania)",
			"RU(Russian Federation)", "RW(Rwanda)", "SA(Saudi Arabia)",
			"SN(Senegal)", "SP(Serbia)", "SC(Seychelles)", "SL(Sierra Leone)",
			"SG(Singapore)", "SK(Slovakia)", "SI(Slovenia)",
			"SO(Somalia)", "ZA(South Africa)", "ES(Spain)", "LK(Sri Lanka)",
			"SD(Sudan)", "SR(Suriname)", "SZ(Swaziland)", "SE(Sweden)",
			"CH(Switzerland)", "SY(Syria)", "TW(Taiwan)", "TJ(Tajikistan)",
			"TZ(Tanzania)", "TH(Thailand)", "TG(Togo)", "TK(Tokelau)",
			"TO(Tonga)", "TT(Trinidad and Tobago)", "TN(Tunisia)",
			"TR(Turkey)", "TM(Turkmenistan)", "UG(Uganda)",
			"UA(Ukraine)", "US(United states)", "AE(United Arab Emirates)",
			" GB(United Kingdom)", "UY(Uruguay)", "UZ(Uzbekistan)",
			"VU(Vanuatu)", "VA(Vatican)", "VE(Venezuela)",
			"VN(Viet Nam)", "VG(British Virgin Islands)",
			"VI(U.S. Virgin Islands)", "EH(Western Sahara)",
			"YE(Yemen)", "YU(Yugoslavia)", "ZR(Zaire)", "ZM(Zambia)",
			"ZW(Zimbabwe)" };

	/**
	 * Point sizes, listed largest first; "12" is the selection used when no size was read and on
	 * Default.
	 */
	private String[] fontSize = { "24", "20", "18", "12", "10", "8", "6", "4",
			"2", "1" };

	/**
	 * The config file must be read before the combo selections further down, because those
	 * selections consult the fields it fills.
	 */
	public MibBrowserCustomizer() {
        udp   = new JRadioButton();
        tcp   = new JRadioButton();
        udp.setText("UDP");
        tcp.setText("TCP");
        try
        {
            // The path is relative, so it resolves against the process working directory; with no
            // file, UDP is selected and the parsed fields stay null.
            File f = new File("./conf/launcher.config");
            if(f.exists())
            {
                FileReader fr = new FileReader(f);
                BufferedReader br = new BufferedReader(fr);
                String str = null;
                boolean isTcp = false;
                // First pass: any line starting with MibBrowser that contains -tcp anywhere
                // selects TCP, e.g. "MibBrowser= -m mibs/X -tcp".
                while((str = br.readLine()) != null)
                {
                    if(str.startsWith("MibBrowser"))
                    {
                        if(str.indexOf("-tcp") != -1)
                        {
                            isTcp = true;
                        }
                    }
                }
                if(isTcp)
                {
                    tcp.setSelected(true);
                }
                else
                {
                    udp.setSelected(true);
                }
            
            
            // Second pass over a fresh reader, since the first one is already at end of file; only
            // lines starting exactly with "MibBrowser=" feed the i18n fields.
            FileReader fr1 = new FileReader(f);
            BufferedReader br1 = new BufferedReader(fr1);
            while((str = br1.readLine()) != null)
            {
                if (str.startsWith("MibBrowser="))
                {
                    StringTokenizer st = new StringTokenizer(str, " ");
                    setI18NsettingValues(st);
                }
            }
            }
            else
            {
                udp.setSelected(true);
            }
        }
        catch(Exception e)
        {}
        // Grouping the radio buttons makes selecting one clear the other. This happens after the
        // config read, which selected one of them directly.
        protocolRadioGroup = new ButtonGroup();
        protocolRadioGroup.add(udp);
        protocolRadioGroup.add(tcp);
		mibsButton = new JButton("Browse");
		mibsButton.addActionListener(this);
		// Default MIB path, also restored by the Default action.
		mibsField = new JTextField("mibs" + File.separator + "RFC1213-MIB");
		countryCombo = new JComboBox();
		countryCombo.setEnabled(false);
		languageCombo = new JComboBox();
		languageCombo.setEnabled(false);
		fontCombo = new JComboBox();
		fontCombo.setEnabled(false);
		// "MibBrowser" is also what getProperties writes after -S when this field is blank.
		filePathField = new JTextField("MibBrowser", 15);
		filePathField.setEnabled(false);
		filePathButton = new JButton("Browse");
		filePathButton.setEnabled(false);
		// Without this command the button's action command would be its "Browse" label, and
		// actionPerformed would treat it as the MIB browse button.
		filePathButton.setActionCommand("filePath");
		filePathButton.addActionListener(this);
		sizeBox = new JComboBox();
		sizeBox.setEnabled(false);
		styleBox = new JComboBox();
		styleBox.setEnabled(false);
		for (int i = 0; i < languageName.length; i++) {
			languageCombo.addItem(languageName[i]);
		}
		for (int i = 0; i < countryName.length; i++) {
			countryCombo.addItem(countryName[i]);
		}

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Font family names get spaces replaced with '_', so a multi-word family fits in the -F
		// value as one space-free token and reads back unchanged.
		String[] list = ge.getAvailableFontFamilyNames();
		for (int i = 0; i < list.length; ++i) {
			fontCombo.addItem(list[i].replace(' ', '_'));
		}
		for (int i = 0; i < fontSize.length; i++) {
			sizeBox.addItem(fontSize[i]);
		}
		styleBox.addItem("PLAIN");
		styleBox.addItem("BOLD");
		styleBox.addItem("ITALIC");

		// On an uneditable combo, setSelectedItem leaves the selection unchanged when the value is
		// not one of its items. An unrecognised config value therefore keeps the entry selected
		// when the combo was filled, which is the first one.
		if (language != null) {
			languageCombo.setSelectedItem(language);
		} else {
			languageCombo.setSelectedIndex(0);
		}
		if (country != null) {
			countryCombo.setSelectedItem(country);
		} else {
			countryCombo.setSelectedIndex(0);
		}
		if (fonts != null) {
			fontCombo.setSelectedItem(fonts);
		} else {
			fontCombo.setSelectedItem("Dialog");
		}
		if (size != null) {
			sizeBox.setSelectedItem(size);
		} else {
			sizeBox.setSelectedItem("12");
		}
		if (style != null) {
			styleBox.setSelectedItem(style);
		} else {
			styleBox.setSelectedItem("PLAIN");
		}
		countryLabel = new JLabel("Country ");
		languageLabel = new JLabel("Language ");
		fontLabel = new JLabel("Font Name");
		filePathLabel = new JLabel("Property File Path ");
		sizeLabel = new JLabel("Font Size");
		styleLabel = new JLabel("Font Style");
		// Labels start disabled to match the disabled inputs; interCheckBoxListener flips both
		// together.
		countryLabel.setEnabled(false);
		languageLabel.setEnabled(false);
		fontLabel.setEnabled(false);
		filePathLabel.setEnabled(false);
		sizeLabel.setEnabled(false);
		styleLabel.setEnabled(false);

		interCheckBox = new JCheckBox("Enable Internationalization");
		interCheckBox.addItemListener(new interCheckBoxListener());
		// getInterPanel adds the check box, labels and combos, so it has to run after all of them
		// are created above.
		interPanel = getInterPanel();

		// The cast requires the CustomPanel container to use a GridBagLayout; otherwise it throws
		// ClassCastException.
		Container panel = new CustomPanel(this, new JLabel[0],
				new JComponent[0], new JComponent[0]);
		GridBagLayout gbag = (GridBagLayout) panel.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		
		// Row 0 holds the Protocol label and the two radio buttons in columns 0 to 2.
		JLabel label=new JLabel("Protocol");
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbag.setConstraints(label, gbc);
		panel.add(label);
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbag.setConstraints(udp, gbc);
		panel.add(udp);
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbag.setConstraints(tcp, gbc);
		panel.add(tcp);
		// Row 1 holds the label, then the field spanning columns 1 and 2 with horizontal fill and
		// all spare width, then the button taking the rest of the row.
		label=new JLabel("MIBs");
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.5;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbag.setConstraints(label, gbc);
		panel.add(label);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 2;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbag.setConstraints(mibsField, gbc);
		panel.add(mibsField);
		mibsField.setColumns(20);
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gbag.setConstraints(mibsButton, gbc);
		panel.add(mibsButton);
		// gbc still carries fill NONE from the button, so the internationalization panel keeps its
		// preferred size in row 2, starting at column 1.
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 2, 1, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 3;
		gbc.gridwidth = 4;
		gbag.setConstraints(interPanel, gbc);
		panel.add(interPanel);
		add(panel);
	}

	/**
	 * Enables or disables every internationalization input together with its label, following the
	 * check box state.
	 */
	class interCheckBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			if (interCheckBox.isSelected()) {
				countryCombo.setEnabled(true);
				languageCombo.setEnabled(true);
				fontCombo.setEnabled(true);
				filePathField.setEnabled(true);
				filePathButton.setEnabled(true);
				sizeBox.setEnabled(true);
				styleBox.setEnabled(true);
				countryLabel.setEnabled(true);
				languageLabel.setEnabled(true);
				fontLabel.setEnabled(true);
				filePathLabel.setEnabled(true);
				sizeLabel.setEnabled(true);
				styleLabel.setEnabled(true);

			} else {
				countryCombo.setEnabled(false);
				languageCombo.setEnabled(false);
				fontCombo.setEnabled(false);
				filePathField.setEnabled(false);
				filePathButton.setEnabled(false);
				sizeBox.setEnabled(false);
				styleBox.setEnabled(false);
				countryLabel.setEnabled(false);
				languageLabel.setEnabled(false);
				fontLabel.setEnabled(false);
				filePathLabel.setEnabled(false);
				sizeLabel.setEnabled(false);
				styleLabel.setEnabled(false);
			}
		}
	}

	/**
	 * One GridBagConstraints is reused for every cell, so each cell resets the fields the previous
	 * cell changed, e.g. ipadx goes back to 0 after a widened combo.
	 */
	private JPanel getInterPanel() {

		JPanel panel = new JPanel();
		GridBagLayout gbag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		panel.setLayout(gbag);

		// The check box spans row 0. Rows 1 to 6 then put a label in column 0 and its control in
		// columns 1 and 2, with ipadx widening the language (72), font (61) and size (31) combos.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(3, 5, 1, 2);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.WEST;
		gbag.setConstraints(interCheckBox, gbc);
		panel.add(interCheckBox);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		languageLabel.setEnabled(false);
		gbag.setConstraints(languageLabel, gbc);
		panel.add(languageLabel);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.ipadx = 72;
		gbc.weightx = 0.5;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbag.setConstraints(languageCombo, gbc);
		panel.add(languageCombo);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.ipadx = 0;
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		countryLabel.setEnabled(false);
		gbag.setConstraints(countryLabel, gbc);
		panel.add(countryLabel);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.weightx = 0.5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbag.setConstraints(countryCombo, gbc);
		panel.add(countryCombo);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		fontLabel.setEnabled(false);
		gbag.setConstraints(fontLabel, gbc);
		panel.add(fontLabel);

		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.ipadx = 61;
		gbc.weightx = 0.5;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbag.setConstraints(fontCombo, gbc);
		panel.add(fontCombo);

		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.weightx = 0;
		gbc.ipadx = 0;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		styleLabel.setEnabled(false);
		gbag.setConstraints(styleLabel, gbc);
		panel.add(styleLabel);
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbag.setConstraints(styleBox, gbc);
		panel.add(styleBox);

		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 0;
		gbag.setConstraints(sizeLabel, gbc);
		panel.add(sizeLabel);

		gbc.gridx = 1;
		gbc.gridy = 5;
		gbc.gridwidth = 2;
		gbc.ipadx = 31;
		gbag.setConstraints(sizeBox, gbc);
		panel.add(sizeBox);

		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 1;
		gbc.ipadx = 0;
		gbag.setConstraints(filePathLabel, gbc);
		panel.add(filePathLabel);

		// gridwidth is still 1 from the label, so the path field takes column 1 and its Browse
		// button column 2; ipady adds 8 pixels of height to the field only.
		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.ipady = 8;
		gbc.weightx = 0.5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbag.setConstraints(filePathField, gbc);
		panel.add(filePathField);

		gbc.gridx = 2;
		gbc.gridy = 6;
		gbc.ipadx = 0;
		gbc.ipady = 0;
		gbag.setConstraints(filePathButton, gbc);
		panel.add(filePathButton);

		panel.setBorder(BorderFactory.createEtchedBorder());
		return panel;
	}

	/**
	 * Returns null while isCanceled is true. Otherwise it returns an option string with a leading
	 * space, which is empty when the MIB field is blank, the box is unchecked and UDP is chosen.
	 */
	public String getProperties() {
		if (isCanceled) {
			return null;
		}
		String returnString = "";
		String mibPath = "";

		String mibs = mibsField.getText().trim();
		if (!(mibs.equals(""))) {
			// Each '|'-separated path is trimmed and its spaces turned into '(' so it stays one
			// token. "mibs/A | mibs/B C" becomes "mibs/A|mibs/B(C|", and the substring drops the
			// trailing '|' to give " -m mibs/A|mibs/B(C".
			StringTokenizer st = new StringTokenizer(mibs, "|");
			mibPath = "";
			while (st.hasMoreElements()) {
				mibPath += st.nextToken().trim().replace(' ', '(') + "|";
			}
			mibPath = mibPath.substring(0, mibPath.length() - 1);
			returnString += " -m " + mibPath;
		}
		// With en(English) and US(United states) chosen, this appends " -i  -L
		// \"en(English)|US(United*states)\"", with each space in an entry becoming '*'.
		if (interCheckBox.isSelected()) {
			returnString += " -i ";
			returnString += " -L " + "\""
					+ ((String) languageCombo.getSelectedItem()).replace(' ','*')
					+ "|" + ((String) countryCombo.getSelectedItem()).replace(' ','*')
					+ "\"";
			// The -F value is font|style index|size, e.g. "Dialog|1|12" for Dialog, BOLD, 12. The
			// style is written as its index (0 PLAIN, 1 BOLD, 2 ITALIC), not its name.
			returnString += " -F " + "\"";
			returnString += (String) fontCombo.getSelectedItem() + "|";
			returnString += styleBox.getSelectedIndex() + "|";
			returnString += (String) sizeBox.getSelectedItem() + "\"";

			// A blank path falls back to "MibBrowser"; other paths get spaces turned into '(', as
			// in the MIB list.
			if (filePathField.getText().trim().equals("")) {
				returnString += " -S " + "MibBrowser";
			} else {
				returnString += " -S "
						+ filePathField.getText().trim().replace(' ', '(');
			}
		}
        if (tcp.isSelected())
        {
            returnString += " -tcp ";
        }
		return returnString;
	}

	/**
	 * Null or empty input changes nothing. Otherwise the box is cleared first, so it ends up
	 * checked only if the string holds -i, and setValues is called until all tokens are consumed.
	 */
	public void setProperties(String properties) {
		if (properties == null || properties.length() == 0) {
			return;
		}
		StringTokenizer st = new StringTokenizer(properties, " ");
		interCheckBox.setSelected(false);
		while (st.hasMoreElements()) {
			setValues(st);
		}
	}

	/**
	 * Each flag test below calls nextToken, consuming a token whether it matches or not. The flags
	 * are therefore recognised only in the order getProperties writes them, and a flag out of
	 * place is passed over along with the token it consumed.
	 */
	private void setValues(StringTokenizer st) {
		String token = st.nextToken();

		if (token.equals("-m")) {
			String mibValue = st.nextToken();
			mibValue.substring(0, mibValue.length() - 1);
			mibValue.replace(' ', '(');
			mibsField.setText(mibValue);
			// Moves token on, so the -i test below sees the token after the MIB list; with no -m,
			// that test sees the first token itself.
			if (st.hasMoreTokens()) {
				token = st.nextToken();
			}
		}

		if ((st.hasMoreTokens()) && (token.equals("-i"))) {
			interCheckBox.setSelected(true);
		}

		// The inner tokenizer splits on both '|' and '"', so the quotes around the value vanish.
		// "\"en(English)|US(United*states)\"" yields en(English) and US(United*states), and '*'
		// turns back into a space.
		if (st.hasMoreTokens() && st.nextToken().equals("-L")) {
			StringTokenizer st1 = new StringTokenizer(st.nextToken(), "|\"");

			String languageValue = st1.nextToken().replace('*',' ');
			languageCombo.setSelectedItem(languageValue);

			String countryValue = st1.nextToken().replace('*',' ');
			countryCombo.setSelectedItem(countryValue);
		}
		if (st.hasMoreTokens() && st.nextToken().equals("-F")) {
			StringTokenizer st1 = new StringTokenizer(st.nextToken(), "|\"");

			String fontValue = st1.nextToken();
			fontCombo.setSelectedItem(fontValue);
			String styleValue = st1.nextToken();
			// The style travels as its index, so parseInt selects PLAIN, BOLD or ITALIC directly;
			// a non-numeric value throws NumberFormatException out to the caller.
			styleBox.setSelectedIndex(Integer.parseInt(styleValue));
			String sizeValue = st1.nextToken();
			sizeBox.setSelectedItem(sizeValue);
		}
		if (st.hasMoreTokens() && st.nextToken().equals("-S")) {

			// Each '(' turns back into a space, undoing the encoding getProperties applied to the
			// path.
			filePathField.setText(st.nextToken().replace('(', ' '));
		}
	}

	/**
	 * Fills the language, country, fonts, style, size and mibfilepath fields from a config line,
	 * using the same flag order as setValues. It changes no component, since the constructor calls
	 * it before the combos exist.
	 */
	private void setI18NsettingValues(StringTokenizer st) {

		// skip the leading "MibBrowser=..." token
		st.nextToken();

		String token = st.nextToken();

		if (token.equals("-m")) {
			String mibValue = st.nextToken();
			mibValue = mibValue.substring(0, mibValue.length() - 1);
			mibValue.replace(' ', '(');

			if (st.hasMoreTokens()) {
				token = st.nextToken();
			}
		}

		if ((st.hasMoreTokens()) && (token.equals("-i"))) {
			interCheck = true;
		}

		// Only '|' is a delimiter here, so the quotes stay on the pieces and are cut off by
		// substring. "\"en(English)" loses its first character, and "US(United*states)\"" becomes
		// "US(United states)" after '*' maps back and the last character is dropped.
		if (st.hasMoreTokens() && st.nextToken().equals("-L")) {
			StringTokenizer st1 = new StringTokenizer(st.nextToken(), "|");

			String languageValue = st1.nextToken().replace('*',' ');
			language = languageValue.substring(1, languageValue.length());

			String countryValue = st1.nextToken().replace('*',' ');
			country = countryValue.substring(0, countryValue.length() - 1);
		}
		// Same quote handling for -F: "\"Dialog|1|12\"" gives fonts "Dialog", style "1" and size
		// "12".
		if (st.hasMoreTokens() && st.nextToken().equals("-F")) {
			StringTokenizer st1 = new StringTokenizer(st.nextToken(), "|");

			String fontValue = st1.nextToken();

			fonts = fontValue.substring(1, fontValue.length());

			style = st1.nextToken();

			String sizeValue = st1.nextToken();
			size = sizeValue.substring(0, sizeValue.length() - 1);

		}
		if (st.hasMoreTokens() && st.nextToken().equals("-S")) {

			mibfilepath = st.nextToken().replace('(', ' ');

		}
	}

	/**
	 * Handles three commands. "Default" restores every control to its initial value, "Browse"
	 * comes from the MIB button and "filePath" comes from the property path button.
	 */
	public void actionPerformed(ActionEvent e) {

		// Default also clears isCanceled, so getProperties returns a string again afterwards.
		if (e.getActionCommand().equals("Default")) {
			isCanceled = false;
            interCheckBox.setSelected(false);
            udp.setSelected(true);
			mibsField.setText("mibs" + File.separator + "RFC1213-MIB");
			languageCombo.setSelectedIndex(0);
			countryCombo.setSelectedIndex(0);
			fontCombo.setSelectedItem("Dialog");
			styleBox.setSelectedIndex(0);
			sizeBox.setSelectedItem("12");
			filePathField.setText("MibBrowser");
        } else if (e.getActionCommand().equals("Browse")) {
			String txt = null;
			if ((txt = CustomPanel.fileChooser("Load Mib File", "mibs",
					JFileChooser.FILES_ONLY)) != null) {
				// A path returned in quotes loses its first and last character. It is then
				// appended after '|' when the field already has text, e.g. "mibs/RFC1213-MIB" plus
				// a chosen mibs/MY-MIB gives "mibs/RFC1213-MIB|mibs/MY-MIB".
				if (txt.startsWith("\"")) {
					txt = txt.substring(1);
					txt = txt.substring(0, txt.length() - 1);
				}
				if (mibsField.getText().trim().equals("")) {
					mibsField.setText(txt);
				} else {
					String str = mibsField.getText();
					str += "|" + txt;
					mibsField.setText(str);
				}
			}
		} else if (e.getActionCommand().equals("filePath")) {
			String txt = null;
			if ((txt = CustomPanel.fileChooser("Select Properties File Path",
					filePathField.getText(), JFileChooser.DIRECTORIES_ONLY)) != null) {
				// Every '"' becomes a space and the trim removes those at the ends, so a quoted
				// directory path is stored without its quotes.
				filePathField.setText(txt.replace('"', ' ').trim());
			}
		}
	}
}
