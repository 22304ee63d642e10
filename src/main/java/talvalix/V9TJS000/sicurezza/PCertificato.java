/*
 * Builds a light-gray AWT panel that shows a title and twelve text rows. The title label sits
 * alone in a centered flow panel at the top (North), and the twelve rows fill a 12-by-1 grid in
 * the center. All labels are created lazily by getters that cache them in fields. Only the
 * no-argument constructor runs initialize to assemble them. The public setRigaN/getRigaN and
 * setTitolo/getTitolo pairs write and read the label texts. Row N on screen matches RigaN because
 * of the order in which getPanel1 adds the labels, not because of the label numbers.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;

public class PCertificato extends Panel {
  /**
   * The component fields stay null until their getters first run, and the same instance is
   * returned on every later call.
   */
  private Label ivjLabel1 = null;
  private Label ivjLabel11 = null;
  private Label ivjLabel12 = null;
  private Label ivjLabel13 = null;
  private Label ivjLabel14 = null;
  private Label ivjLabel15 = null;
  private Label ivjLabel16 = null;
  private Label ivjLabel17 = null;
  private Label ivjLabel18 = null;
  private Label ivjLabel2 = null;
  private Label ivjLabel3 = null;
  private Label ivjLabel4 = null;
  private Label ivjLabel5 = null;
  private Panel ivjPanel1 = null;
  private GridLayout ivjPanel1GridLayout = null;
  private Panel ivjPanel2 = null;
  private FlowLayout ivjPanel2FlowLayout = null;

  public PCertificato() {
    super();
    initialize();
  }
  /**
   * Skips initialize, so nothing is added to the panel. The setters and getters still work on
   * labels that are never displayed.
   */
  public PCertificato(LayoutManager layout) {
    super(layout);
  }
  /**
   * Each label getter creates, configures and caches its label on the first call. If any step
   * throws, the exception is dropped and the current field value is returned.
   */
  private Label getLabel1() {
    if (ivjLabel1 == null) {
      try {
        ivjLabel1 = new Label();
        ivjLabel1.setName("Label1");
        ivjLabel1.setAlignment(java.awt.Label.LEFT);
        ivjLabel1.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel1.setText("");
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
        ivjLabel11.setAlignment(java.awt.Label.LEFT);
        ivjLabel11.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel11.setText("");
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
        ivjLabel12.setText("");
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
        ivjLabel14.setText("");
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
  private Label getLabel16() {
    if (ivjLabel16 == null) {
      try {
        ivjLabel16 = new Label();
        ivjLabel16.setName("Label16");
        ivjLabel16.setAlignment(java.awt.Label.LEFT);
        ivjLabel16.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel16.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel16;
  }
  private Label getLabel17() {
    if (ivjLabel17 == null) {
      try {
        ivjLabel17 = new Label();
        ivjLabel17.setName("Label17");
        ivjLabel17.setAlignment(java.awt.Label.LEFT);
        ivjLabel17.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel17.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel17;
  }
  private Label getLabel18() {
    if (ivjLabel18 == null) {
      try {
        ivjLabel18 = new Label();
        ivjLabel18.setName("Label18");
        ivjLabel18.setAlignment(java.awt.Label.LEFT);
        ivjLabel18.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel18.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel18;
  }
  /**
   * The title label uses a larger 20-point font and is centered, and it is the only component of
   * Panel2.
   */
  private Label getLabel2() {
    if (ivjLabel2 == null) {
      try {
        ivjLabel2 = new Label();
        ivjLabel2.setName("Label2");
        ivjLabel2.setFont(new Font("dialog", Font.PLAIN, 20));
        ivjLabel2.setAlignment(java.awt.Label.CENTER);
        ivjLabel2.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel2;
  }
  /**
   * No alignment is set for Label3 to Label5, so they keep the AWT Label default, LEFT, which
   * matches the other rows.
   */
  private Label getLabel3() {
    if (ivjLabel3 == null) {
      try {
        ivjLabel3 = new Label();
        ivjLabel3.setName("Label3");
        ivjLabel3.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel3.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel3;
  }
  private Label getLabel4() {
    if (ivjLabel4 == null) {
      try {
        ivjLabel4 = new Label();
        ivjLabel4.setName("Label4");
        ivjLabel4.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel4.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel4;
  }
  private Label getLabel5() {
    if (ivjLabel5 == null) {
      try {
        ivjLabel5 = new Label();
        ivjLabel5.setName("Label5");
        ivjLabel5.setFont(new Font("dialog", Font.PLAIN, 14));
        ivjLabel5.setText("");
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLabel5;
  }
  /**
   * The add order fixes the rows: 1 Label12, 2 Label13, 3 Label14, 4 Label11, 5 Label15, 6
   * Label16, 7 Label18, 8 Label1, 9 Label17, 10 Label3, 11 Label4, 12 Label5. The getRigaN and
   * setRigaN methods follow this same mapping, so reordering these calls would desynchronize the
   * accessors from the rows on screen.
   */
  private Panel getPanel1() {
    if (ivjPanel1 == null) {
      try {
        ivjPanel1 = new Panel();
        ivjPanel1.setBackground(java.awt.Color.lightGray);
        ivjPanel1.setName("Panel1");
        ivjPanel1.setLayout(getPanel1GridLayout());
        // GridLayout ignores the string name given as a constraint; only the call order decides
        // placement.
        ivjPanel1.add(getLabel12(), getLabel12().getName());
        ivjPanel1.add(getLabel13(), getLabel13().getName());
        ivjPanel1.add(getLabel14(), getLabel14().getName());
        ivjPanel1.add(getLabel11(), getLabel11().getName());
        ivjPanel1.add(getLabel15(), getLabel15().getName());
        ivjPanel1.add(getLabel16(), getLabel16().getName());
        ivjPanel1.add(getLabel18(), getLabel18().getName());
        ivjPanel1.add(getLabel1(), getLabel1().getName());
        ivjPanel1.add(getLabel17(), getLabel17().getName());
        ivjPanel1.add(getLabel3(), getLabel3().getName());
        ivjPanel1.add(getLabel4(), getLabel4().getName());
        ivjPanel1.add(getLabel5(), getLabel5().getName());
        ivjPanel1.setBackground(java.awt.Color.lightGray);
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPanel1;
  }
  /**
   * Returns a new layout each time, with one row for each of the twelve labels. The local variable
   * shadows the field, so the field stays null.
   */
  private GridLayout getPanel1GridLayout() {
    GridLayout ivjPanel1GridLayout = null;
    try {

        ivjPanel1GridLayout = new GridLayout(12, 1);
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
    }
    return ivjPanel1GridLayout;
  }
  /**
   * A FlowLayout gives the title its preferred size and centers it horizontally, rather than
   * stretching it across the width as the grid does.
   */
  private Panel getPanel2() {
    if (ivjPanel2 == null) {
      try {
        ivjPanel2 = new Panel();
        ivjPanel2.setBackground(java.awt.Color.lightGray);
        ivjPanel2.setName("Panel2");
        ivjPanel2.setLayout(getPanel2FlowLayout());
        ivjPanel2.add(getLabel2(), getLabel2().getName());
        ivjPanel2.setBackground(java.awt.Color.lightGray);
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPanel2;
  }
  /**
   * FlowLayout defaults to CENTER already; the explicit setAlignment keeps the centering even if
   * the construction above changes.
   */
  private FlowLayout getPanel2FlowLayout() {
    FlowLayout ivjPanel2FlowLayout = null;
    try {
        ivjPanel2FlowLayout = new FlowLayout();
        ivjPanel2FlowLayout.setAlignment(FlowLayout.CENTER);
    } catch (Throwable ivjExc) {
        handleException(ivjExc);
    }
    return ivjPanel2FlowLayout;
  }
  /**
   * Reads grid row 1, which holds Label12. The label numbers differ from the row numbers; for
   * example, row 4 is Label11 and row 8 is Label1.
   */
  public String getRiga1() {
    return getLabel12().getText();
  }
  /**
   * Rows 10 to 12 are Label3, Label4 and Label5, the last three labels added to the grid.
   */
  public String getRiga10() {
    return getLabel3().getText();
  }
  public String getRiga11() {
    return getLabel4().getText();
  }
  public String getRiga12() {
    return getLabel5().getText();
  }
  public String getRiga2() {
    return getLabel13().getText();
  }
  public String getRiga3() {
    return getLabel14().getText();
  }
  public String getRiga4() {
    return getLabel11().getText();
  }
  public String getRiga5() {
    return getLabel15().getText();
  }
  public String getRiga6() {
    return getLabel16().getText();
  }
  public String getRiga7() {
    return getLabel18().getText();
  }
  public String getRiga8() {
    return getLabel1().getText();
  }
  public String getRiga9() {
    return getLabel17().getText();
  }
  /**
   * Reads the title label held in the top Panel2, not a grid row.
   */
  public String getTitolo() {
    return getLabel2().getText();
  }
  /**
   * The body is empty, so any failure during component creation leaves no trace.
   */
  private void handleException(Throwable exception) {
  }
  /**
   * BorderLayout gives Panel2 its preferred height at the top, and the grid in Center takes all
   * remaining space. With the initial 511 by 305 size, each of the twelve rows gets roughly one
   * twelfth of what is left below the title.
   */
  private void initialize() {
      setName("PCertificato");
      setName("PCertificato");
      setLayout(new BorderLayout());
      setBackground(java.awt.Color.lightGray);
      setSize(511, 305);
      add("Center", getPanel1());
      add("North", getPanel2());
  }

  /**
   * Each setter writes to the same label that its matching getter reads, so the text set for RigaN
   * shows on grid row N.
   */
  public void setRiga1(String s) {
    getLabel12().setText(s);
  }

  public void setRiga10(String s) {
    getLabel3().setText(s);
  }

  public void setRiga11(String s) {
    getLabel4().setText(s);
  }

  public void setRiga12(String s) {
    getLabel5().setText(s);
  }

  public void setRiga2(String s) {
    getLabel13().setText(s);
  }

  public void setRiga3(String s) {
    getLabel14().setText(s);
  }

  public void setRiga4(String s) {
    getLabel11().setText(s);
  }

  public void setRiga5(String s) {
    getLabel15().setText(s);
  }

  public void setRiga6(String s) {
    getLabel16().setText(s);
  }

  public void setRiga7(String s) {
    getLabel18().setText(s);
  }

  public void setRiga8(String s) {
    getLabel1().setText(s);
  }

  public void setRiga9(String s) {
    getLabel17().setText(s);
  }

  /**
   * Replaces the title text. The flow layout centers the new text, but only when the container is
   * next laid out.
   */
  public void setTitolo(String s) {
    getLabel2().setText(s);
  }
}
