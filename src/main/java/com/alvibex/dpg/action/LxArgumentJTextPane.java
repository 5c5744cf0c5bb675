package com.alvibex.dpg.action;

import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.swing.event.LxDocumentAdapter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.Color;
import java.awt.Shape;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * LxArgumentJTextPane is a JTextPane which tracks parameter text.
 */
class LxArgumentJTextPane extends JTextPane
{
   
   /** This data structure maintains a list of entries describing parameter
    * placeholders in the text document.  For this one dimensional list,
    * each position is formed into a two dimensional array.  The first dimension
    * holds an array of two positions which describe the start location and the
    * end location for a specific entry.
    */
   private Position [][] m_positionList;
   
   /** The style used to show when the document text corresponds to a model parameter */
   private Style m_parameterStyle;
   
   /** The style used to show the document text is not a parameter. */
   private Style m_normalStyle;

   /** Tracks when a document change is from the model (programmatic) or from the user via
    * component's UI. */
   private boolean m_isProgrammaticDocumentChange = false;
   
   /** The dot position before the last cursor position change */
   transient int m_previousDot = -1;
   
   /**
    * Column 1 of each row holds the placeholder text that updatePositionList searches for in the
    * document.
    */
   String [][] m_paramStrings;
   
   /**
    * Built on the pane's own StyleContext so that the normal and parameter styles belong to this
    * document.
    */
   DefaultStyledDocument m_doc;
   
   
   /**
    * Constructor.  Initializes this {@code LxArgumentJTextPane}.
    *
    * @param text               Document text (may be null)
    * @param paramDatabase      Parameter database
    */
   LxArgumentJTextPane ( String text, String [][] paramDatabase )
   {
      super();
      
      m_paramStrings = paramDatabase;
      
      StyleContext sc = new StyleContext();
      Style defaultStyle = sc.getStyle ( StyleContext.DEFAULT_STYLE );
      m_normalStyle = sc.addStyle ( "normal", defaultStyle );
      m_parameterStyle = sc.addStyle ( "paramStyle", defaultStyle );
      // Parameter text is shown bold and in pure blue (0, 0, 255).
      StyleConstants.setBold ( m_parameterStyle, true );
      Color linkColor = new Color ( 0, 0, 255 );
      StyleConstants.setForeground ( m_parameterStyle, linkColor );
      
      m_doc = new DefaultStyledDocument ( sc );
      
      // Views for content and paragraph elements come from the wrapper kit, and everything else is
      // delegated to the pane's original kit. setEditorKit installs a fresh default document, so
      // setDocument must follow it or m_doc would be discarded.
      EditorKit ek = new LxCaretAdjustingEditorKit ( getEditorKit() );
      
      setEditorKit ( ek );
      setDocument ( m_doc );

      // With null or empty text, the resource template is used instead, with the parameter
      // database substituted into it.
      if ( text == null || text.length() == 0 )
      {
         text = LxStringUtility.substitute ( LxEventReactMgrResources.rb.getString ( 48 ), paramDatabase );
      }
      
      // Runs the overriding setText, which builds m_positionList. This happens before the document
      // listener is added, so the listener can rely on the list being non-null and the initial
      // text never reaches it.
      setText ( text );

      addCaretListener ( new CaretListener() 
      {
         public void caretUpdate (final CaretEvent evt) 
         {
            // Remembers the last caret offset so that adjustPosition can tell a backward move from
            // a forward one.
            m_previousDot = evt.getDot();
         }
      } );
      
      getDocument().addDocumentListener ( new LxDocumentAdapter ()
      {
         public void documentChanged ( final DocumentEvent e )
         {
            // Changing the document via this handler will result in
            // document change events being fired.  To avoid infinite
            // recursion, ignore those events which result from processing
            // changes here.
            if ( m_isProgrammaticDocumentChange ) return;
            
            // If the change results in an invalid parameter entry, fix it up
            // by undoing that part of the change.  The edit must be performed after
            // any concurrent edits in the AWT thread have been processed, so the 
            // edit will be processed via the SwingUtilities.invokeLater method
            SwingUtilities.invokeLater ( 
                  new Runnable()
                  {
                     public void run()
                     {
                        // Waits on the document's monitor before comparing the edit with the
                        // parameter positions.
                        synchronized ( getDocument() )
                        {
                           // Get the offset and end offset of the edit so it
                           // can be compared with the offsets of the parameter entries
                           int editOffset = e.getOffset();
                           int editEndOffset = editOffset + e.getLength();
                           
                           for ( int idx = 0; idx < m_positionList.length; idx++ )
                           {
                              // Get the start and end position for the parameter entry
                              //    in this position list index
                              int start = m_positionList [ idx ] [ 0 ].getOffset();
                              int end = m_positionList [ idx ] [ 1 ].getOffset();
                              
                              // Positions collapse to one offset when the text between them has
                              // been deleted. The list is then rebuilt rather than checked
                              // further.
                              if ( start == end )
                              {
                                 // The position list is stale; rebuild it
                                 updatePositionList();
                                 
                                 // Bail out, nothing left to do
                                 break;
                              }
                              // If the start offset doesn't overlap the edit offset,
                              // don't check it.
                              if ( editOffset != 0 || start != 0 ||
                                   e.getType().equals ( DocumentEvent.EventType.REMOVE ) )
                              {
                                 // Any edit that lies within a parameter, or ends just past its
                                 // last character, is rejected. For example, with a parameter at
                                 // 10..14, typing one character at 12 is undone.
                                 if ( editOffset >= start && editEndOffset <= ( end + 1 ) )
                                 {
                                    m_isProgrammaticDocumentChange = true;
                                    // If the edit was an insert, invalidate it.
                                    if ( e.getType().equals ( DocumentEvent.EventType.INSERT ) || 
                                         e.getType().equals ( DocumentEvent.EventType.CHANGE ) )
                                    {
                                       ( ( AbstractDocument.DefaultDocumentEvent ) e ).undo();
                                    }
                                    else
                                    {
                                       // Undo the removal of the text from the document;
                                       ( ( AbstractDocument.DefaultDocumentEvent )e ).undo();
                                       end = m_positionList [ idx ] [ 1 ].getOffset();
                                       
                                       // remove the parameter text from the document so
                                       // the document maintains only valid content.
                                       try
                                       {
                                          // end is the offset of the parameter's last character,
                                          // hence the +1. A parameter at 10..14 removes 5
                                          // characters.
                                          getDocument().remove ( start, end - start + 1 );
                                       }
                                       catch ( BadLocationException ble )
                                       {
                                       }
                                    }
                                    m_isProgrammaticDocumentChange = false;
                                 }
                              }
                              else
                              {
                                 // At this point the position item is a text block
                                 // starting at position zero.  The position item will
                                 // need to be extended, as a consequence of the
                                 // user entering new text at the front of the document.
                                 try
                                 {
                                    // Move the start of the entry to the end of the edit.
                                    m_positionList [ idx ] [ 0 ] = 
                                       m_doc.createPosition ( editEndOffset );
                                    
                                    // Only invalid position entries are replaced
                                    // with new position entries
                                 }
                                 catch ( BadLocationException ble )
                                 {
                                 }
                                 // Break out of the loop.  After this event, the 
                                 // position list will be valid.
                                 break;
                              }
                           }
                           // Set the text of any inserted text to normal style.
                           if ( e.getType().equals ( DocumentEvent.EventType.INSERT ) )
                           {
                              m_isProgrammaticDocumentChange = true;              
                              m_doc.setCharacterAttributes ( editOffset, e.getLength(), 
                                    m_normalStyle, true );
                              m_isProgrammaticDocumentChange = false;
                           }
                        }
                     }
                  } );
         }
      } );
   }
   
