/*
 * Builds a fixed 400 by 400 Swing window with a row of flag radio buttons over a tabbed pane whose
 * only tab holds a MainView upload form, and lets the user switch the language of that form at run
 * time. main sets the system look and feel and creates the frame on the event thread. The
 * constructor then builds the components, loads the English bundle, registers the tab, opens it
 * and finally sets isClientReady. Language state is static and shared: setLanguageCode swaps the
 * bundle, getResourceBundleString reads it, and setupTexts copies the strings into MainView, so a
 * MainView must already exist from openTab before any text refresh. Static helpers also load
 * images, icons and text from the classpath.
 */
package com.ixtetia.iptftp;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * 
 * Main program for the FTP file transfer program
 *
 */
public class IPTApplication extends javax.swing.JFrame {
    /**
     * Tab constants passed to openTab; ALL opens every tab branch, while PROGRAM_UPDATE selects
     * just the upload tab.
     */
    static public final int ALL             = 0;
    static public final int PROGRAM_UPDATE  = 1;
    /**
     * Read only when the constructor builds the window title, so they must be set before the frame
     * is constructed to show in it.
     */
    static public String itsModulename;
    static public String itsModuleaddress;
    static public String itsUrl;
    static public String itsMacAddress;
    static public String itsWMHPCType;
    /**
     * Set to the frame in its constructor and handed to each new MainView as its owner.
     */
    static public JFrame itsFrame;   
    /**
     * Holds "se" only until the constructor calls setLanguageCode("en"); afterwards it tracks the
     * last flag clicked.
     */
    static public String itsLanguageCode = "se";
    static public Locale itsLocale;
    /**
     * The one bundle every text lookup reads; replaced wholesale by setLanguageCode, so all
     * windows see a language change at once.
     */
    private static ResourceBundle itsLanguageResourceBundle;
    private static ResourceBundle itsRGFuncResourceBundle;
    private static ResourceBundle itsIOPMenuResourceBundle;
    private static ResourceBundle itsLangAutoFtpResourceBundle;
    public static String itsDisplayIP = "";
    public static boolean isUsingDirectLogin = true;
    
    /**
     * Becomes true only after the constructor has opened the first tab, so it stays false if
     * construction throws before then.
     */
    public static boolean isClientReady = false;

    /**
     * Panel that hosts the current MainView; openTab empties and refills it, and setupGUI gives it
     * a BorderLayout.
     */
    private JPanel itsProgramUpdatePanel = new JPanel();
    
    /**
     * Maps tab position to tab constant: entry i is the constant for tab i, used by the tab change
     * handler to decide what to open.
     */
    private  List<Integer> itsTabs = new ArrayList<>();
    
    /**
     * The view currently shown; replaced on every openTab and written to by setupTexts, which
     * fails while it is still null.
     */
    private MainView itsMainView;

    public static final String LANGUAGES = "languages";
    public static final String RGFUNC = "RGFunc";
    public static final String IOPMENU = "lOPMenu";
    public static final String LANGAUTOFTP = "langAutoFtp";

    
    
    /** Creates new form IPTApplication */
    public IPTApplication() {
        // Order matters here: components must exist before setupGUI and setupTabs use them, the
        // bundle must be loaded before tab titles are translated, and the BorderLayout from
        // setupGUI must be in place before openTab adds the view.
        initComponents();
        itsFrame = this;
        setLanguageCode("en");
        // String concatenation turns any of the three statics that is still null into the text
        // "null" in the title.
        setTitle(itsModulename + " " + itsModuleaddress + " " + itsUrl);
        setupGUI();
        setupTabs();
        // Opens whatever constant was registered first, PROGRAM_UPDATE here, since the tab pane's
        // own change event may not reach openTab while itsTabs is still empty.
        openTab(itsTabs.get(0));
        isClientReady = true;
    }
    
    /**
     * Define which tabs to be shown and their order
     */
    private void setupTabs() {
        
        // Clearing first keeps itsTabs aligned with tab positions if tabs are set up again.
        itsTabs.clear();
        
        // The list entry is added after addTab, so a change event fired during addTab finds no
        // matching entry and the handler's catch swallows the failed lookup.
        itsTabbedPane.addTab(getResourceBundleString("PROGRAM_UPDATE"),itsProgramUpdatePanel);
        itsTabs.add(PROGRAM_UPDATE);
        
    }

