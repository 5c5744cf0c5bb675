package com.alvibex.dpg.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * A LxJOptionPane is used to provide standard dialogs that present a 
 * message to the user and require a response.
 * <p>
 * The static "MLL" variants wrap messages longer than MESSAGE_WIDTH
 * characters in an LxMultiLineLabel. createFrame() hosts the pane in a
 * JFrame instead of a dialog.
 */

public class LxJOptionPane
  extends JOptionPane
{
  //============================================================================
  // Constants
  //----------------------------------------------------------------------------
  public final static int MESSAGE_WIDTH = 40;

  //============================================================================
  // New Constructors and methods
  //============================================================================
  public LxJOptionPane(Object message) {
    super(message);
  }

  public LxJOptionPane(Object message,
                        int messageType) {
    super(message,messageType);
  }

  public LxJOptionPane(Object message,
                        int messageType,
                        int optionType) {
    super(message,messageType, optionType);
  }

  public LxJOptionPane(Object message,
                        int messageType,
                        int optionType,
                        Icon icon) {
    super(message, messageType, optionType, icon);
  }

  public LxJOptionPane(Object message,
                        int messageType,
                        int optionType,
                        Icon icon,
                        Object[] options) {
    super( message, messageType, optionType, icon, options );
  }

  public LxJOptionPane(Object message,
                        int messageType,
                        int optionType,
                        Icon icon,
                        Object[] options,
                        Object initialValue) {
    super( message, messageType, optionType,icon,options,initialValue);
  }

  //============================================================================
  // Modifed Static Calls : showConfirmDialog...
  //============================================================================
  /**
   * Not supported; always throws.
   *
   * @exception RuntimeException
   */
  public static int showConfirmDialog(Component parentComponent, 
                    Object message) throws RuntimeException {
      // Static methods are hidden, not overridden. Only calls written against LxJOptionPane reach
      // these versions; calls through JOptionPane go to the library's own. The forms without a
      // title always throw.
      throw new RuntimeException("THIS METHOD IS NOT SUPPORTED!");
  }

  /**
   * Brings up a dialog with a title and a question.  
   * It does not show an icon.
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   *
   * @return an integer indicating the option chosen by the user
   */
  public static int showConfirmDialog(Component parentComponent, 
            Object message, String title, 
            int optionType) 
  {
    // Defaults the message type to QUESTION_MESSAGE.
    return showConfirmDialog(parentComponent, message, title, 
                 optionType, QUESTION_MESSAGE);
  }

  /**
   * Brings up a dialog with a title and a question.  
   * It does not show an icon.
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   *
   * @return an integer indicating the option chosen by the user
   */
  public static int showConfirmDialogMLL(
    Component parentComponent, String msg, 
    String title,int optionType) 
  {
    // The MLL forms wrap a string longer than MESSAGE_WIDTH in an LxMultiLineLabel; msg must not
    // be null.
    return showConfirmDialog(parentComponent, getMessageObject(msg), title, 
                 optionType, QUESTION_MESSAGE);
  }

  /**
   * Brings up a dialog with a title and a question.  
   * It does not show an icon.
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param message          message to show
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   *
   * @param messageType      an integer designating the kind of message this is:
   *			     PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *			     QUESTION_MESSAGE, or ERROR_MESSAGE
   *
   * @return an integer indicating the option chosen by the user, or
   *		CLOSED_OPTION if the user closed the dialog
   */
  public static int showConfirmDialog(Component parentComponent, 
                        Object message, String title, 
                int optionType, int messageType) 
  {
      // A null icon lets the look and feel choose one from messageType.
      return showConfirmDialog(parentComponent, message, title, 
              optionType, messageType, null);
  }

  /**
   * Brings up a dialog with a title and a question.  
   * It does not show an icon.
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param msg              The string to put in the box.
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   *
   * @param messageType      an integer designating the kind of message this is:
   *			     PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *			     QUESTION_MESSAGE, or ERROR_MESSAGE
   *
   * @return an integer indicating the option chosen by the user, or
   *		CLOSED_OPTION if the user closed the dialog
   */
  public static int showConfirmDialogMLL(
    Component parentComponent, String msg,
    String title, int optionType, int messageType )
  {

    return showConfirmDialog(
      parentComponent, getMessageObject(msg), title, 
                 optionType, messageType, null);
  }

  /**
   * Brings up a dialog with a specified icon, a title, and a question.  
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param message          message to show
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   *
   * @param messageType      an integer designating the kind of message this is,
   * 			     primarily used to determine the icon from the
   *			     pluggable Look and Feel: PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *			     QUESTION_MESSAGE, or ERROR_MESSAGE
   * @param icon             Icon to display in the dialog that helps the
		   	     user identify the kind of message that is being
			     displayed
   *
   * @return an integer indicating the option chosen by the user, or
   *		CLOSED_OPTION if the user closed the dialog
   */
  public static int showConfirmDialog(Component parentComponent, 
				      Object message, String title, 
				      int optionType, int messageType, 
				      Icon icon) 
  {
    // Every confirm variant ends in showOptionDialog() with no custom options. The result is
    // therefore the Integer of the pressed standard button, or CLOSED_OPTION.
    return showOptionDialog(parentComponent, message, title, 
			    optionType, messageType, icon, null, null);
  }
  
  /**
   * Brings up a dialog with a specified icon, a title, and a question.  
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param msg              message to show
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   *
   * @param messageType      an integer designating the kind of message this is,
   * 			     primarily used to determine the icon from the
   *			     pluggable Look and Feel: PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *			     QUESTION_MESSAGE, or ERROR_MESSAGE
   * @param icon             Icon to display in the dialog that helps the
		   	     user identify the kind of message that is being
			     displayed
   *
   * @return an integer indicating the option chosen by the user, or
   *		CLOSED_OPTION if the user closed the dialog
   */
  public static int showConfirmDialogMLL(Component parentComponent, 
                String msg, String title, 
                int optionType, int messageType, 
                Icon icon) 
  {
  return showOptionDialog(parentComponent, getMessageObject(msg), 
                              title, optionType, messageType, icon, null, null);
  }

  //============================================================================
  // Modifed Static Calls : showInputDialog...
  //============================================================================
  /**
   * Not supported; always throws.
   *
   * @exception RuntimeException
   */
  public static String showInputDialog( Object message )
		  throws RuntimeException
  {
    throw new RuntimeException("THIS METHOD IS NOT SUPPORTED!");
  }

  /**
   * Not supported; always throws.
   *
   * @exception RuntimeException
   */
  public static String showInputDialog( Component parentComponent, 
					Object message ) 
		throws RuntimeException
  {
    throw new RuntimeException("THIS METHOD IS NOT SUPPORTED!");
  }

 /**
   * Shows a dialog requesting input from the user.
   *
   * @param parentComponent  determines the Frame in which the dialog is
   *				displayed; if null, or if the parentComponent
   *				has no Frame, a default Frame is used
   * @param message          Object to display
   * @param title		   the title string for the dialog
   * @param messageType      the type of message to be displayed: ERROR_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *				     QUESTION_MESSAGE, or PLAIN_MESSAGE
   *
   * @return String 	The string is what is in the text field of the dialog,
   * 			or null if the dialog was cancelled.
   */
  public static String showInputDialog( Component parentComponent,
					Object message, 
					String title, 
					int messageType ) 
  {

    // The cast holds because no selection values are passed, so the pane shows a text field whose
    // input is a String.
    return (String)showInputDialog(parentComponent, message, title, 
				 messageType, null, null, null);
  }

  /**
   * Shows a dialog requesting input from the user 
   * and parented to parentComponent.
   *
   * @param parentComponent  determines the Frame in which the dialog is
   *				displayed; if null, or if the parentComponent
   *				has no Frame, a default Frame is used
   * @param message          Object to display
   * @param title		   the title string for the dialog
   * @param messageType      the type of message to be displayed: ERROR_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *				     QUESTION_MESSAGE, or PLAIN_MESSAGE
   * @param icon             Icon image to display 
   * @param selectionValues  Array of Objects used with a combo box
   * @param initialSelectionValue Object used as the initial value for
   *                         the users input.
   * @return object selected from the selection values or the input text 
	     typed into the field.
   */
  public static Object showInputDialog( Component parentComponent,
					Object message, 
					String title, 
					int messageType, 
					Icon icon, 
					Object[] selectionValues, 
					Object initialSelectionValue) 
  {
    // A plain JOptionPane, not this class. When selectionValues is given, the user picks one of
    // them instead of typing.
    JOptionPane pane = new JOptionPane(message, messageType, 
				    OK_CANCEL_OPTION, 
				    icon, null, null);
      pane.setWantsInput(true);
      pane.setSelectionValues(selectionValues);
      pane.setInitialSelectionValue(initialSelectionValue);
      
      // createDialog() gives a modal dialog, so show() below blocks until the user answers.
      JDialog dialog = pane.createDialog(parentComponent, title);

      // Note: You may not have thought it necessary to get require both
      //       invalidate() and pack() but it is.
      Object msgObj = pane.getMessage();
      if( msgObj instanceof Component )
      {
        ((Component) msgObj ).invalidate();
        dialog.pack();
      }

      // Puts focus on the input field or initial selection before the dialog appears.
      pane.selectInitialValue();
      dialog.show();
      
      dialog.dispose();
      Object inputValue = pane.getInputValue();
      // The input value stays UNINITIALIZED_VALUE when the dialog is cancelled or closed; that
      // case is reported as null.
      if(inputValue == UNINITIALIZED_VALUE) {
        return null;
      }
      return inputValue;
  }

  //============================================================================
  // Modifed Static Calls : showMessageDialog...
  //============================================================================
  /**
   * Not supported; always throws.
   *
   * @exception RuntimeException
   */
  public static void showMessageDialog( Component parentComponent, 
					Object message ) 
    throws RuntimeException
  {
    throw new RuntimeException("THIS METHOD IS NOT SUPPORTED!");
  }

  /**
   * Brings up a dialog that displays a message using a default 
   * icon determined by the messageType parameter.
   */
  public static void showMessageDialog( Component parentComponent,
					Object message, 
					String title, 
					int messageType )
  {
    // No icon is passed, so the look and feel chooses one from messageType.
    showMessageDialog(parentComponent, message, title, messageType, null);
  }

  /**
   * Brings up a dialog that displays a message using a default 
   * icon determined by the messageType parameter.
   */
  public static void showMessageDialogMLL( Component parentComponent,
					String message, 
					String title, 
					int messageType )
  {
    showMessageDialog(
      parentComponent, getMessageObject(message), 
      title, messageType, null);
  }

  /**
   * Brings up a dialog displaying a message.  
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param message          message to show
   * @param title            title of the dialog
   * @param messageType      an integer designating the kind of message this is,
   *			     primarily used to determine the icon from the
   *			     pluggable Look and Feel: PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *			     QUESTION_MESSAGE, or ERROR_MESSAGE
   * @param icon             Icon to display in the dialog that helps the
		   	     user identify the kind of message that is being
			     displayed
   */
  public static void showMessageDialog( Component parentComponent,
					Object message, 
					String title, 
					int messageType, 
					Icon icon )
  {
      // A message dialog offers only the default button, and its result is dropped.
      showOptionDialog(parentComponent, message, title, 
		     DEFAULT_OPTION, messageType, icon, null, null);
  }

  /**
   * Brings up a dialog displaying a message.  
   * 
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param message          message to show
   * @param title            title of the dialog
   * @param messageType      an integer designating the kind of message this is,
   *			     primarily used to determine the icon from the
   *			     pluggable Look and Feel: PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *			     QUESTION_MESSAGE, or ERROR_MESSAGE
   * @param icon             Icon to display in the dialog that helps the
		   	     user identify the kind of message that is being
			     displayed
   */
  public static void showMessageDialogMLL( 
    Component parentComponent, String message, 
    String title, int messageType, Icon icon )
  {
      showOptionDialog(
        parentComponent, 
        getMessageObject( message ), title, 
        DEFAULT_OPTION, messageType, icon, null, null);
  }

  //============================================================================
  // Modifed Static Calls : ShowOptionDialog
  //============================================================================
  /**
   * Brings up a dialog with a specified icon, where the initial
   * choice is determined by the initialValue parameter and 
   * the number of choices is determined by the optionType parameter.
   * <p>
   * If optionType is YES_NO_OPTION, or YES_NO_CANCEL_OPTION
   * and the options parameter is null, then the options are 
   * supplied by the look and feel.
   * <p>
   * The messageType parameter is primarily used to supply a 
   * default icon from the look and feel.
   *
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param message          message to show
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or 
   *				     YES_NO_CANCEL_OPTION
   *				     or OK_CANCEL_OPTION
   * @param messageType      an integer designating the kind of message this is,
   *			     primarily used to determine the icon from the
   *			     pluggable Look and Feel: PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *				     QUESTION_MESSAGE, or ERROR_MESSAGE
   * @param icon             Icon to display in the dialog that helps the
   *			     user identify the kind of message that is being
   *			     displayed
   * @param options          an array of Objects to be displayed as 
   *			     the choices
   * @param initialValue     the object that represents the default selection
   *			     from the choices
   */
  public static int showOptionDialog(Component parentComponent,
		Object message, String title, int optionType, int messageType,
		Icon icon, Object[] options, Object initialValue)
  {
      // Unlike showInputDialog(), this builds an LxJOptionPane.
      LxJOptionPane pane = new LxJOptionPane(message, messageType, 
				    optionType, icon, options, initialValue);

      pane.setInitialValue(initialValue);

      JDialog dialog = pane.createDialog(parentComponent, title);

      // Note: You may not have thought it necessary to get require both
      //       invalidate() and pack() but it is.
      Object msgObj = pane.getMessage();
      if( msgObj instanceof Component )
      {
        ((Component) msgObj ).invalidate();
        dialog.pack();
      }

      pane.selectInitialValue();
      // Blocks until the modal dialog is closed.
      dialog.show();

      dialog.dispose();
      Object selectedValue = pane.getValue();
      
      // null means the user closed the dialog without pressing a button.
      if(selectedValue == null)
      {
          return CLOSED_OPTION;
      }
      if(options == null) 
      {
          // Without custom options the value is the Integer of the standard button, such as
          // YES_OPTION or NO_OPTION.
          if(selectedValue instanceof Integer) {
	        return ((Integer)selectedValue).intValue();
	    }
          return CLOSED_OPTION;
      }
      for(int counter = 0, maxCounter = options.length;
          counter < maxCounter; counter++) 
      {
          // With custom options the result is the index of the pressed one, and a value matching
          // none gives CLOSED_OPTION. Entries of options must not be null, or equals() throws.
          if(options[counter].equals(selectedValue))
	    {
	  return counter;
	}
      }
      return CLOSED_OPTION;
  }

  /**
   * Brings up a dialog with a specified icon, where the initial
   * choice is determined by the initialValue parameter and 
   * the number of choices is determined by the optionType parameter.
   *
   * @param parentComponent  determines the Frame in which the dialog is
   *		displayed; if null, or if the parentComponent has no Frame, a 
   *		default Frame is used
   * @param msg              message to show
   * @param title            title of the dialog
   * @param optionType       an integer designating the options available
   *			     on the dialog: YES_NO_OPTION, or 
   *				     YES_NO_CANCEL_OPTION
   *				     or OK_CANCEL_OPTION
   * @param messageType      an integer designating the kind of message this is,
   *			     primarily used to determine the icon from the
   *			     pluggable Look and Feel: PLAIN_MESSAGE,
   *			     INFORMATION_MESSAGE, WARNING_MESSAGE,
   *				     QUESTION_MESSAGE, or ERROR_MESSAGE
   * @param icon             Icon to display in the dialog that helps the
   *			     user identify the kind of message that is being
   *			     displayed
   * @param options          an array of Objects to be displayed as 
   *			     the choices
   * @param initialValue     the object that represents the default selection
   *			     from the choices
   */
  public static int showOptionDialogMLL(
    Component parentComponent,
    String msg, String title, int optionType, int messageType,
    Icon icon, Object[] options, Object initialValue)
  {
      return showOptionDialog(
        parentComponent, 
        getMessageObject(msg), title, optionType, messageType,
        icon, options, initialValue);
  }

  //============================================================================
  // createFrame()
  //----------------------------------------------------------------------------
  // This method creates and configures a JFrame to contain a JOptionPane.
  public JFrame createFrame(String title) 
  {
    // Unlike createDialog(), the frame is not modal, so showing it returns at once; the choice is
    // read from getValue() after it closes.
    JFrame frame = new JFrame(title);
      Container contentPane = frame.getContentPane();
      contentPane.setLayout(new BorderLayout());
      contentPane.add(this, BorderLayout.CENTER);
      // Sizes the frame to this pane's preferred size.
      frame.pack();
      frame.addWindowListener( 
        new WindowAdapter() {
	  // selectInitialValue() runs on the first activation only, so later activations do not pull
	  // focus back.
	  boolean gotFocus = false;
        public void windowClosing(WindowEvent we) {
	    // Closing the window sets the value to null, so getValue() reports no choice. If the value
	    // was still unset, this change also reaches the property listener below.
	    setValue(null);
	}
        public void windowActivated(WindowEvent we) {
            if(!gotFocus) {
	        selectInitialValue();
	        gotFocus = true;
	    }
	}
     });
      this.addPropertyChangeListener(
        new PropertyChangeListener() 
        {
        public void propertyChange(PropertyChangeEvent e) 
        {
          // Hides and disposes the frame once a button sets the value or input value, but only
          // while the frame is visible. Value changes made before it is shown therefore do not
          // dispose it.
          if (frame.isVisible() 
            && (e.getSource() == LxJOptionPane.this)
            && (e.getPropertyName().equals(VALUE_PROPERTY) 
            || e.getPropertyName().equals(INPUT_VALUE_PROPERTY)))
	    {
	        frame.setVisible(false);
	      frame.dispose();
	  }
      }
      });
  return frame;
  }

  private static Object getMessageObject( String msg )
  {
    Object message = msg ;

    // Strings of up to 40 characters stay a plain String; from 41 characters on they become an
    // LxMultiLineLabel wrapped at 40. A null msg throws NullPointerException here.
    if( msg.length() > LxJOptionPane.MESSAGE_WIDTH )
    {
      message = new LxMultiLineLabel( msg, LxJOptionPane.MESSAGE_WIDTH);
    }
    
    return message;
  }


}
