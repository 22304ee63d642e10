/*
 * Builds an AWT warning panel. The panel has a yellow background, and a 12-row grid of labels is
 * docked at its top edge. Each label is created lazily by its own getter, which caches it in a
 * field. getPanel1 pulls all twelve labels in a fixed order that sets their rows. Only the
 * no-argument constructor runs initialize, which triggers that whole chain. Some labels hold fixed
 * text; six blank rows get their text later through the public setLabelaNText methods. Any
 * exception thrown while building is passed to an empty handler and dropped.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.SystemColor;


public class PAttenzione extends Panel {
  /**
   * Every component field stays null until its getter first runs, and it is then reused on each
   * later call.
   */
  private Label ivjLabel1 = null;
  private Label ivjLabel11 = null;
  private Label ivjLabel12 = null;
  private Label ivjLabel13 = null;
  private Label ivjLabel14 = null;
  private Label ivjLabel15 = null;
  private Label ivjLabela1 = null;
  private Label ivjLabela2 = null;
  private Label ivjLabela3 = null;
  private Label ivjLabela4 = null;
  private Panel ivjPanel1 = null;
  private GridLayout ivjPanel1GridLayout = null;
  private Label ivjLabela5 = null;
  private Label ivjLabela6 = null;

  /**
   * Runs initialize, which creates and attaches the whole label tree, so the panel is ready to
   * show on return.
   */
  public PAttenzione() {
    super();
    initialize();
  }
  /**
   * Skips initialize, so the panel stays empty. The setLabelaNText methods still create their
   * labels here, but those labels are never added to any container, so their text is not shown.
   */
  public PAttenzione(LayoutManager layout) {
    super(layout);
  }
  /**
   * Each label getter follows the same pattern. On the first call it builds and configures the
   * label and stores it. If any step throws, the exception is discarded and whatever is in the
   * field is returned: a partly configured label, or null if the constructor itself failed.
   */
  private Label getLabel1() {
    if (ivjLabel1 == null) {
      try {
        ivjLabel1 = new Label();
        ivjLabel1.setName("Label1");
        ivjLabel1.setAlignment(java.awt.Label.CENTER);
        ivjLabel1.setFont(new Font("dialog", Font.BOLD, 14));
        // The accented letters are written as Unicode escapes, so the text does not depend on the
        // source file's encoding.
        ivjLabel1.setText("L'ambiente di sicurezza \u00E8 gi\u00E0 stato generato.");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel1;
  }
  private Label getLabel11() {
    if (ivjLabel11 == null) {
      try {
        ivjLabel11 = new Label();
        ivjLabel11.setName("Label11");
        ivjLabel11.setAlignment(java.awt.Label.CENTER);
        ivjLabel11.setFont(new Font("dialog", Font.BOLD, 17));
        ivjLabel11.setText("Attenzione!");
        ivjLabel11.setForeground(Color.black);
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel11;
  }
  private Label getLabel12() {
    if (ivjLabel12 == null) {
      try {
        ivjLabel12 = new Label();
        ivjLabel12.setName("Label12");
        ivjLabel12.setAlignment(java.awt.Label.LEFT);
        ivjLabel12.setFont(new Font("dialog", Font.PLAIN, 14));
        // The leading spaces indent the sentence, and LEFT alignment keeps that indent visible.
        ivjLabel12.setText("    Per   maggiori  chiarimenti    consultare   l 'aiuto   utilizzando  il     bottone  \"?\".");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel12;
  }
  private Label getLabel13() {
    if (ivjLabel13 == null) {
      try {
        ivjLabel13 = new Label();
        ivjLabel13.setName("Label13");
        ivjLabel13.setAlignment(java.awt.Label.LEFT);
        ivjLabel13.setFont(new Font("dialog", Font.PLAIN, 14));
        // An empty label still takes a full grid row, so it works as a blank spacer line between
        // the instruction rows.
        ivjLabel13.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel13;
  }
  private Label getLabel14() {
    if (ivjLabel14 == null) {
      try {
        ivjLabel14 = new Label();
        ivjLabel14.setName("Label14");
        ivjLabel14.setAlignment(java.awt.Label.LEFT);
        ivjLabel14.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel14.setText("    Per generare nuovamente l'ambiente di sicurezza premere \"Avanti\",  altrimenti  premere  \"Annulla\".");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel14;
  }
  private Label getLabel15() {
    if (ivjLabel15 == null) {
      try {
        ivjLabel15 = new Label();
        ivjLabel15.setName("Label15");
        ivjLabel15.setAlignment(java.awt.Label.LEFT);
        ivjLabel15.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel15.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel15;
  }
  /**
   * Labela1 to Labela6 start empty; callers fill them through setLabela1Text to setLabela6Text.
   */
  private Label getLabela1() {
    if (ivjLabela1 == null) {
      try {
        ivjLabela1 = new Label();
        ivjLabela1.setName("Labela1");
        ivjLabela1.setAlignment(java.awt.Label.LEFT);
        ivjLabela1.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabela1.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabela1;
  }
  private Label getLabela2() {
    if (ivjLabela2 == null) {
      try {
        ivjLabela2 = new Label();
        ivjLabela2.setName("Labela2");
        ivjLabela2.setAlignment(java.awt.Label.LEFT);
        ivjLabela2.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabela2.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabela2;
  }
  private Label getLabela3() {
    if (ivjLabela3 == null) {
      try {
        ivjLabela3 = new Label();
        ivjLabela3.setName("Labela3");
        ivjLabela3.setAlignment(java.awt.Label.LEFT);
        ivjLabela3.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabela3.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabela3;
  }
  private Label getLabela4() {
    if (ivjLabela4 == null) {
      try {
        ivjLabela4 = new Label();
        ivjLabela4.setName("Labela4");
        ivjLabela4.setAlignment(java.awt.Label.LEFT);
        ivjLabela4.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabela4.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabela4;
  }
  private Label getLabela5() {
    if (ivjLabela5 == null) {
      try {
        ivjLabela5 = new Label();
        ivjLabela5.setName("Labela5");
        ivjLabela5.setAlignment(java.awt.Label.LEFT);
        ivjLabela5.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabela5.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabela5;
  }
  private Label getLabela6() {
    if (ivjLabela6 == null) {
      try {
        ivjLabela6 = new Label();
        ivjLabela6.setName("Labela6");
        ivjLabela6.setAlignment(java.awt.Label.LEFT);
        ivjLabela6.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabela6.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabela6;
  }
  /**
   * ivjPanel1 is assigned before the nested getPanel1() calls, so those calls return the cached
   * panel instead of recursing forever. The add order sets the rows: row 1 heading, 2 Labela1, 3
   * the fixed notice, 4 to 8 Labela2 to Labela6, 9 the restart instruction, 10 a spacer, 11 the
   * help hint, 12 a spacer.
   */
  private Panel getPanel1() {
    if (ivjPanel1 == null) {
      try {
        ivjPanel1 = new Panel();
        ivjPanel1.setName("Panel1");
        ivjPanel1.setLayout(getPanel1GridLayout());
        // SystemColor.info is the platform's tooltip background, so this inner panel can differ in
        // color from the yellow outer panel.
        ivjPanel1.setBackground(java.awt.SystemColor.info);
        // GridLayout ignores the string constraint, so the name passed here has no effect on
        // placement; only the call order matters.
        getPanel1().add(getLabel11(), getLabel11().getName());
        getPanel1().add(getLabela1(), getLabela1().getName());
        getPanel1().add(getLabel1(), getLabel1().getName());
        getPanel1().add(getLabela2(), getLabela2().getName());
        getPanel1().add(getLabela3(), getLabela3().getName());
        getPanel1().add(getLabela4(), getLabela4().getName());
        getPanel1().add(getLabela5(), getLabela5().getName());
        getPanel1().add(getLabela6(), getLabela6().getName());
        getPanel1().add(getLabel14(), getLabel14().getName());
        getPanel1().add(getLabel15(), getLabel15().getName());
        getPanel1().add(getLabel12(), getLabel12().getName());
        getPanel1().add(getLabel13(), getLabel13().getName());
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPanel1;
  }
  /**
   * Builds a new layout on each call. The local variable shadows the field of the same name, so
   * the field is never set by this method.
   */
  private GridLayout getPanel1GridLayout() {
    GridLayout ivjPanel1GridLayout = null;
    try {
        // Twelve rows by one column gives exactly one row per added label. Each row gets one
        // twelfth of the grid's height, and every label spans the full width.
        ivjPanel1GridLayout = new GridLayout(12, 1);
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
    }
    return ivjPanel1GridLayout;
  }
  /**
   * The body is empty, so every failure caught in the getters is swallowed without any trace.
   */
  private void handleException(Throwable exception) {
  }
  /**
   * With BorderLayout, the North region gives the grid only its preferred height and the full
   * width. The yellow background fills whatever space is left below it.
   */
  private void initialize() {
      setName("PAttenzione");
      setLayout(new BorderLayout());
      setBackground(java.awt.Color.yellow);
      setSize(709, 391);
      add(getPanel1(), "North");
  }
  /**
   * A standalone preview. It first tries to load a test frame class by reflection and falls back
   * to a plain Frame if that fails. The frame is then sized to the panel, 709 by 391.
   */
  public static void main(String[] args) {
    try {
        Frame aFrame = null;
        try 	{aFrame = (Frame)Class.forName("com.ibm.uvm.abt.edit.TestFrame").newInstance();}
        catch (Throwable exc) 	{aFrame = new Frame();}
        Component aComponentToTest = null;
        aComponentToTest = new PAttenzione();
        aFrame.add("Center", aComponentToTest);
        aFrame.setSize(aComponentToTest.getSize());
        aFrame.setVisible(true);
    } catch (Throwable exception) {
        // The message goes to System.err while the stack trace goes to System.out, so the two can
        // appear in different streams.
        System.err.println("Exception occurred in main() of java.awt.Panel");
        exception.printStackTrace(System.out);
    }
  }

  /**
   * Each setter replaces the text of one placeholder row. Labela1 sits between the heading and the
   * fixed notice, and Labela2 to Labela6 sit directly below the notice.
   */
  public void setLabela1Text(String s) {
    getLabela1().setText(s);
  }

  public void setLabela2Text(String s) {
    getLabela2().setText(s);
  }

  public void setLabela3Text(String s) {
    getLabela3().setText(s);
  }

  public void setLabela4Text(String s) {
    getLabela4().setText(s);
  }

  public void setLabela5Text(String s) {
    getLabela5().setText(s);
  }

  public void setLabela6Text(String s) {
    getLabela6().setText(s);
  }
}