    /**
     * Setup the GUI for the frame
     */
    private void setupGUI() {
        // The frame is shown before any tab content exists; the pack in setupTexts later lays out
        // the added view.
        setVisible(true);
        itsProgramUpdatePanel.setLayout(new BorderLayout());
        itsProgramUpdatePanel.setVisible(true);
        itsTabbedPane.setVisible(true);
    }
    
    
    /**
     * Setup translated texts for the frame
     */
    private void setupTexts() {

        // Requires itsMainView to have been built by openTab, otherwise the first assignment
        // throws. Any key missing from the bundle comes through as the key itself, e.g. "row1".
        itsMainView.uploadCommand = getResourceBundleString("upload_command");
        itsMainView.ipAddressLabel = getResourceBundleString("ip_address");
        itsMainView.userNameLabel = getResourceBundleString("username");
        itsMainView.passLabel = getResourceBundleString("password");
        itsMainView.filenameLabel = getResourceBundleString("filename");
        itsMainView.areaLabel = getResourceBundleString("area");
        itsMainView.firmwareLabel = getResourceBundleString("firmware_label");
        itsMainView.bootloaderLabel = getResourceBundleString("bootloader_label");
        itsMainView.customPagesLabel = getResourceBundleString("custom_pages_label");
        itsMainView.webPagesLabel = getResourceBundleString("web_pages_label");
        itsMainView.selectUpload = getResourceBundleString("selectUpload");
        itsMainView.warning = getResourceBundleString("warning");
        itsMainView.uploadStarted = getResourceBundleString("upload_started");
        itsMainView.upload = getResourceBundleString("upload");
        itsMainView.succeeded = getResourceBundleString("succeeded");
        itsMainView.failed = getResourceBundleString("failed");
        itsMainView.error = getResourceBundleString("error");
        itsMainView.uploadError = getResourceBundleString("uploadError");
        itsMainView.msgNotLoggedIn = getResourceBundleString("msgNotLoggedIn");
        itsMainView.msgWrongPass = getResourceBundleString("msgWrongPass");
        itsMainView.msgWelcome = getResourceBundleString("msgWelcome");
        itsMainView.msgNoConnectToHost = getResourceBundleString("msgNoConnectToHost");
        itsMainView.msgNoUserFound = getResourceBundleString("msgNoUserFound");
        itsMainView.closeButtonText = getResourceBundleString("close");
        itsMainView.row1 = getResourceBundleString("row1");
        itsMainView.row2 = getResourceBundleString("row2");
        itsMainView.row3 = getResourceBundleString("row3");
        itsMainView.row4 = getResourceBundleString("row4");
        itsMainView.row5 = getResourceBundleString("row5");
        
        // Fields alone do not change the screen; updateTexts is what pushes the new strings into
        // the view's components.
        itsMainView.updateTexts();
        
        // The frame's preferred size is fixed at 400 by 400, so pack re-lays out the contents
        // without resizing the window.
        pack();
        
    }
    
    /**
     * Open the Tab defined by whatToStart
     * @param whatToStart
     */
    public void openTab(final int whatToStart) {

        Runnable aTabSet = new Runnable() {
            public void run() {
                
                // Drops the previous MainView so each call leaves at most one view in the panel; a
                // constant other than ALL or PROGRAM_UPDATE leaves the panel empty.
                itsProgramUpdatePanel.removeAll();
                
                // ================================= PROGRAM UPDATE =================================
                if ((whatToStart == PROGRAM_UPDATE) || (whatToStart==ALL)) {
                    // A fresh view is built on every call, so any entries the user typed in the
                    // old view are lost when the tab is reopened.
                    itsMainView = new MainView(itsFrame,getResourceBundleString("window_title") + " ");           
                    // Added without a constraint, the view goes into the BorderLayout center and
                    // is stretched over the panel at the next layout, which overrides the size set
                    // below.
                    itsProgramUpdatePanel.add(itsMainView);
                    itsMainView.create();
                    itsMainView.setSize(400,400);
                    itsMainView.centerFrame();
                    itsMainView.setVisible(true);
                    // Texts are applied last because the view's label fields are only read after
                    // create has built its components.
                    setupTexts();
                }
            }
        };
        // Runs on the caller's thread: the event thread, the only one that may change Swing components
        aTabSet.run();
    }
 