   /**
    * This method overrides JTextPane.setText() to ensure that the list of currently
    * known parameter data structure are kept up to date.
    *
    * @param text String the new text for the document
    */
   public void setText ( String text )
   {
      setProgrammaticDocumentChange ( true );
      // The flag keeps the document listener from reacting to the replacement text.
      super.setText ( text );

      updatePositionList();
      setProgrammaticDocumentChange ( false );
   }
   
   /**
    * Inserts a parameter into the document.
    *
    * @param text Text to insert into the document
    */
   public void insertParameterText ( final String text )
   {
      try
      {
         setProgrammaticDocumentChange ( true );
         Caret c = getCaret();
         // Dot and mark are put in order so that a selection made in either direction is replaced
         // by the parameter.
         int dot = Math.min ( c.getDot(), c.getMark() );
         int mark = Math.max ( c.getDot(), c.getMark() );
         m_doc.remove ( dot, mark - dot );
         m_doc.insertString ( dot, text, m_parameterStyle );
      }
      catch ( BadLocationException ble )
      {
      }
      finally
      {
         setProgrammaticDocumentChange ( false );
      }
      // Called after the flag is cleared. updatePositionList sets the flag itself around its
      // restyling.
      updatePositionList();
   }
   
   /**
    * Set the programmatic document change state.
    *
    * @param isProgrammatic indicates the change is NOT from this component's UI
    */
   void setProgrammaticDocumentChange ( boolean isProgrammatic )
   {
      m_isProgrammaticDocumentChange = isProgrammatic;
   }
   
