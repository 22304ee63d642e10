/*
 * Shows, in a modal AWT dialog, the documents that XMLIO lists from the tempOutP7m directory, and
 * opens the one the user picks in an external viewer. show() fills the list through loadReceipts,
 * which stores its XMLIO instance in the rw field. Pressing Visualizza runs apriLista, which asks
 * that same instance to write the selected document to a fixed temporary file and then starts a
 * PDF or text viewer through an OS-specific command line. The code set by the buttons or by
 * closing the window is read afterwards with getRitorno. Other helpers parse fixed-width record
 * lines into three parallel vectors and overwrite bytes at fixed offsets of the file given to
 * setNomeFile.
 */
package talvalix.V9TJR000.ricevute;

import finanze.REGQUOTE.visualizzatore.xmlio.XMLIO;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.LogError;

/**
 * Implements both listener interfaces itself: registerListeners attaches this instance to the
 * three buttons and to the window, so every button press goes through actionPerformed and window
 * events go through the callbacks at the end.
 */
public class DVisualizzaRicevutaFirmata extends Dialog implements ActionListener, WindowListener {
	
	private Button viewButton=null;
	private Button cancelButton=null;
	private DErrore errorDialog = null;
	/**
	 * Platform path separator, used to build the help PDF path and the linux.cfg path.
	 */
	String FS=File.separator;
	private Button helpButton = null;
	private Label gapLabel = null;
	private int padding = 0;
	private Panel mainPanel = null;
	private DErroreTesto textErrorDialog = null;
	private String fileName ="";
	private String dialogTitle="";
	private String documentType ="";
	/**
	 * 0 after show() starts, 1 after Visualizza, 2 after Annulla, 3 after the window is closed;
	 * read by callers through getRitorno.
	 */
	private int returnValue = 0;
	/**
	 * Parallel lists filled by leggiFileVers: index i in each of the three comes from the same
	 * accepted record line.
	 */
	private Vector codes = new Vector();
	private Vector numbers = new Vector();
	private Vector dates = new Vector();
	private FVisual fileViewer = null;
	private Label infoLabel1 = null;
	private Label infoLabel2 = null;
	private Panel upperPanel = null;
	private GridLayout gridLayout = null;
	private Panel centerPanel = null;
	private String flagSaldo=" ";
	private String datiVersamenti="";
	private boolean pendingFlag = false;
	private boolean busyFlag = false;
	private Label firstLabel = null;
	private Label spacerLabel = null;
	private Label spacerLabel2 = null;
	private Panel buttonPanel = null;
	private FlowLayout flowLayout = null;
	private Label titleLabel = null;
	private GridLayout rowLayout = null;
	private Label instructionLabel = null;
	private List fileList = null;
	private Label footerLabel = null;
	private Label secondLabel = null;
	/**
	 * Computed once at construction from the installation root, e.g. root + "prog" + FS + "help" +
	 * FS + "11_4.pdf"; getHelp returns it and openHelp opens it.
	 */
	private String helpPath= CurrentDirectory.getRoot()+"prog"+FS+"help"+FS+"11_4.pdf";
	/**
	 * Created by loadReceipts and reused by apriLista, so it stays null until show() has run;
	 * apriLista then fails inside its own catch block.
	 */
	private XMLIO rw=null;
	/**
	 * Caches the java.awt.Window class object that main looks up by reflection, so the lookup runs
	 * at most once.
	 */
	static Class<?> windowClass;
	
	/**
	 * Only this constructor calls initialize, so only it builds the panels, buttons and listeners.
	 */
	public DVisualizzaRicevutaFirmata(Frame parent) {
		super(parent);
		initialize();
	}

	/**
	 * Like the two constructors below, this one does not call initialize, so the dialog gets no
	 * components and no listeners.
	 */
	public DVisualizzaRicevutaFirmata(Frame parent, String title) {
		super(parent, title);
	}