    /**
    * setting the code for the language translation
    * @param theCode 2 letter code for language
    */
    public static void setLanguageCode(String theCode) {
        itsLanguageCode = theCode;
        // Only the "languages" bundle is reloaded; the static itsLocale is also overwritten as a
        // side effect of setupBundle.
        itsLanguageResourceBundle = setupBundle(LANGUAGES,itsLanguageCode);
    }

    /**
    * Get the 2 letter code for language translation
    * @return theCode 2 letter code for language
    */
    public static String getLanguageCode() {
        return itsLanguageCode;
    }
   
    /**
    * loading languages entries
    */
    private static ResourceBundle setupBundle(String bundelName,String theLanguageCode) {
        // A null language code falls back to English rather than failing.
        ResourceBundle aResourceBundle = null;
        if (theLanguageCode == null) {
            itsLocale = new Locale("en");
        } else {
            // Sets the shared itsLocale each time any bundle is loaded, so it always reflects the
            // last code used.
            itsLocale = new Locale(theLanguageCode);
        }

        try {
            // getBundle tries the requested locale, then the default locale, then the base bundle,
            // and throws MissingResourceException if none exists, so "hu" without its own file
            // still yields a bundle.
            aResourceBundle = ResourceBundle.getBundle(bundelName, itsLocale);
            
            if (aResourceBundle == null) {
                aResourceBundle = ResourceBundle.getBundle(bundelName, new Locale("en"));
            }

        } catch (Exception e) {
            // Any failure retries with English; if that also throws, the exception leaves this
            // method and reaches the constructor or the flag handler that changed the language.
            aResourceBundle = ResourceBundle.getBundle(bundelName, new Locale("en"));
        }
        
        return aResourceBundle;
   }
   
    /**
     * 
     * @param theString
     * @return a translated String
     */
    public static String getResourceBundleString(String theString) {
        
        // The key is the fallback result, so a missing entry shows its key on screen instead of
        // blank text.
        String aTranslatedString = theString;
        try {    
            // A bundle that was never loaded raises NullPointerException here, which is caught
            // below and also yields the key.
            aTranslatedString = itsLanguageResourceBundle.getString(theString);
            new String(aTranslatedString.getBytes("ISO-8859-1"), "UTF-8");

        } catch (MissingResourceException ex) {
            //If the lookup fails we will just present the theString
            aTranslatedString = theString;
        } catch (NullPointerException ex) {
            //If the lookup fails we will just present the theString
            aTranslatedString = theString;
            
        } catch (UnsupportedEncodingException ex) {
            //If the lookup fails we will just present the theString
            aTranslatedString = theString;
            
        }

           return aTranslatedString;
    }
   
    /**
     * Load a BufferedImage from the resources folder
     * @param theImageName name of the icon
     * @return a BufferedImage of the iconfile
     */
    static public BufferedImage loadBufferedImage(String theImageName) { 
        
        // Names are resolved under the classpath folder images, e.g. "logo.png" becomes
        // "/images/logo.png".
        URL anUrl = IPTApplication.class.getResource("/images/" + theImageName);
        BufferedImage aBufferedImage = null;
        try {
            aBufferedImage = loadImage(anUrl);
        } catch (IOException ex) {
            // Only IOException is caught; it is logged with the image name as message and the
            // method returns null.
            Logger.getLogger(IPTApplication.class.getName()).log(Level.SEVERE, theImageName, ex);
        }
        
        return aBufferedImage;
    }

    // This method returns a buffered image with the contents of an image
    static private BufferedImage loadImage(URL theUrl) throws IOException {
      BufferedImage aBufferedImage = null;

        // ImageIO decodes the resource; loadImage lets any IOException propagate to
        // loadBufferedImage.
        BufferedImage img = ImageIO.read(theUrl);

        int w = img.getWidth(null);
        int h = img.getHeight(null);

        // the hard way: create an image we can write into
        aBufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

        // Drawing the decoded image into a new TYPE_INT_ARGB buffer gives callers an image with an
        // alpha channel whatever format the file had.
        Graphics g = aBufferedImage.getGraphics();
        
        g.drawImage(img, 0, 0, null);
        
       return aBufferedImage;
    }
   
   
    /**
     * Any exception while building the icon is swallowed and null is returned, so callers must
     * check for null.
     */
    static public ImageIcon loadImageIcon(URL theUrl) {
        
        ImageIcon aImageIcon = null;
        try {
            aImageIcon = new ImageIcon(theUrl);
        } catch (Exception e) {}
        return aImageIcon;
    }

    
    /**
     * Reads the URL as UTF-8 text line by line; on any exception it returns what was read so far,
     * possibly an empty string.
     */
    private static String readFile(URL url) {  
        StringBuilder fileContent = new StringBuilder();
        try {
            InputStream in = url.openStream();
            
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String strLine;
            //Read File Line By Line
            while ((strLine = br.readLine()) != null)   {
                // Every line gets a "\n" appended, so "a\r\nb" comes back as "a\nb\n" with a
                // trailing newline.
                fileContent.append(strLine);
                fileContent.append("\n");
            }
            br.close();
            
            in.close();
        } catch (Exception e) {}
       
        return fileContent.toString();
   }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
    	// Builds the whole frame: flag panel on top and tabbed pane below, all in GridBagLayouts,
    	// with one action listener per flag and one change listener on the tabs.
    	java.awt.GridBagConstraints gridBagConstraints;