   /**
    * Update the list of positions which represent where the parameters are located with
    * the document.  This method assumes that the format of the document is compatible with
    * what this class expects.  The document must not contain any text which contains any 
    * part of a parameter string.  
    */
   private void updatePositionList()
   {
      // The list is rebuilt from scratch on every call, so positions from earlier calls are
      // dropped.
      Position [][] newList = new Position [ 0 ][ 2 ];
      
      try
      {
         int offset = m_doc.getStartPosition().getOffset();
         int endOffset = m_doc.getEndPosition().getOffset() - offset;
         
         String value = m_doc.getText ( offset, endOffset );
         
         for ( int idx = 0; idx < m_paramStrings.length; idx++ )
         {
            String subStr = m_paramStrings [ idx ] [ 1 ];
            int fromIndex = -1;
            
            while ( true )
            {
               // fromIndex starts at -1, so the first search begins at offset 0. Each later search
               // starts one character past the previous hit.
               fromIndex = value.indexOf ( subStr, fromIndex + 1 );
               
               if ( fromIndex == -1 ) break;
               
               boolean found = false;
               // A hit at an offset that is already listed is not added twice. The first parameter
               // string matching there keeps that slot.
               for ( int jdx = 0; jdx < newList.length; jdx++ )
               {
                  if ( fromIndex == newList [ jdx ] [ 0 ].getOffset() )
                  {
                     found = true;
                     break;
                  }
               }
               
               if ( !found )
               {
                  Position [][] entry = new Position [ 1 ] [ 2 ];
                  
                  entry [ 0 ][ 0 ] = m_doc.createPosition ( fromIndex );
                  // The end position marks the last character, not one past it. A 5-character
                  // placeholder found at 10 gets positions 10 and 14.
                  entry [ 0 ][ 1 ] = m_doc.createPosition ( fromIndex + subStr.length() -1 );
                  
                  // Apply the parameter style to each change.
                  m_isProgrammaticDocumentChange = true;
                  m_doc.setCharacterAttributes ( fromIndex, subStr.length(), m_parameterStyle, true );
                  m_isProgrammaticDocumentChange = false;
                  
                  newList =
                     ( Position [][] ) LxCollectionUtility.concatenate ( newList,
                           entry, Position [].class );
               }
               else
               {
                  // Already known; stop searching for this parameter string
                  break;
               }
            }
         }
      }
      catch ( BadLocationException ex )
      {
      }
      // The list is replaced only here. A BadLocationException keeps whatever entries were
      // collected before it.
      m_positionList = newList;
   }
   
