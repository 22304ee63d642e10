/*
 * Builds an AWT panel with a bold title line at the top, an image above a read-only text area in
 * the centre, and labels holding only spaces on the other three edges. Each child component is
 * created by its private getter on the first call and then kept in its field. The no-argument
 * constructor creates all of them through initialize. Callers then use setRiga1 for the title,
 * setImmagine to swap the picture, and setTestoPannello, accodaTestoPannello, getTestoPannello and
 * clearTestoPannello for the text area. A failure while building a component is printed to
 * standard output, and that field may stay null or partly set up.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.File;

import talvalix.V9TJU000.utility.Img;

public class PConnetti extends Panel {
	private Label ivjLabel11 = null;
	private Img ivjImg1 = null;
	private Panel ivjPanel4 = null;
	private BorderLayout ivjPanel4BorderLayout = null;

	/**
	 * Platform path separator, used to build the image paths under the img directory.
	 */
	private static String FS = File.separator;

	private Label ivjLabel5 = null;
	private Label ivjLabel51 = null;
	private TextArea ivjTextArea1 = null;
	private Label ivjLabel511 = null;
	private Panel ivjPanel1 = null;

	public PConnetti() {
		super();
		initialize();
	}

	/**
	 * Unlike the no-argument constructor, this one skips initialize, so no children are added and
	 * ivjImg1 stays null.
	 */
	public PConnetti(LayoutManager layoutManager) {
		super(layoutManager);
	}

	/** Cancella il contenuto del text area */
	public void clearTestoPannello() {
		getTextArea1().setText("");
	}

	/**
	 * Return the Img1 property value.
	 * 
	 * @return Img
	 */
	private Img getImg1() {
		if (ivjImg1 == null) {

			try {
				// The final settings are connessioneRete.gif at 183 by 58 with zero margins, and
				// inizializza is called only after all of them are set.
				ivjImg1 = new Img();
				ivjImg1.setName("Img1");
				ivjImg1.setNome("fasi500.gif");
				ivjImg1.setLarghezza(200);
				ivjImg1.setBackground(Color.lightGray);
				ivjImg1.setNome("img" + FS + "connessioneRete.gif");
				ivjImg1.setAltezza(58);
				ivjImg1.setLarghezza(183);
				ivjImg1.setMargine1(0);
				ivjImg1.setMargine2(0);
				ivjImg1.setLayout(null);
				ivjImg1.inizializza();

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjImg1;
	}

	/**
	 * Return the Label11 property value.
	 * 
	 * @return Label
	 */
	private Label getLabel11() {
		if (ivjLabel11 == null) {

			try {
				ivjLabel11 = new Label();
				ivjLabel11.setName("Label11");
				ivjLabel11.setAlignment(Label.CENTER);
				ivjLabel11.setFont(new Font("dialog", Font.BOLD, 20));
				ivjLabel11.setText("");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}

	/**
	 * Return the Label5 property value.
	 * 
	 * @return java.awt.Label
	 */
	private Label getLabel5() {
		if (ivjLabel5 == null) {

			try {
				ivjLabel5 = new Label();
				ivjLabel5.setName("Label5");
				ivjLabel5.setText("        ");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLabel5;
	}

	/** Return the Label51 property value. */
	private Label getLabel51() {
		if (ivjLabel51 == null) {

			try {
				ivjLabel51 = new Label();
				ivjLabel51.setName("Label51");
				ivjLabel51.setText("        ");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLabel51;
	}

	private Label getLabel511() {
		if (ivjLabel511 == null) {

			try {
				ivjLabel511 = new Label();
				ivjLabel511.setName("Label511");
				ivjLabel511.setText("        ");
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLabel511;
	}

	private Panel getPanel1() {
		if (ivjPanel1 == null) {

			try {
				ivjPanel1 = new Panel();
				ivjPanel1.setBackground(Color.lightGray);
				ivjPanel1.setName("Panel1");
				ivjPanel1.setLayout(new FlowLayout());
				// ivjPanel1 is already assigned, so this nested getPanel1() returns the same panel
				// and does not recurse.
				getPanel1().add(getImg1(), getImg1().getName());
				ivjPanel1.setBackground(Color.lightGray);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjPanel1;
	}

	/**
	 * Return the Panel4 property value.
	 * 
	 * @return Panel
	 */
	private Panel getPanel4() {
		if (ivjPanel4 == null) {

			try {
				ivjPanel4 = new Panel();
				ivjPanel4.setBackground(Color.lightGray);
				ivjPanel4.setName("Panel4");
				ivjPanel4.setLayout(getPanel4BorderLayout());
				// As in getPanel1, getPanel4() returns the panel just assigned; the image panel
				// goes on top and the text area takes the rest.
				getPanel4().add(getPanel1(), "North");
				getPanel4().add(getTextArea1(), "Center");
				ivjPanel4.setBackground(Color.lightGray);

			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjPanel4;
	}

	/**
	 * Return the Panel4BorderLayout property value.
	 * 
	 * @return BorderLayout
	 */
	private BorderLayout getPanel4BorderLayout() {
		// This local variable hides the field, so each call returns a new BorderLayout with a
		// 20-pixel horizontal gap, and the field itself stays null.
		BorderLayout ivjPanel4BorderLayout = null;

		try {

			ivjPanel4BorderLayout = new BorderLayout();
			ivjPanel4BorderLayout.setHgap(20);

		} catch (Throwable ivjExc) {

			handleException(ivjExc);
		}
		return ivjPanel4BorderLayout;
	}

	/** Recupera il testo dal pannello sottostante la img */
	public String getTestoPannello() {
		return getTextArea1().getText();
	}

	/** Riporta solo una riga in append */
	public void accodaTestoPannello(String msg) {
		// Always puts a newline before msg, so on an empty area the text begins with a blank line;
		// setTestoPannello avoids this.
		String LinePrec = getTextArea1().getText();
		getTextArea1().setText(LinePrec + "\n" + msg);
	}

	/** Return the TextArea1 property value. */
	private TextArea getTextArea1() {
		if (ivjTextArea1 == null) {

			try {
				ivjTextArea1 = new TextArea();
				ivjTextArea1.setName("TextArea1");
				// 90 rows only sets the preferred height; as the centre of Panel4's BorderLayout,
				// the area is stretched or cut to the space left.
				ivjTextArea1.setRows(90);
				ivjTextArea1.setBackground(Color.lightGray);
				ivjTextArea1.setEditable(false);
			} catch (Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjTextArea1;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {

		// Prints the trace and carries on, so the getter that failed returns whatever its field
		// holds.
		exception.printStackTrace(System.out);
	}

	/** Initializes the panel layout and components */
	private void initialize() {

		setName("PCorso");
		setLayout(new BorderLayout());
		setBackground(java.awt.Color.lightGray);
		setSize(426, 240);
		add(getLabel11(), "North");
		add(getPanel4(), "Center");
		// The west, east and south labels hold only spaces, so they pad the edges around the
		// central panel.
		add(getLabel5(), "West");
		add(getLabel51(), "East");
		add(getLabel511(), "South");

	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {

		try {
			java.awt.Frame aFrame;
			aFrame = null;

			try {
				// Looks up an optional frame class by name and falls back to a plain Frame if it
				// cannot be loaded or created; the frame then takes the panel's 426 by 240 size.
				Class aFrameClass = Class
						.forName("com.ibm.uvm.abt.edit.TestFrame");
				aFrame = (java.awt.Frame) aFrameClass.newInstance();
			} catch (Throwable exception) {
			}
			if (aFrame == null) {
				aFrame = new java.awt.Frame();
			}
			talvalix.V9TJS000.sicurezza.PConnetti aPConnetti = new talvalix.V9TJS000.sicurezza.PConnetti();

			aFrame.add("Center", aPConnetti);
			aFrame.setSize(aPConnetti.getSize());
			aFrame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Panel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Relies on ivjImg1 having been built through initialize. The default image is set first and
	 * replaced only when numImg is 2, so any other value, such as 0 or 1, gives
	 * connessioneRete.gif.
	 */
	public void setImmagine(int numImg) {
		ivjImg1.setNome("img" + FS + "connessioneRete.gif");
		if (numImg == 2) {
			ivjImg1.setNome("img" + FS + "connessioneRete2.gif");
		}
		ivjImg1.inizializza();
	}

	public void setRiga1(String msg) {

		getLabel11().setText(msg);
	}

	public void setTestoPannello(String msg) {
		String LinePrec = getTextArea1().getText();
		// Replaces the text when it is empty or only whitespace, and otherwise appends msg on a
		// new line: empty plus "ok" gives "ok", while "a" plus "ok" gives "a\nok".
		if (getTestoPannello().trim().equals("")) {
			getTextArea1().setText(msg);
		} else {
			getTextArea1().setText(LinePrec + "\n" + msg);
		}
	}
}