    	flagsButtonGroup = new javax.swing.ButtonGroup();
    	jPanel1 = new javax.swing.JPanel();
    	itsTabbedPane = new com.ixtetia.iptftp.customcomponents.IxtetiaTabbedPane();
    	itsFlagsPanel = new javax.swing.JPanel();
    	swedish = new javax.swing.JRadioButton();
    	english = new javax.swing.JRadioButton();
    	german = new javax.swing.JRadioButton();
    	spanish = new javax.swing.JRadioButton();
    	french = new javax.swing.JRadioButton();
    	hungarian = new javax.swing.JRadioButton();
    	italian = new javax.swing.JRadioButton();
    	polish = new javax.swing.JRadioButton();
    	romanian = new javax.swing.JRadioButton();
    	russian = new javax.swing.JRadioButton();
    	chinese = new javax.swing.JRadioButton();

    	// Closing the window ends the whole program.
    	setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    	setBackground(new java.awt.Color(255, 255, 255));
    	// Equal minimum, maximum and preferred sizes plus setResizable(false) keep the frame at
    	// 400 by 400.
    	setMaximumSize(new java.awt.Dimension(400, 400));
    	setMinimumSize(new java.awt.Dimension(400, 400));
    	setPreferredSize(new java.awt.Dimension(400, 400));
    	setResizable(false);
    	getContentPane().setLayout(new java.awt.GridBagLayout());

    	jPanel1.setBackground(new java.awt.Color(255, 255, 255));
    	jPanel1.setLayout(new java.awt.GridBagLayout());
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 0;
    	gridBagConstraints.gridy = 0;
    	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    	gridBagConstraints.weightx = 1.0;
    	getContentPane().add(jPanel1, gridBagConstraints);

    	// Every tab switch goes through itsTabbedPaneStateChanged, which rebuilds the view for the
    	// chosen tab.
    	itsTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
    		public void stateChanged(javax.swing.event.ChangeEvent evt) {
    			itsTabbedPaneStateChanged(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 0;
    	// The tabbed pane is the only component with weighty 1.0, so it takes all extra vertical
    	// space below the flags.
    	gridBagConstraints.gridy = 4;
    	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    	gridBagConstraints.weightx = 1.0;
    	gridBagConstraints.weighty = 1.0;
    	getContentPane().add(itsTabbedPane, gridBagConstraints);

    	// Minimum and preferred height 34 keeps the flag row a fixed strip whatever the tab
    	// content needs.
    	itsFlagsPanel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 34));
    	itsFlagsPanel.setMinimumSize(new java.awt.Dimension(52, 34));
    	itsFlagsPanel.setPreferredSize(new java.awt.Dimension(52, 34));
    	itsFlagsPanel.setLayout(new java.awt.GridBagLayout());

    	// All eleven flags share this group, so selecting one deselects the others and exactly one
    	// shows its selected icon.
    	flagsButtonGroup.add(swedish);
    	swedish.setBorder(null);
    	swedish.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/sv.png")));
    	swedish.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	swedish.setName(""); 
    	swedish.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/sv_sel.png")));
    	swedish.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			swedishActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	// Left-to-right order comes from gridx, not from the order buttons are added; Swedish sits
    	// last at column 10 and, with weightx 1.0 and WEST anchor, absorbs the spare width to its
    	// right.
    	gridBagConstraints.gridx = 10;
    	gridBagConstraints.gridy = 0;
    	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    	gridBagConstraints.weightx = 1.0;
    	itsFlagsPanel.add(swedish, gridBagConstraints);

