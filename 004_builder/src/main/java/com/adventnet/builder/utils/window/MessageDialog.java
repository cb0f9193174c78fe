/*
 * Modal dialog with an editable, word-wrapped text area and OK, Cancel and Clear buttons. setUp
 * builds the layout and wires every button to the given listener by action command. The
 * no-argument constructor passes the dialog itself, whose actionPerformed hides it on OK or Cancel
 * and empties the text on Clear. The text can still be read through getText after the dialog is
 * hidden.
 */
package com.adventnet.builder.utils.window;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Popup message dialog .
 */
public class MessageDialog extends CustomDialog implements ActionListener {
    private JTextArea messageArea = new JTextArea();

  public MessageDialog() {
    setUp("Message",this);
  }

  /**
   * The listener must also implement ActionListener, because setUp casts it, and any other type
   * makes that cast throw ClassCastException.
   */
  public MessageDialog(String title, EventListener listener) {
    setUp(title,listener);
  }

  public void actionPerformed(ActionEvent ae) {
    String ac = ae.getActionCommand();
    // Buttons are told apart by action command rather than by source, so an outside listener can
    // match on the same three strings.
    if ( ac.equals ("messageOk") ) {
      getText();
      setVisible (false);
    }
    else if ( ac.equals("messageCancel") ) {
      setVisible (false);
    }
    else if ( ac.equals("messageClear") ) {
      setText("");
    }
  }
  public String getText() {
    return (messageArea.getText());
  }

  public static void main ( String s[] ) {
    MessageDialog msgDia = new MessageDialog() ;
    msgDia.setSize(300,230);
    // Because setUp makes the dialog modal, this call blocks until OK or Cancel hides it.
    msgDia.setVisible(true) ;
  }

  public void setText(String text) {
    messageArea.setText(text);
  }

  public void setUp( String title, EventListener listener) {
    setModal(true);
    messageArea.setLineWrap(true);
    messageArea.setWrapStyleWord(true);

    JScrollPane j_pane = new JScrollPane(messageArea);

    JPanel messagePanel = new JPanel();
    messagePanel.setLayout ( new BorderLayout() );
    messagePanel.add(j_pane);
    messagePanel.setBorder ( new TitledBorder(title) );
    getContentPane().add (messagePanel, BorderLayout.CENTER );

    JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    JButton okButton = new JButton( "OK" );
    okButton.setActionCommand("messageOk");
    okButton.addActionListener((ActionListener)listener);
    buttonPanel.add(okButton);

    JButton cancelButton = new JButton( "Cancel" );
    cancelButton.setActionCommand("messageCancel");
    cancelButton.addActionListener((ActionListener)listener);
    buttonPanel.add(cancelButton);

    JButton clearButton = new JButton( "Clear" );
    clearButton.setActionCommand("messageClear");
    clearButton.addActionListener((ActionListener)listener);
    buttonPanel.add(clearButton);

    getContentPane().add(buttonPanel,BorderLayout.SOUTH);
  }
}