	public DVisualizzaRicevutaFirmata(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	public DVisualizzaRicevutaFirmata(Frame parent, boolean modal) {
		super(parent, modal);
	}

	/**
	 * Dispatches on the event source. The view button matches two tests, so one press first opens
	 * the selected document and then sets the result to 1.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getHelpButton())
			onHelpAction(e);
		if (e.getSource() == getCancelButton())
			onCancelAction(e);
		if (e.getSource() == getViewButton())
			onViewAction(e);
		if (e.getSource() == getViewButton())
			onOkAction(e);
	}
	
	/**
	 * Opens the list entry the user selected. It maps the entry's prefix and format to a fixed
	 * temporary file name, has XMLIO write the document into that file, checks the outcome, and
	 * finally starts an external viewer. Every failure is shown in the modal error dialog and ends
	 * the method early.
	 */
	public void apriLista() {
	    try {
	    	int que = 0;
	    	// With no selection (index -1) only a message is shown, and no temporary file is
	    	// touched.
	    	if (this.getFileList().getSelectedIndex() == -1) {
	    		((Dialog) this.getErrorDialog()).setTitle("Errore");
	    		this.getErrorDialog().cancellaRighe();
	    		this.getErrorDialog().setRiga2("Non è stato selezionato");
	    		this.getErrorDialog().setRiga3("alcun documento.");
	    		((Dialog)this.errorDialog).setModal(true);
				centerComponent(this.errorDialog,120,30);
				this.getErrorDialog().show();
	    		return;
	    	}
	    	// Removes every temporary file that an earlier view may have left in the working
	    	// directory, whatever its type, before a new one is written.
	    	this.deleteFileTemp("CQT00_T_PROCURA.pdf");
	    	this.deleteFileTemp("CQT00_T_MARCA.txt");
	    	this.deleteFileTemp("CQT00_T_REGISTRAZIONE.txt");
	    	this.deleteFileTemp("CQT00_T_MODELLO69.txt");
	    	this.deleteFileTemp("CQT00_T_ATTO.pdf");
	    	// The base name depends on the entry's leading word; if no prefix matches, the base
	    	// stays empty and the file becomes just ".txt" or ".pdf".
	    	String filename_init = "";
			if (this.getFileList().getSelectedItem().startsWith("PROCURA")) {
				filename_init = "CQT00_T_PROCURA";
			}
	    	if (this.getFileList().getSelectedItem().startsWith("MARCA")) {
	    		filename_init = "CQT00_T_MARCA";
			}
	    	if (this.getFileList().getSelectedItem().startsWith("ATTO")) {
	    		filename_init = "CQT00_T_ATTO";
			}
	    	if (this.getFileList().getSelectedItem().startsWith("DATI")) {
	    		filename_init = "CQT00_T_REGISTRAZIONE";
			}
	    	if (this.getFileList().getSelectedItem().startsWith("MODELLO")) {
	    		filename_init = "CQT00_T_MODELLO69";
			}
            // The type comes from the "(formato PDF)" or "(formato TXT)" suffix that loadReceipts
            // appends. Example: "ATTO X   (formato PDF)" gives CQT00_T_ATTO.pdf.
            String filetype=".txt";
	    	if (this.getFileList().getSelectedItem().indexOf("PDF") != -1) {
	    		filetype=".pdf";
	    	}
	    	String filename = filename_init + filetype;
            
	    	// Deleting the chosen name again also covers the bare ".txt"/".pdf" name, which the
	    	// fixed list above does not include.
	    	this.deleteFileTemp(filename);
		    File filetmp = new File(filename);
		    String descrizione_p7m = this.getFileList().getSelectedItem();
		    // The description is the text before the first "(", trimmed below; for "ATTO X
		    // (formato PDF)" XMLIO receives "ATTO X". An entry without "(" makes substring throw,
		    // which the outer catch handles.
		    descrizione_p7m = descrizione_p7m.substring(0, this.getFileList().getSelectedItem().indexOf("("));
		    // XMLIO writes the document into filetmp; its outcome is read back through the file
		    // length and getErrore.
		    this.rw.visualizzaFile(descrizione_p7m.trim(), filetmp);
		    // The length is checked before the error code, so an empty result always reports
		    // LUNG-FILE, even when getErrore is also non-zero.
		    if (filetmp.length() == 0) {
		    	((Dialog) this.getErrorDialog()).setTitle("Errore");
		    	this.getErrorDialog().cancellaRighe();
		    	this.getErrorDialog().setRiga2("Errore nella visualizzazione");
		    	this.getErrorDialog().setRiga3("della ricevuta (Cessione quote)");
		    	this.getErrorDialog().setRiga4("Errore " + "VCQT-F-ESI-LUNG-FILE");
		    	((Dialog)this.errorDialog).setModal(true);
		    	centerComponent(this.errorDialog,120,30);
		    	this.getErrorDialog().show();
		    	return;
		    }
		    // For a PDF, a non-zero error code gets a message asking the user to check that the
		    // PDF is not already open; other types fall through to the generic message with the
		    // numeric code.
		    if (this.rw.getErrore() != 0 && filetype.equals(".pdf")) {
		    	((Dialog) this.getErrorDialog()).setTitle("Errore");
		    	this.getErrorDialog().cancellaRighe();
		      	this.getErrorDialog().setRiga1("Errore nella visualizzazione della");
		      	this.getErrorDialog().setRiga2("ricevuta (Cessione quote). Verificare");
		      	this.getErrorDialog().setRiga3("che il file in formato \"pdf\" non risulti");
		      	this.getErrorDialog().setRiga4("gia\' aperto. ");
		    	((Dialog)this.errorDialog).setModal(true);
		    	centerComponent(this.errorDialog,120,30);
		    	this.getErrorDialog().show();
		    	return;
		    }
		    if (this.rw.getErrore() != 0) {
		    	((Dialog) this.getErrorDialog()).setTitle("Errore");
		    	this.getErrorDialog().cancellaRighe();
		    	this.getErrorDialog().setRiga2("Errore nella visualizzazione");
		    	this.getErrorDialog().setRiga3("della ricevuta (Cessione quote)");
		    	this.getErrorDialog().setRiga4("Errore " + "VCQT-F-ESI-" + this.rw.getErrore());
		    	((Dialog)this.errorDialog).setModal(true);
		    	centerComponent(this.errorDialog,120,30);
		    	this.getErrorDialog().show();
		    	return;
		    }
		    // An entry containing neither "PDF" nor "TXT" passes all checks but opens nothing.
		    if (this.getFileList().getSelectedItem().indexOf("PDF") != -1) {
		    	this.visualizzaPDF(filename);
		    } else if (this.getFileList().getSelectedItem().indexOf("TXT") != -1) {
		    		this.visualizzaTXT(filename);
		      }
	    } catch (Throwable throwable) {
	    	// Any unexpected Throwable, such as the null rw described above, is only printed to
	    	// the console.
	    	System.out.println("chiamamta a finanze.REGQUOTE.visualizzatore.xmlio.XMLIO() eccezione 1 ");
	    	throwable.printStackTrace();
	    }
	}
	
	/**
	 * Shrinks the component's height and centers it on the screen, then moves it right and down by
	 * the two offsets. Example: screen 1024x768, dialog 538x497, tipoBrowser 1: height becomes
	 * (int)(497*0.85)=422, x=(1024-538)/2+80=323, y=(768-422)/2+10=183.
	 */
	private void centerComponent(Component paramComponent, int paramInt1, int paramInt2) {
		Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dim2 = paramComponent.getSize();
		if (CostantiGlobali.tipoBrowser == 1) {
			dim2.height = (int)(dim2.height * 0.85D);
		} else {
			dim2.height = (int)(dim2.height * (1.0D - CostantiGlobali.riduzione));
		}
		// The reduced size is written back, so each call on the same component shrinks it again
		// from its current height.
		paramComponent.setSize(dim2.width, dim2.height);
		paramComponent.setLocation((dim1.width - dim2.width) / 2 + paramInt1, (dim1.height - dim2.height) / 2 + paramInt2);
	}

	/**
	 * Each on... wrapper forwards to a single action and logs any Throwable, so an error never
	 * propagates out of the AWT event handler.
	 */
	private void onViewAction(ActionEvent e) {
		try {
			apriLista();
		 } catch (Throwable throwable) {
			logException(throwable);
		} 
		return;
	}

	/**
	 * Reached only for closing events whose source is this dialog; see windowClosing.
	 */
	private void onWindowClose(WindowEvent e) {
		try {
			this.doClose();
		} catch (Throwable throwable) {
			logException(throwable);
		}
		return;
	}
	
	private void onOkAction(ActionEvent e) {
		try {
			this.doOK();
		 } catch (Throwable throwable) {
			logException(throwable);
		} 
		return;
	}
	
	private void onHelpAction(ActionEvent e) {
		try {
			this.openHelp();
		} catch (Throwable throwable) {
			logException(throwable);
		}
		return;
	}
	
	private void onCancelAction(ActionEvent e) {
		try {
			this.doAnnulla();
		 } catch (Throwable throwable) {
			logException(throwable);
		}
		return;
	}
	
	/**
	 * Gives this dialog keyboard focus once the window first opens.
	 */
	private void onWindowOpen(WindowEvent e) {
		try {
			this.requestFocus();
		} catch (Throwable throwable) {
			logException(throwable);
		}
		return;
	}
	
	/**
	 * Resolves the name against the current working directory and deletes the file only if it
	 * exists. The result is printed, never returned, so callers cannot tell whether the delete
	 * succeeded.
	 */
	public void deleteFileTemp(String filename) {
		File fp = new File(filename);
		int esito = 0;
		try {
			if (fp.exists()) {
				boolean fm = fp.delete();
				System.out.println("delete file :" + filename + "  esito: " + fm);
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
	
	/**
	 * Result 2; dispose also lets the blocking super.show() in show() return to the caller.
	 */
	public void doAnnulla() {
		this.setResult(2);
		this.dispose();
	}
	
	/**
	 * Result 3, used when the window's close box is pressed.
	 */
	public void doClose() {
		this.setResult(3);
		this.dispose();
	}
	
	public void doHelp() {}
	
	/**
	 * Result 1 without dispose: after Visualizza the dialog stays open so the user can pick
	 * another entry.
	 */
	public void doOK() {
		this.setResult(1);
	}
	
	/**
	 * Builds a shell command that opens a file with the system's default handler, runs it, and
	 * returns 0 on launch or -1111 on failure; openHelp uses it for the help PDF. Success means
	 * only that exec started the process, not that the viewer opened the file.
	 */
	public int executeCommand(String nomeFile)  {
		String comando = new String("");
		String filename = nomeFile;
		// Branches are tested in order, so the first matching os.name wins; the bare
		// startsWith("Windows") test takes every Windows name that the two exact-name lists before
		// it do not match.
		String osName = System.getProperty("os.name");
		if (osName.equalsIgnoreCase("Windows 95") || osName.equalsIgnoreCase("Windows 98") ||
			osName.equalsIgnoreCase("Windows Me")) {
			comando = "start \"";
			filename = filename + "\"";
		} else if (osName.equalsIgnoreCase("Windows NT") || osName.equalsIgnoreCase("Windows 2000") ||
				osName.equalsIgnoreCase("Windows 2003") || osName.equalsIgnoreCase("Windows XP")) {
				// The prefix ends with an opening quote and the filename gets the closing one, so
				// "x.pdf" runs cmd.exe /C start "" "x.pdf"; the empty "" is the window title that
				// start expects before a quoted path.
				comando = "cmd.exe /C start \"\" \"";
				filename = filename + "\"";
		  } else if (osName.startsWith("Windows")) {
				comando = "cmd.exe /C start \"\" \"";
				filename = filename + "\"";
		    } else if (osName.startsWith("Windows NT") && System.getProperty("os.version").equals("6.0") || osName.startsWith("Windows Vista")) {
					comando = "cmd.exe /C start \"\" \"";
					filename = filename + "\"";
		      } else if (System.getProperty("os.name").toLowerCase().regionMatches(true, 0, "mac os x", 0, 8)) {
					// On macOS the command is "open " followed by the unquoted file name.
					comando = "open ";
			        } else if (osName.equalsIgnoreCase("Linux")) {
						// each line of linux.cfg holds a viewer command between '@' and '*'
						File lc = new File(CurrentDirectory.getRoot() + "prog" + FS + "linux.cfg");
						// Set just before a successful launch returns; while it is false, the
						// catch below maps any failure to -1111.
						boolean flg = false;
						BufferedReader inin = null;
						try {
							String linea = "";
							inin = new BufferedReader(new FileReader(lc));
							linea = inin.readLine();
							// The viewer command is the text between '@' and '*' on a line; for
							// "x@abc*y" it is "abc", and the file name is appended after one
							// space.
							comando = linea.substring(linea.indexOf("@") + 1, linea.indexOf("*"));
							// If exec fails, the next config line is tried. At end of file
							// readLine gives null, the next indexOf call throws, and the outer
							// catch returns -1111; so the Linux branch always returns here and
							// never reaches the final exec below.
							while (linea != null && !flg) {
								try {
									Runtime.getRuntime().exec(comando + " " + filename);
									flg = true;
									try { inin.close(); } catch (IOException e1) {}
									return 0;
								} catch (Exception exception) {
									linea = inin.readLine();
									comando = linea.substring(linea.indexOf("@") + 1, linea.indexOf("*"));
								} 
							} 
							inin.close();
							inin = null;
						} catch (Exception exception) {
							try {
								inin.close();
								inin = null;
							} catch (Exception exception1) {}
							if (!flg)
								return -1111; 
						} 
					}
		// Runs the Windows or macOS command built above. For any other system comando is empty, so
		// the file name itself is executed.
		try {
			Runtime.getRuntime().exec(comando + filename);
			return 0;
		} catch (Exception exception) {
			exception.printStackTrace();
			return -1111;
		} 
	}
	
	/**
	 * Same launch logic as executeCommand, used for documents. Here the startsWith("Windows") test
	 * comes second, so every Windows name other than 95/98/Me takes the cmd.exe /C start "" form.
	 */
	public int executeCommand_PDF(String nomeFile) {
		String comando = new String("");
		String filename = nomeFile;
		String osName = System.getProperty("os.name");
		if (osName.equalsIgnoreCase("Windows 95") || osName.equalsIgnoreCase("Windows 98") ||
			osName.equalsIgnoreCase("Windows Me")) {
			comando = "start \"";
			filename = filename + "\"";
		} else if (osName.startsWith("Windows")) {
			comando = "cmd.exe /C start \"\" \"";
			filename = filename + "\"";
		    } else if (osName.equalsIgnoreCase("Windows NT") || osName.equalsIgnoreCase("Windows 2000") ||
					osName.equalsIgnoreCase("Windows 2003") || osName.equalsIgnoreCase("Windows XP")) {
					comando = "cmd.exe /C start \"\" \"";
					filename = filename + "\"";
			      } else if (osName.startsWith("Windows NT") && System.getProperty("os.version").equals("6.0") || osName.startsWith("Windows Vista")) {
						comando = "cmd.exe /C start \"\" \"";
						filename = filename + "\"";
				        } else if (System.getProperty("os.name").toLowerCase().regionMatches(true, 0, "mac os x", 0, 8)) {
							comando = "open ";
					        } else if (osName.equalsIgnoreCase("Linux")) {
								File lc = new File(CurrentDirectory.getRoot() + "prog" + FS + "linux.cfg");
								boolean flg = false;
								BufferedReader inin = null;
								try {
									String linea = "";
									inin = new BufferedReader(new FileReader(lc));
									linea = inin.readLine();
									comando = linea.substring(linea.indexOf("@") + 1, linea.indexOf("*"));
									while (linea != null && !flg) {
										try {
											Runtime.getRuntime().exec(comando + " " + filename);
											flg = true;
											try { inin.close(); } catch (IOException e1) {}
											return 0;
										} catch (Exception exception) {
											linea = inin.readLine();
											comando = linea.substring(linea.indexOf("@") + 1, linea.indexOf("*"));
										}
									}
									inin.close();
									inin = null;
								} catch (Exception exception) {
									try {
										inin.close();
										inin = null;
									} catch (Exception exception1) {}
									if (!flg)
										return -1111;
								} 
							} 
		try {
			Runtime.getRuntime().exec(comando + filename);
			return 0;
		} catch (Exception exception) {
			exception.printStackTrace();
			return -1111;
		} 
	}

	/**
	 * Same launch logic, but on Windows the text file is opened explicitly in wordpad, e.g.
	 * cmd.exe /C start wordpad "CQT00_T_MARCA.txt"; on macOS and Linux it behaves like the other
	 * two variants.
	 */
	public int executeCommand_TXT( String nomeFile)  {
		String comando = new String("");
		String filename = nomeFile;
		String osName = System.getProperty("os.name");
		if (osName.equalsIgnoreCase("Windows 95") || osName.equalsIgnoreCase("Windows 98") ||
			osName.equalsIgnoreCase("Windows Me")) {
			comando = "start wordpad \"";
			filename = filename + "\"";
		} else if (osName.startsWith("Windows")) {
			comando = "cmd.exe /C start wordpad \"";
			filename = filename + "\"";
		    } else if (osName.equalsIgnoreCase("Windows NT") || osName.equalsIgnoreCase("Windows 2000") ||
					osName.equalsIgnoreCase("Windows 2003") || osName.equalsIgnoreCase("Windows XP")) {
					comando = "cmd.exe /C start wordpad \"";
					filename = filename + "\"";
			      } else if (osName.startsWith("Windows NT") && System.getProperty("os.version").equals("6.0") || osName.startsWith("Windows Vista")) {
						comando = "cmd.exe /C start wordpad \"";
						filename = filename + "\"";
				        } else if (System.getProperty("os.name").toLowerCase().regionMatches(true, 0, "mac os x", 0, 8)) {
							comando = "open ";
					        } else if (osName.equalsIgnoreCase("Linux")) {
								File lc = new File(CurrentDirectory.getRoot() + "prog" + FS + "linux.cfg");
								boolean flg = false;
								BufferedReader inin = null;
								try {
									String linea = "";
									inin = new BufferedReader(new FileReader(lc));
									linea = inin.readLine();
									comando = linea.substring(linea.indexOf("@") + 1, linea.indexOf("*"));
									while (linea != null && !flg) {
										try {
											Runtime.getRuntime().exec(comando + " " + filename);
											flg = true;
											try { inin.close(); } catch (IOException e1) {}
											return 0;
										} catch (Exception exception) {
											linea = inin.readLine();
											comando = linea.substring(linea.indexOf("@") + 1, linea.indexOf("*"));
										} 
									} 
									inin.close();
									inin = null;
								} catch (Exception exception) {
									try {
										inin.close();
										inin = null;
									} catch (Exception exception1) {}
									if (!flg)
										return -1111; 
								} 
							}
		try {
			// Prints the full command line before running it.
			System.out.println("comando apertura : " + comando + filename);
			Runtime.getRuntime().exec(comando + filename);
			return 0;
		} catch (Exception exception) {
			exception.printStackTrace();
			return -1111;
		} 
	}
	
	/**
	 * Like the other component getters here, it creates the component on first call and returns
	 * that same instance afterwards. A setup failure is logged and can leave the field null.
	 */
	private Button getHelpButton() {
		if (this.helpButton == null)
			try {
				this.helpButton = new Button();
				this.helpButton.setName("BHelp");
				// Style 0 is Font.PLAIN; the "?" label is drawn at 20 points.
				this.helpButton.setFont(new Font("dialog", 0, 20));
				this.helpButton.setEnabled(true);
				this.helpButton.setLabel("?");
			} catch (Throwable throwable) {
				logException(throwable);
			}
		return this.helpButton;
	}

	/**
	 * The "Visualizza" button; actionPerformed compares event sources against this instance, so it
	 * must not be recreated after registerListeners.
	 */
	private Button getViewButton() {
		if (this.viewButton == null)
			try {
				this.viewButton = new Button();
				this.viewButton.setName("Button2");
				this.viewButton.setLabel("Visualizza");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.viewButton;
	}

	private Button getCancelButton() {
		if (this.cancelButton == null)
			try {
				this.cancelButton = new Button();
				this.cancelButton.setName("Button3");
				this.cancelButton.setLabel(" Annulla ");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.cancelButton;
	}
	
	public String getDatiVersamenti() {
		return datiVersamenti;
	}

	/**
	 * Builds the shared modal error dialog once. Callers then clear its lines, fill them, center
	 * it and show it.
	 */
	private DErrore getErrorDialog() {
		if (errorDialog == null) {
			try {
				errorDialog = new DErrore(new Frame());
				errorDialog.setName("DErrore1");
				// On WIN or AIX the first dialog is replaced by one owned by this dialog's parent
				// frame; on other systems it keeps a fresh unowned Frame as owner.
				if (CostantiGlobali.SistemaOp.equals("WIN") ||
					CostantiGlobali.SistemaOp.equals("AIX")) {
					errorDialog = new DErrore((Frame)getParent());
					errorDialog.setName("DErrore1");
				}
				errorDialog.setModal(true);
			} catch (Throwable throwable) {
				logException(throwable);
			}
		}
		return this.errorDialog;
	}
	
	/**
	 * Same owner choice as getErrorDialog; on WIN or AIX the replacing instance does not get the
	 * 380x220 size set on the first one.
	 */
	private DErroreTesto getTextErrorDialog() {
		if (textErrorDialog == null) {
			try {
				textErrorDialog = new DErroreTesto(new Frame());
				textErrorDialog.setName("DErroreTesto1");
				textErrorDialog.setSize(380, 220);
				if (CostantiGlobali.SistemaOp.equals("WIN") ||
					CostantiGlobali.SistemaOp.equals("AIX")) {
					textErrorDialog = new DErroreTesto((Frame)getParent());
					textErrorDialog.setName("DErroreTesto1");
				}
				textErrorDialog.setModal(true);
			} catch (Throwable throwable) {
				logException(throwable);
			}
		}
		return this.textErrorDialog;
	}
	
	/**
	 * Builds the file viewer once. The second construction always replaces the first, so the
	 * viewer is owned by the parent frame, and it is sized to the screen minus 170x200, e.g.
	 * 854x568 on a 1024x768 screen.
	 */
	private FVisual getFileViewer() {
		if (fileViewer == null) {
			try {
				fileViewer = new FVisual(new Frame());
				fileViewer.setName("FVisual1");
				fileViewer = new FVisual((Frame)getParent());
				fileViewer.setName("FVisual1");
				fileViewer.setModal(true);
				Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
				fileViewer.setSize(d.width - 170, d.height - 200);
				fileViewer.centra(fileViewer, 30, 10);
			} catch (Throwable throwable) {
				logException(throwable);
			}
		}
		return this.fileViewer;
	}
	
	/**
	 * Returns the path computed at construction; the null branch would replace it with an empty
	 * path.
	 */
	public String getHelp() {
		if (helpPath == null)
			try {
				helpPath = new String();
			} catch (Throwable throwable) {
				System.err.println("Exception creating help property.");
			} 
		return helpPath;
	}
	
	private Label getGapLabel() {
		if (gapLabel == null)
			try {
				gapLabel = new Label();
				gapLabel.setName("Label121");
				gapLabel.setText("   ");
			} catch (Throwable throwable) {
				logException(throwable);
			}
		return gapLabel;
	}
	
	private Label getFirstLabel() {
		if (this.firstLabel == null)
			try {
				this.firstLabel = new Label();
				this.firstLabel.setName("Label2");
				this.firstLabel.setText("");
			} catch (Throwable throwable) {
				logException(throwable);
			}
		return this.firstLabel;
	}
	
	private Label getSecondLabel() {
		if (this.secondLabel == null)
			try {
				this.secondLabel = new Label();
				this.secondLabel.setName("Label21");
				this.secondLabel.setText("");
			} catch (Throwable throwable) {
				logException(throwable);
			}
		return this.secondLabel;
	}
	
	private Label getSpacerLabel() {
		if (this.spacerLabel == null)
			try {
				this.spacerLabel = new Label();
				this.spacerLabel.setName("Label3");
				this.spacerLabel.setText("      ");
			} catch (Throwable throwable) {
				logException(throwable);
			}
		return this.spacerLabel;
	}
	
	private Label getInfoLabel1() {
		if (this.infoLabel1 == null)
			try {
				this.infoLabel1 = new Label();
				this.infoLabel1.setName("Label31");
				this.infoLabel1.setFont(new Font("dialog", 0, 14));
				this.infoLabel1.setAlignment(0);
				this.infoLabel1.setText("Il  file di ricevuta in formato \"p7m\" che  è stato selezionato  contiene i  dati ");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.infoLabel1;
	}

	private Label getSpacerLabel2() {
		if (this.spacerLabel2 == null)
			try {
				this.spacerLabel2 = new Label();
				this.spacerLabel2.setName("Label32");
				this.spacerLabel2.setText("      ");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.spacerLabel2;
	}
	
	private Label getFooterLabel() {
		if (this.footerLabel == null)
			try {
				this.footerLabel = new Label();
				this.footerLabel.setName("Label33");
				this.footerLabel.setText("     ");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.footerLabel;
	}
	
	private Label getInfoLabel2() {
		if (this.infoLabel2 == null)
			try {
				this.infoLabel2 = new Label();
				this.infoLabel2.setName("Label521");
				this.infoLabel2.setFont(new Font("dialog", 0, 14));
				this.infoLabel2.setAlignment(0);
				this.infoLabel2.setText("riportati in elenco. Per visualizzare tali dati selezionare singolarmente ogni ");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.infoLabel2;
	}

	private Label getInstructionLabel() {
		if (this.instructionLabel == null)
			try {
				this.instructionLabel = new Label();
				this.instructionLabel.setName("Label5211");
				this.instructionLabel.setFont(new Font("dialog", 0, 14));
				this.instructionLabel.setAlignment(0);
				this.instructionLabel.setText("singola voce  e premere il bottone \"Visualizza\".");
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.instructionLabel;
	}
	
	/**
	 * A list showing 60 visible rows, single selection, bold 12-point font (style 1 is Font.BOLD);
	 * apriLista reads its selection and loadReceipts fills it.
	 */
	private List getFileList() {
		if (this.fileList == null)
			try {
				this.fileList = new List(60);
				this.fileList.setName("List1");
				this.fileList.setFont(new Font("dialog", 1, 12));
				this.fileList.setBackground(Color.white);
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.fileList;
	}
	
	private String getFileName() {
		return this.fileName;
	}
	
	/**
	 * Stacks the instruction labels (North), the document list (Center) and a blank footer
	 * (South).
	 */
	private Panel getMainPanel() {
		if (this.mainPanel == null)
			try {
				this.mainPanel = new Panel();
				this.mainPanel.setName("Panel1");
				this.mainPanel.setLayout(new BorderLayout());
				getMainPanel().add(getUpperPanel(),"North");
				getMainPanel().add(getCenterPanel(),"Center");
				getMainPanel().add(getFooterLabel(),"South");
				this.mainPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.mainPanel;
	}

	/**
	 * createRowLayout sets 5 rows and no column count, so the five labels are laid out as one
	 * column.
	 */
	private Panel getUpperPanel() {
		if (this.upperPanel == null)
			try {
				this.upperPanel = new Panel();
				this.upperPanel.setName("Panel41");
				this.upperPanel.setLayout(createRowLayout());
				getUpperPanel().add(getFirstLabel(), getFirstLabel().getName());
				getUpperPanel().add(getInfoLabel1(), getInfoLabel1().getName());
				getUpperPanel().add(getInfoLabel2(), getInfoLabel2().getName());
				getUpperPanel().add(getInstructionLabel(), getInstructionLabel().getName());
				getUpperPanel().add(getSecondLabel(), getSecondLabel().getName());
				this.upperPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.upperPanel;
	}

	private GridLayout createRowLayout() {
		GridLayout rowLayout = null;
		try {
			rowLayout = new GridLayout();
			rowLayout.setRows(5);
		} catch (Throwable throwable) {
			logException(throwable);
		} 
		return rowLayout;
	}

	/**
	 * The 1x1 grid stretches the list over the whole center area.
	 */
	private Panel getCenterPanel() {
		if (this.centerPanel == null)
			try {
				this.centerPanel = new Panel();
				this.centerPanel.setName("Panel7");
				this.centerPanel.setLayout(createCenterLayout());
				getCenterPanel().add(getFileList(), getFileList().getName());
				this.centerPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.centerPanel;
	}

	private GridLayout createCenterLayout() {
		GridLayout gridLayout1 = null;
		try {
			gridLayout1 = new GridLayout(1, 1);
		} catch (Throwable throwable) {
			logException(throwable);
		} 
		return gridLayout1;
	}

	/**
	 * Adds help, a spacer label, Visualizza and Annulla from left to right.
	 */
	private Panel getButtonPanel() {
		if (this.buttonPanel == null)
			try {
				this.buttonPanel = new Panel();
				this.buttonPanel.setName("PanelBottoni");
				this.buttonPanel.setLayout(createButtonLayout());
				getButtonPanel().add(getHelpButton(), getHelpButton().getName());
				getButtonPanel().add(getGapLabel(), getGapLabel().getName());
				getButtonPanel().add(getViewButton(), getViewButton().getName());
				getButtonPanel().add(getCancelButton(), getCancelButton().getName());
				this.buttonPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.buttonPanel;
	}

	/**
	 * Alignment 2 is FlowLayout.RIGHT, so the buttons sit at the right edge.
	 */
	private FlowLayout createButtonLayout() {
		FlowLayout flowLayout1 = null;
		try {
			flowLayout1 = new FlowLayout();
			flowLayout1.setAlignment(2);
		} catch (Throwable throwable) {
			logException(throwable);
		} 
		return flowLayout1;
	}

	/**
	 * Valid after show() returns; see the returnValue field for the codes.
	 */
	public int getRitorno() {
		return this.returnValue;
	}
	
	private String getDocumentType() {
		return this.documentType;
	}

	private String getDialogTitle() {
		return this.dialogTitle;
	}

	/**
	 * Alignment 1 is Label.CENTER; the second setFont replaces the first, so the title is drawn at
	 * 20 points.
	 */
	private Label getTitleLabel() {
		if (this.titleLabel == null)
			try {
				this.titleLabel = new Label();
				this.titleLabel.setName("titolo1");
				this.titleLabel.setAlignment(1);
				this.titleLabel.setFont(new Font("dialog", 0, 18));
				this.titleLabel.setText("Visualizza ricevuta");
				this.titleLabel.setFont(new Font("dialog", 0, 20));
			} catch (Throwable throwable) {
				logException(throwable);
			} 
		return this.titleLabel;
	}

	/**
	 * Prints the stack trace to standard output; nothing is shown to the user.
	 */
	private void logException(Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Opens the help PDF through executeCommand; on failure the message shows only the tail of the
	 * help path.
	 */
	private void openHelp() {
	    if (executeCommand(getHelp()) != 0) {
	    	((Dialog)this.getErrorDialog()).setTitle("Errore");
	    	this.errorDialog.cancellaRighe();
	    	this.errorDialog.setRiga1("Si e' verificato un errore");
	    	this.errorDialog.setRiga2("in  fase  di  apertura della");
	    	this.errorDialog.setRiga3("pagina  di  aiuto: ");
	    	this.errorDialog.setRiga4("\"..." + FS + "help" + FS + "11_4.pdf" + "\".");
	    	((Dialog)this.errorDialog).setModal(true);
	    	centerComponent(this.errorDialog,120,30);
	    	this.errorDialog.show();
	    	return;
	    } 
	}
	
	/**
	 * Creates a new XMLIO, asks it for the documents in tempOutP7m and refills the list. The
	 * instance is left in rw so that apriLista can export from it later, so this must run before
	 * any Visualizza press.
	 */
	private void loadReceipts() {
		try {
	      this.rw = null;
	      this.rw = new XMLIO();
	      Object rs = null;
	      
	      // A relative path, resolved against the current working directory like the temporary
	      // files.
	      File vp = new File("tempOutP7m");
	      // Each element is a String[] whose index 0 is the description and index 1 the format.
	      Vector listaFile = this.rw.getListaFile(vp);
	      // An empty list is reported (code VCQT-L-DIM-0) before the error code is examined, and
	      // in both cases the list keeps its old contents.
	      if (listaFile.size() == 0) {
	    	  ((Dialog) this.getErrorDialog()).setTitle("Errore");
	    	  this.getErrorDialog().cancellaRighe();
	    	  this.getErrorDialog().setRiga2("Errore nella visualizzazione");
	    	  this.getErrorDialog().setRiga3("della ricevuta (Cessione quote)");
	    	  this.getErrorDialog().setRiga4("Errore VCQT-L-DIM-" + 0);
	    	  ((Dialog) this.errorDialog).setModal(true);
	    	  centerComponent(this.errorDialog, 120, 30);
	    	  this.getErrorDialog().show();
	    	  return;
	      }
	      if (this.rw.getErrore() != 0){
	    	  ((Dialog)this.getErrorDialog()).setTitle("Errore");
	    	  this.getErrorDialog().cancellaRighe();
	    	  this.getErrorDialog().setRiga2("Errore nella visualizzazione");
	    	  this.getErrorDialog().setRiga3("della ricevuta (Cessione quote)");
	    	  this.getErrorDialog().setRiga4("Errore " + "VCQT-L-ESI-" + this.rw.getErrore());
	    	  ((Dialog)this.errorDialog).setModal(true);
	    	  centerComponent(this.errorDialog, 120, 30);
	    	  this.getErrorDialog().show();
	    	  return;
	      }
	      String dal = new String();
	      String al = new String();
	      // Cleared before refilling, so calling show() again does not duplicate entries.
	      this.getFileList().removeAll();
	      
	      for (int i = 0; i < listaFile.size(); i++) {
	    	  String[] rsObject = (String[])listaFile.elementAt(i);
	    	  String descrizione = rsObject[0];
	    	  String formato = rsObject[1];
	    	  String descrizioneFormato = "   (formato TXT)";
			  
	    	  // The comparison ignores case and anything other than PDF is labelled TXT; e.g.
	    	  // {"MARCA", "txt"} becomes "MARCA   (formato TXT)".
	    	  if (formato.toUpperCase().equals("PDF")) {
	    		  descrizioneFormato = "   (formato PDF)";
	    	  }
	    	  
	    	  // This item text is the format apriLista parses: description, then the format suffix
	    	  // starting at "(".
	    	  this.getFileList().addItem(rsObject[0] + descrizioneFormato);
	    	  
	      } 
	      // show() replaces this title right after this method returns.
	      this.setTitle(getDialogTitle());
	      
	    } catch (Throwable throwable) {
	      System.out.println("chiamamta a finanze.REGQUOTE.visualizzatore.xmlio.XMLIO() eccezione 1 ");
	      throwable.printStackTrace();
	    } 
		return;
	}
	
	/**
	 * Called once from initialize; every button and the window report to this instance.
	 */
	private void registerListeners() {
		getHelpButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		getViewButton().addActionListener(this);
		addWindowListener(this);
		return;
	}
	
	/**
	 * Builds the component tree: buttons South, list panel Center, title North, and a blank label
	 * on each side as margin.
	 */
	private void initialize() {
	    this.setName("VisualizzaFileFirmato");
	    this.setResizable(true);
	    this.setLayout(new BorderLayout());
	    this.setBackground(Color.lightGray);
	    this.setModal(true);
	    // Starting size; centerComponent in show() reduces the height before display.
	    this.setSize(538, 497);
		this.setTitle("");
		this.add(getButtonPanel(),"South");
		this.add(getMainPanel(),"Center");
		this.add(getTitleLabel(),"North");
		this.add(getSpacerLabel(),"East");
		this.add(getSpacerLabel2(),"West");
	    this.registerListeners();
	    this.setModal(true);
	    return;
	}
	
	/**
	 * True only for a non-empty string made solely of ASCII letters and spaces; "Ab c" passes,
	 * "Ab1" and "" fail.
	 */
	private boolean isLetterOrSpace(String stringa) {
		int i = 0;
		int lung = stringa.length();
		if (lung == 0)
			return false; 
		String alfabeto = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM ";
		for (i = 0; i < lung; i++) {
			char lettera = stringa.charAt(i);
			int c = 0;
			// 53 is the length of the alphabet string: 52 letters plus the space.
			for (int j = 0; j < 53; j++) {
				if (lettera == alfabeto.charAt(j))
					c++; 
			} 
			if (c == 0)
				return false; 
		} 
		return true;
	}
	
	/**
	 * Same check over digits and ASCII letters (62 characters); a space makes it fail.
	 */
	private boolean isAlphanumeric(String stringa) {
		int i = 0;
		int lung = stringa.length();
		if (lung == 0)
			return false; 
		String alfabeto = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		for (i = 0; i < lung; i++) {
			char lettera = stringa.charAt(i);
			int c = 0;
			for (int j = 0; j < 62; j++) {
				if (lettera == alfabeto.charAt(j))
					c++; 
			} 
			if (c == 0)
				return false; 
		} 
		return true;
	}
	
	/**
	 * Digits, letters, '-', '.' and space (65 characters); "AB-12.3 X" passes, "A_B" fails.
	 */
	private boolean isAlphanumericPunctuated(String stringa) {
		int i = 0;
		int lung = stringa.length();
		if (lung == 0)
			return false; 
		String alfabeto = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM-. ";
		for (i = 0; i < lung; i++) {
			char lettera = stringa.charAt(i);
			int c = 0;
			for (int j = 0; j < 65; j++) {
				if (lettera == alfabeto.charAt(j))
					c++; 
			} 
			if (c == 0)
				return false; 
		} 
		return true;
	}
	
	/**
	 * True when the trimmed text parses as a long: " 123 " passes; "", "12a" and values outside
	 * the long range fail. A null argument throws from trim.
	 */
	private boolean isNumeric(String codice_amg) {
		int i = 0;
		try {
			long cod_amg_numerico = Long.parseLong(codice_amg.trim());
		} catch (NumberFormatException e) {
			return false;
		} 
		return true;
	}

	/**
	 * Clears the three parallel vectors, then collects code, number and date from each qualifying
	 * record line of the file. A missing file or a read error returns silently, leaving whatever
	 * was collected so far.
	 */
	public void leggiFileVers(String filename) {
		this.codes.removeAllElements();
		this.numbers.removeAllElements();
		this.dates.removeAllElements();
		String uniquecode = "";
		BufferedReader inin = null;
		try {
			inin = new BufferedReader(new FileReader(filename));
		} catch (FileNotFoundException e) {
			return;
		} 
		try {
			String linea = "";
			while ((linea = inin.readLine()) != null) {
				// Accepted lines are exactly 1898 characters long, start with M or A, and have
				// something other than blanks in columns 1868-1896.
				if (linea.length() == 1898 && 
					(linea.substring(0, 1).equals("M") || linea.substring(0, 1).equals("A")) && 
					!linea.substring(1868, 1897).trim().equals("")) {
					// Slices are 4 characters (1868-1871), 15 characters (1872-1886) and 10
					// characters (1887-1896), each trimmed.
					this.codes.addElement(linea.substring(1868, 1872).trim());
					this.numbers.addElement(linea.substring(1872, 1887).trim());
					this.dates.addElement(linea.substring(1887, 1897).trim());
				}
			}
			inin.close();
		} catch (IOException iOException) {
			return;
		} 
	}

	/**
	 * Test entry point: shows the dialog owned by a fresh Frame and tries to attach an optional
	 * window-closer class when it is on the classpath.
	 */
	public static void main(String[] args) {
		try {
			DVisualizzaRicevutaFirmata aDVisualizzaRicevutaFirmata = new DVisualizzaRicevutaFirmata(new Frame());
			aDVisualizzaRicevutaFirmata.setModal(true);
			try {
				// attach the IDE's window closer when it is on the classpath
				Class<?> localClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				// The closer is built through its constructor that takes a java.awt.Window, with
				// the dialog as the argument.
				Class<?>[] arrayOfClass = new Class[1];
				Class<?> tempClass = windowClass;
				if (tempClass == null)
					try {
						tempClass = windowClass = Class.forName("java.awt.Window");
					} catch (ClassNotFoundException notFound) {
						throw new NoClassDefFoundError(notFound.getMessage());
					} 
				arrayOfClass[0] = tempClass;
				Object[] arrayOfObject = new Object[1];
				arrayOfObject[0] = aDVisualizzaRicevutaFirmata;
				Object localObject = localClass.getConstructor(arrayOfClass).newInstance(arrayOfObject);
			} catch (Throwable localThrowable) {}
			// Shown whether or not the closer could be created, because any failure above is
			// swallowed.
			aDVisualizzaRicevutaFirmata.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Dialog");
			exception.printStackTrace(System.out);
		} 
	}

	private void setResult(int x) {
		this.returnValue = x;
	}

	public void setFlagSaldo(String flagSaldo) {
		this.flagSaldo = flagSaldo;
	}
	
	public void setNomeFile() {}
	
	public void setNomeFile(String fileName0) {
		this.fileName = fileName0;
	}
	
	/**
	 * show() resets the value to 0, so a value set here before show() is lost.
	 */
	public void setRitorno(int x) {
		this.returnValue = x;
	}
	
	public void setTipoDocumento(String type) {
		this.documentType = type;
	}

	/**
	 * The title is set briefly by show() and loadReceipts, but the final title is
	 * "Visualizz/Stampa - " plus the file name.
	 */
	public void setTitolo(String string) {
		this.dialogTitle = string;
	}

	/**
	 * Resets the result, centers the dialog, loads the list and then blocks in super.show() until
	 * a button or the close box disposes it. Any failure is printed and the method returns
	 * normally.
	 */
	public void show() {
	    try {
	      LogError.getLogError().debug("DvisualizzaRicevutaFile - show()");
	      this.returnValue = 0;
	      this.setModal(true);
	      this.setTitle(this.getDialogTitle());
	      centerComponent(this, 80, 10);
	      this.loadReceipts();
	      // Example: with setNomeFile("x.dat") the title becomes "Visualizz/Stampa - x.dat".
	      this.setTitle("Visualizz/Stampa - "+this.fileName);
	      super.show();
	    } catch (Throwable throwable) {
	      System.out.println("fine show() eccezione 1 ");
	      throwable.printStackTrace();
	    } 
	}
	
	/**
	 * Launches the PDF viewer and shows the error dialog if the launch command fails.
	 */
	public void visualizzaPDF(String nomeFile)  throws IOException {		
		if(executeCommand_PDF(nomeFile) != 0){
			((Dialog)this.getErrorDialog()).setTitle("Errore");
			this.errorDialog.cancellaRighe();
			this.errorDialog.setRiga2("Si e' verificato un errore");
			this.errorDialog.setRiga3("nell'apertura del file ");
			this.errorDialog.setRiga4("contenente il documento. ");
			((Dialog)this.errorDialog).setModal(true);
			centerComponent(this.errorDialog,120,30);
			this.errorDialog.show();
		}
	}

	/**
	 * Launches the text viewer and shows the same error dialog if the launch command fails.
	 */
	public void visualizzaTXT(String nomeFile)  throws IOException {		
		if(executeCommand_TXT(nomeFile) != 0){
			((Dialog)this.getErrorDialog()).setTitle("Errore");
			this.errorDialog.cancellaRighe();
			this.errorDialog.setRiga2("Si e' verificato un errore");
			this.errorDialog.setRiga3("nell'apertura del file ");
			this.errorDialog.setRiga4("contenente il documento. ");
			((Dialog)this.errorDialog).setModal(true);
			centerComponent(this.errorDialog,120,30);
			this.errorDialog.show();
		}
	}
	
	public void windowActivated(WindowEvent windowEvent) {}
	
	public void windowClosed(WindowEvent windowEvent) {}

	/**
	 * Only this dialog's own closing event sets result 3 and disposes it.
	 */
	public void windowClosing(WindowEvent e) {
		if (e.getSource() == this)
			onWindowClose(e); 
	}
	
	public void windowDeactivated(WindowEvent windowEvent) {}
	
	public void windowDeiconified(WindowEvent windowEvent) {}
	
	public void windowIconified(WindowEvent windowEvent) {}
	
	public void windowOpened(WindowEvent e) {
		if (e.getSource() == this)
			onWindowOpen(e); 
	}

	/**
	 * Overwrites bytes in place at absolute offset 1672 of the file given to setNomeFile. The seek
	 * is absolute, so the earlier readLine does not change where the bytes go. The data at 1674
	 * begins 2 bytes later, so a longer value runs into it.
	 */
	public void writeCinForzato(String cin_forzato) throws Throwable {
		String temp = new String();
		int offset_campo = 1672;
		RandomAccessFile raf = null;
		String filename = getFileName();
		try {
			raf = new RandomAccessFile(filename, "rw");
			String cod_db = raf.readLine();
			raf.seek(offset_campo);
			// writeBytes keeps only the low 8 bits of each char, so non-ASCII characters are not
			// written as typed.
			raf.writeBytes(cin_forzato);
			raf.close();
			return;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			try {
				raf.close();
			} catch (Throwable throwable1) {}
			throw throwable;
		} 
	}

	/**
	 * Same in-place overwrite at offset 1674; the IBAN data starts 115 bytes later at 1789.
	 */
	public void writeDatiVers_recA(String datiVers_out) throws Throwable {
		String temp = new String();
		int offset_campo = 1674;
		RandomAccessFile raf = null;
		String filename = getFileName();
		try {
			raf = new RandomAccessFile(filename, "rw");
			String cod_db = raf.readLine();
			raf.seek(offset_campo);
			raf.writeBytes(datiVers_out);
			raf.close();
			return;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			try {
				raf.close();
			} catch (Throwable throwable1) {}
			throw throwable;
		} 
	}

	/**
	 * Same in-place overwrite at offset 1789.
	 */
	public void writeIBAN_recA(String recA_IBAN2) throws Throwable {
		String temp = new String();
		int offset_campo = 1789;
		RandomAccessFile raf = null;
		String filename = getFileName();
		try {
			raf = new RandomAccessFile(filename, "rw");
			String cod_db = raf.readLine();
			raf.seek(offset_campo);
			raf.writeBytes(recA_IBAN2);
			raf.close();
			return;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			try {
				raf.close();
			} catch (Throwable throwable1) {}
			throw throwable;
		} 
	}
}