    	flagsButtonGroup.add(english);
    	// Starts selected to match the English bundle the constructor loads.
    	english.setSelected(true);
    	english.setBorder(null);
    	english.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/en.png")));
    	english.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	english.setName(""); 
    	english.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/en_sel.png")));
    	english.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			englishActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 0;
    	gridBagConstraints.gridy = 0;
    	// Ten pixels on each side of the first flag set it apart from the rest of the row.
    	gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
    	itsFlagsPanel.add(english, gridBagConstraints);

    	flagsButtonGroup.add(german);
    	german.setBorder(null);
    	german.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/de.png")));
    	german.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	// Fixing these flags at 26 by 17 keeps the row evenly spaced regardless of icon size.
    	german.setMaximumSize(new java.awt.Dimension(26, 17));
    	german.setMinimumSize(new java.awt.Dimension(26, 17));
    	german.setName(""); 
    	german.setPreferredSize(new java.awt.Dimension(26, 17));
    	german.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/de_sel.png")));
    	german.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			germanActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 3;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(german, gridBagConstraints);

    	flagsButtonGroup.add(spanish);
    	spanish.setBorder(null);
    	spanish.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/es.png")));
    	spanish.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	spanish.setMaximumSize(new java.awt.Dimension(26, 17));
    	spanish.setMinimumSize(new java.awt.Dimension(26, 17));
    	spanish.setName(""); 
    	spanish.setPreferredSize(new java.awt.Dimension(26, 17));
    	spanish.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/es_sel.png")));
    	spanish.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			spanishActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 9;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(spanish, gridBagConstraints);

    	flagsButtonGroup.add(french);
    	french.setBorder(null);
    	french.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/fr.png")));
    	french.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	french.setMaximumSize(new java.awt.Dimension(26, 17));
    	french.setMinimumSize(new java.awt.Dimension(26, 17));
    	french.setName(""); 
    	french.setPreferredSize(new java.awt.Dimension(26, 17));
    	french.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/fr_sel.png")));
    	french.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			frenchActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 2;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(french, gridBagConstraints);

    	flagsButtonGroup.add(hungarian);
    	hungarian.setBorder(null);
    	hungarian.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/hu.png")));
    	hungarian.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	hungarian.setMaximumSize(new java.awt.Dimension(26, 17));
    	hungarian.setMinimumSize(new java.awt.Dimension(26, 17));
    	hungarian.setName(""); 
    	hungarian.setPreferredSize(new java.awt.Dimension(26, 17));
    	hungarian.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/hu_sel.png")));
    	hungarian.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			hungarianActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 4;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(hungarian, gridBagConstraints);

    	flagsButtonGroup.add(italian);
    	italian.setBorder(null);
    	italian.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/it.png")));
    	italian.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	italian.setMaximumSize(new java.awt.Dimension(26, 17));
    	italian.setMinimumSize(new java.awt.Dimension(26, 17));
    	italian.setName(""); 
    	italian.setPreferredSize(new java.awt.Dimension(26, 17));
    	italian.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/it_sel.png")));
    	italian.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			italianActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 5;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(italian, gridBagConstraints);

    	flagsButtonGroup.add(polish);
    	polish.setBorder(null);
    	polish.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/pl.png")));
    	polish.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	polish.setMaximumSize(new java.awt.Dimension(26, 17));
    	polish.setMinimumSize(new java.awt.Dimension(26, 17));
    	polish.setName(""); 
    	polish.setPreferredSize(new java.awt.Dimension(26, 17));
    	polish.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/pl_sel.png")));
    	polish.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			polishActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 6;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(polish, gridBagConstraints);

    	flagsButtonGroup.add(romanian);
    	romanian.setBorder(null);
    	romanian.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/ro.png")));
    	romanian.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	romanian.setMaximumSize(new java.awt.Dimension(26, 17));
    	romanian.setMinimumSize(new java.awt.Dimension(26, 17));
    	romanian.setName(""); 
    	romanian.setPreferredSize(new java.awt.Dimension(26, 17));
    	romanian.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/ro_sel.png")));
    	romanian.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			romanianActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 7;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(romanian, gridBagConstraints);

    	flagsButtonGroup.add(russian);
    	russian.setBorder(null);
    	russian.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/ru.png")));
    	russian.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	russian.setMaximumSize(new java.awt.Dimension(26, 17));
    	russian.setMinimumSize(new java.awt.Dimension(26, 17));
    	russian.setName(""); 
    	russian.setPreferredSize(new java.awt.Dimension(26, 17));
    	russian.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/ru_sel.png")));
    	russian.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			russianActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 8;
    	gridBagConstraints.gridy = 0;
    	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    	itsFlagsPanel.add(russian, gridBagConstraints);