   /**
    * Extended StyledEditorKit.  This editor kit updates the ViewFactory to install a 
    * 'sticky' caret.  The caret stops at the
    * beginning and end of the parameters if the user is moving the caret past it.
    */
   class LxCaretAdjustingEditorKit extends StyledEditorKit 
   {
      private EditorKit m_delegateEditor;
      
      /**
       * The ViewFactory shall be used as part of this class's 'sticky' caret behavior.
       */
      private final ViewFactory m_factory = new ViewFactory()
      {
         // Content elements get the caret-adjusting label view and paragraph elements get the
         // caret-adjusting paragraph view.
         public View create ( Element elem )
         {
            String kind = elem.getName();
            if ( kind != null )
            {
               if ( kind.equals ( AbstractDocument.ContentElementName ) )
               {
                  return new LxCaretLabelView ( elem );
               }
               else if ( kind.equals ( AbstractDocument.ParagraphElementName ) )
               {
                  return new LxParagraphLabelView ( elem );
               }
            }
            return m_delegateEditor.getViewFactory().create ( elem );
         }
      };
      
      LxCaretAdjustingEditorKit ( final EditorKit delegateEditor )
      {
         super();
         m_delegateEditor = delegateEditor;
      }
      
      public ViewFactory getViewFactory()
      {
         return m_factory;
      }
   }
   
   class LxParagraphLabelView extends ParagraphView
   {
      LxParagraphLabelView ( Element elem )
      {
         super ( elem );
      }

      /**
       * Keyboard caret movement and mouse placement (viewToModel) both go through adjustPosition,
       * so the caret cannot stop inside a parameter.
       */
      public int getNextVisualPositionFrom ( int pos, Position.Bias b,
            Shape a, int direction, Position.Bias[] biasRet ) throws BadLocationException
      {
         int newPos = super.getNextVisualPositionFrom ( pos, b, a,
               direction, biasRet );
         
         return adjustPosition ( newPos );
      }
      
      public int viewToModel ( float fx, float fy, Shape a, Position.Bias[] bias ) 
      {
         int viewToModel = super.viewToModel ( fx, fy, a, bias );
         
         return adjustPosition ( viewToModel );
      }
   }
   
   class LxCaretLabelView extends LabelView
   {
      LxCaretLabelView ( Element elem )
      {
         super ( elem );
      }

      public int getNextVisualPositionFrom ( int pos, Position.Bias b,
            Shape a, int direction, Position.Bias[] biasRet ) throws BadLocationException
      {
         // dflt nextVisualPositionFrom
         int newPos = super.getNextVisualPositionFrom ( pos, b, a,
               direction, biasRet );
         return adjustPosition ( newPos );
      }
      
      public int viewToModel ( float fx, float fy, Shape a, Position.Bias[] bias ) 
      {
         int viewToModel = super.viewToModel ( fx, fy, a, bias );
         
         return adjustPosition ( viewToModel );
      }
   }
   
   /**
    * Given the caret's current position from the model, alter it based on the currently 
    * known positions of the details format parameters.
    *
    * @param absoluteOffset The position of the caret offset from the model
    * @return The new position for the caret if within a parameter
    */
   protected int adjustPosition ( int absoluteOffset )
   {
      // -1 when the caret moved backwards, so it stops at the parameter start
      int arrowKeyMoveOutside = 
         ( m_previousDot != -1 && ( ( m_previousDot ) > ( absoluteOffset ) ) ? -1 : 1 );
      for ( int idx = 0; idx < m_positionList.length; idx++ )
      {
         int start = m_positionList [ idx ][ 0 ].getOffset();
         int end = m_positionList [ idx ][ 1 ].getOffset();
         
         // Only offsets strictly after the start and up to the end count as inside, so the caret
         // may sit just before a parameter. With a parameter at 10..14, a forward move to 12 lands
         // on 15 and a backward move lands on 10.
         if ( start < absoluteOffset && ( end >= absoluteOffset ) )
         {
            if ( arrowKeyMoveOutside == -1 )
            {
               return start;
            }
            return end + 1;
         }
      }
      // Offsets outside every parameter are returned unchanged.
      return absoluteOffset;
   }
}