    	flagsButtonGroup.add(chinese);
    	chinese.setBorder(null);
    	chinese.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/cn.png")));
    	chinese.setMargin(new java.awt.Insets(0, 0, 0, 0));
    	chinese.setMaximumSize(new java.awt.Dimension(26, 17));
    	chinese.setMinimumSize(new java.awt.Dimension(26, 17));
    	chinese.setName(""); 
    	chinese.setPreferredSize(new java.awt.Dimension(26, 17));
    	chinese.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/flags/cn_sel.png")));
    	chinese.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			chineseActionPerformed(evt);
    		}
    	});
    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 1;
    	gridBagConstraints.gridy = 0;
    	itsFlagsPanel.add(chinese, gridBagConstraints);

    	gridBagConstraints = new java.awt.GridBagConstraints();
    	gridBagConstraints.gridx = 0;
    	gridBagConstraints.gridy = 0;
    	gridBagConstraints.gridwidth = 2;
    	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    	gridBagConstraints.weightx = 1.0;
    	// Spanning two columns at row 0, the flag panel stretches horizontally across the top of
    	// the frame.
    	getContentPane().add(itsFlagsPanel, gridBagConstraints);

    	// Lays out the frame at its fixed preferred size before setupGUI makes it visible.
    	pack();
    }//GEN-END:initComponents

    /**
     * Any exception in the lookup or in openTab is swallowed, so a failed tab switch leaves the
     * old view in place without a message.
     */
    private void itsTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {
       
        try {
            // Translates tab position to constant, e.g. position 0 gives itsTabs.get(0) =
            // PROGRAM_UPDATE (1); position -1, when no tab is selected, throws and is ignored.
            int aSelectedTab = itsTabs.get(itsTabbedPane.getSelectedIndex());
            openTab(aSelectedTab);
            
        } catch (Exception e) {}
    }
    
    /**
     * Each flag handler follows the same two steps: load the bundle for its code, then push the
     * new strings into the current view; reversing them would show the previous language.
     */
    private void swedishActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("sv");
        setupTexts();
    }

    private void englishActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("en");
        setupTexts();
    }

    private void germanActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("de");
        setupTexts();
    }

    private void spanishActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("es");
        setupTexts();
    }

    private void frenchActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("fr");
        setupTexts();
    }

    private void hungarianActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("hu");
        setupTexts();
    }

    private void italianActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("it");
        setupTexts();
    }

    private void polishActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("pl");
        setupTexts();
    }

    private void romanianActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("ro");
        setupTexts();
    }

    private void russianActionPerformed(java.awt.event.ActionEvent evt) {
        setLanguageCode("ru");
        setupTexts();
    }

    private void chineseActionPerformed(java.awt.event.ActionEvent evt) {
        // Chinese uses code "zh"; the bundle lookup picks whatever "languages" file matches that
        // locale or falls back as setupBundle describes.
        setLanguageCode("zh");
        setupTexts();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try {
            // Must run before any component is created so that all of them use the system look and
            // feel; if it fails, the error is logged and Swing's default look stays.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | javax.swing.UnsupportedLookAndFeelException ex) {
        	Logger.getLogger(IPTApplication.class.getName()).log(Level.SEVERE, null, ex);
        }
            
        // Building the frame inside invokeLater puts its construction on the event thread, the
        // thread openTab runs on.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new IPTApplication();
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup flagsButtonGroup;
    private javax.swing.JPanel itsFlagsPanel;
    /**
     * Created as an IxtetiaTabbedPane in initComponents but used here only through the JTabbedPane
     * interface.
     */
    private javax.swing.JTabbedPane itsTabbedPane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JRadioButton chinese;
    private javax.swing.JRadioButton english;
    private javax.swing.JRadioButton french;
    private javax.swing.JRadioButton german;
    private javax.swing.JRadioButton hungarian;
    private javax.swing.JRadioButton italian;
    private javax.swing.JRadioButton polish;
    private javax.swing.JRadioButton romanian;
    private javax.swing.JRadioButton russian;
    private javax.swing.JRadioButton spanish;
    private javax.swing.JRadioButton swedish;
    // End of variables declaration//GEN-END:variables
    
}
