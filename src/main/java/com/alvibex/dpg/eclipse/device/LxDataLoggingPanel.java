/*
 * A Swing panel for editing a device's data-logging settings: which parametric features get
 * logged, and where and how often the log file is written. initPanel builds two stacked
 * sub-panels. The upper one moves features between an "available" list and a "selected" list; the
 * lower one shows the log path and three numeric spinner fields. propertiesHaveChanged and
 * validateValues query both sub-panels, and loadProperties writes their state back into
 * LxDeviceProps under the dataLog* keys. initPanel must run before the other instance methods,
 * because the sub-panels are created there; only loadProperties tolerates them still being null.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.i18n.LxUnitsResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJTextFieldInt;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LxDataLoggingPanel extends JPanel {

	/**
	 * Captured in initPanel; used later for the remote-service check and for the home directory
	 * and file separator that build the default log directory.
	 */
	private LxServiceInfo m_myServiceInfo;
	/**
	 * Read by the inner panels while they are being built, to enable or disable the lists and
	 * spinners, so initPanel sets it before creating them.
	 */
	private boolean m_advancedFeatures;
	private MyParamPanel m_panelParameters;
	private MyLoggingPanel m_panelFileLogging;

	//------------------------------------------------------------------------
	public LxDataLoggingPanel() {
		super( );
	}

	//------------------------------------------------------------------------
	static public int getAvailParamCount( LxFeature[] features ) {
		int iRet = 0;
		if( null != features ) {
			int iFeatures = features.length;
			LxFeatureId featureID;
			LxFeatureDefinition featureDef;
			for( int i = 0; i < iFeatures; i++ ) {
				featureID = features[i].getFeatureId();
				try {
					featureDef = LxFeatureFactory.getFeatureDefinition( featureID );
					if( featureDef.isParametric() ) {
						iRet++;
					}
				} catch( LxFeatureException fex ) {
					// Setting the index to the length makes the loop test fail after the
					// increment, ending the scan early.
					i = iFeatures; //exits loop
				}						
			}
		}
		return iRet;
	}

	//------------------------------------------------------------------------
	public void initPanel( LxFeature[] features, LxGuiDevice guidev, LxServiceInfo serviceInfo ) {
		LxDeviceProps props;
		props = guidev.getProperties();
		m_myServiceInfo  = serviceInfo;		
		m_advancedFeatures = m_myServiceInfo.isAdvancedManagementEnabled();

		m_panelParameters = new MyParamPanel();
		m_panelParameters.initPanel( features, props );

		this.setLayout( new GridBagLayout() );
		GridBagConstraints gbC = new GridBagConstraints();

		// The parameter chooser takes all extra vertical space (weighty 1) and sits at the top of
		// row 0.
		gbC.weightx = 0.5; gbC.weighty = 1.0;
		gbC.anchor = GridBagConstraints.NORTH;
		gbC.fill = GridBagConstraints.BOTH;
		this.add( m_panelParameters, gbC );

		m_panelFileLogging = new MyLoggingPanel();
		m_panelFileLogging.initPanel( props, guidev );
		// The file panel goes on row 1 with weighty 0, so it keeps its preferred height at the
		// bottom.
		gbC.gridy = 1; gbC.weighty = 0;
		gbC.anchor = GridBagConstraints.SOUTH;
		gbC.fill = GridBagConstraints.BOTH;
		this.add( m_panelFileLogging, gbC );

		props = null;
	}

	//------------------------------------------------------------------------
	public boolean propertiesHaveChanged() {
		boolean bChanged = true;
		if( false == m_panelParameters.propertiesHaveChanged() ) {
			int iNum = m_panelParameters.m_selectedPanel.count();
			if( 0 < iNum ) {
				bChanged = m_panelFileLogging.propertiesHaveChanged();
			} else {
				bChanged = false;
			}
		}
		return bChanged;
	}

	//------------------------------------------------------------------------
	public boolean validateValues() {
		boolean bRet = false;
		if( propertiesHaveChanged() ) {
			if( m_panelParameters.validateValues() ) {
				bRet = m_panelFileLogging.validateValues();
			}
		} else {
			bRet = true;
		}
		return bRet;
	}

	//------------------------------------------------------------------------
	void loadProperties( LxDeviceProps props ) {
		if( null != m_panelParameters ) {
			m_panelParameters.loadProperties( props );
		}
		if( null != m_panelFileLogging ) {
			m_panelFileLogging.loadProperties( props );
		}
	}
	//------------------------------------------------------------------------
	private final class MyParamData {

		private LxFeatureId m_featureId;
		private LxFeatureDefinition m_featureDef;

		public MyParamData( final LxFeatureId fid, final LxFeatureDefinition fdef ) {
			m_featureId = fid;
			m_featureDef = fdef;
		}

		public final String toString() {
			return m_featureDef.getDisplayName();
		}

		public final String getDescription() {
			return m_featureDef.getDescription();
		}

		public final int getId() {
			return m_featureId.getId();
		}
	}

	//------------------------------------------------------------------------
	private final class MyListModel extends DefaultListModel {
		MyListModel() {
			super();
		}

		/**
		 * Linear scan for the first existing entry whose text is not less than the new one; the
		 * new element is inserted before it. With ["Current","Voltage"], adding "Power" compares
		 * >0 then <0 and lands at index 1. If the texts are equal, the loop stops without adding,
		 * so an element whose display name matches an existing one is not stored. Existing entries
		 * are cast to MyParamData.
		 */
		public final void addElement( final Object obj ) {
			String strNew = obj.toString();
			String strExist;
			int iExist = getSize();
			int iDiff;
			boolean brk = false;
			for( int i = 0; i < iExist && false == brk; i++ ) {
				strExist = ( (MyParamData) elementAt( i ) ).toString();
				iDiff = strNew.compareTo( strExist );
				if( 0 >= iDiff ) {
					if( 0 > iDiff ) {
						add( i, obj );
					}
					brk = true;
				}
			}
			if( false  == brk ) {
				super.addElement( obj );
			}
		}
	}

	//------------------------------------------------------------------------
	private final class MyParamPanel  extends JPanel implements ListSelectionListener  {

		private MyListPanel m_availPanel;
		private MyListPanel m_selectedPanel;
		private MyButtonPanel m_buttonPanel;
		/**
		 * The sorted model behind the available list, filled by loadAvailList before the list
		 * panel is created.
		 */
		private MyListModel m_listModel;

		MyParamPanel() {
			super( );
		}
		
		public boolean validateValues() {
			return true;
		}
		
		/**
		 * True once either list has run moveSelectionTo; moves that cancel each other out still
		 * count as a change.
		 */
		public boolean propertiesHaveChanged() {
			boolean bChanged = false;
			if( m_availPanel.changed() || m_selectedPanel.changed()	) {
				bChanged = true;
			}
			return bChanged;
		}

		/**
		 * Stores the selected ids in display order, each followed by a comma, e.g. "12,7,", or ""
		 * when nothing is selected.
		 */
		void loadProperties( LxDeviceProps props ) {
			String strParamData = m_selectedPanel.getParamString();
			props.put( "dataLogParamData", strParamData );
		}

		//Implements ListSelectionListener --------------------------
		public void valueChanged( ListSelectionEvent e ) {
			m_buttonPanel.updateButtonStatus();
		}

		//------------------------------------------------------------------------
		private final class MyListPanel extends JPanel {

			private MyList m_list;
			private DefaultListModel m_listModel;
			private JScrollPane m_scrollPane;
			private boolean m_flagUserDidSomething;

			//------------------------------------------------------------------------
			MyListPanel( String strTitle, DefaultListModel listModel ) {
				JLabel label;
				this.setBorder( BorderFactory.createEmptyBorder(1,1,1,1) );
				label = new JLabel( strTitle, SwingConstants.CENTER );

				m_listModel = listModel;
				m_list = new MyList( m_listModel );
				// With advanced features off, nothing can be selected, so updateButtonStatus keeps
				// both move buttons disabled.
				if( false == m_advancedFeatures ) {
					m_list.setEnabled( false );
				}
				// The prototype string fixes cell size independently of content. Together with 12
				// visible rows it determines the viewport size, so the row count must be set
				// before that size is copied to the scroll pane.
				m_list.setPrototypeCellValue( "Index 1234567890 (phase b)" );
				m_scrollPane = new JScrollPane( m_list );
				m_list.setVisibleRowCount( 12 );
				m_scrollPane.setPreferredSize( m_list.getPreferredScrollableViewportSize() );

				this.setLayout( new GridBagLayout() );
				GridBagConstraints gbC = new GridBagConstraints();
				gbC.weightx = 0.5;
				gbC.gridwidth = GridBagConstraints.REMAINDER;
				gbC.anchor = GridBagConstraints.NORTH;
				gbC.fill = GridBagConstraints.HORIZONTAL;
				this.add( label, gbC );
				gbC.gridy = 1;
				gbC.anchor = GridBagConstraints.SOUTH;
				gbC.fill = GridBagConstraints.BOTH;
				gbC.weighty = 1;
				gbC.gridheight = GridBagConstraints.REMAINDER;
				this.add( m_scrollPane, gbC );
				m_flagUserDidSomething = false;

				label = null;

			}		
			//------------------------------------------------------------------------
			public final boolean changed() {
				return m_flagUserDidSomething;		
			}
			
			//------------------------------------------------------------------------
			public final int count() {
				return m_listModel.getSize();
			}
			//------------------------------------------------------------------------
			public final boolean isSelection() {
				// getSelectedIndex returns -1 when nothing is selected.
				return ( 0 <= m_list.getSelectedIndex() );				
			}
			//------------------------------------------------------------------------
			public final MyParamData getItemAt( int iX ) {
				return (MyParamData) m_listModel.elementAt( iX );
			}
			//------------------------------------------------------------------------
			public String getParamString() {
				String strRet = null;
				int iNumEntries = count();
				MyParamData paramData;
				if( 0 < iNumEntries ) {
					StringBuffer buff = new StringBuffer();
					for( int i = 0; i < iNumEntries; i++ ) {
						paramData = getItemAt( i );
						buff.append( paramData.getId() );
						buff.append( ',' );
					}
					strRet = buff.toString();
					buff = null;
				} else {
					strRet = "";
				}

				return strRet;
			}
			//------------------------------------------------------------------------
			public final void moveSelectionTo( MyListPanel other ) {
				int indices[] = m_list.getSelectedIndices();
				int iX = indices.length;
				while( 0 < iX ) {
					iX--;
					moveItemTo( indices[iX], other );
				}
				m_flagUserDidSomething = true;
			}

			//------------------------------------------------------------------------
			private final void moveItemTo( int index, MyListPanel other ) {
				if( 0 <= index ) {
					MyParamData paramData;
					paramData = getItemAt( index );
					other.m_listModel.addElement( paramData );
					m_listModel.remove( index );
				}
			}

			//------------------------------------------------------------------------
			private final class MyList  extends JList {
				public MyList( final DefaultListModel listModel ) {
					super( listModel );
				}
				//------------------------------------------------------------------------
				public String getToolTipText( final MouseEvent e ) {
					return null;
				}
			}
		}	

		//------------------------------------------------------------------------
		private final class MyButtonPanel  extends JPanel implements ActionListener {

			private JButton m_buttonAdd;		
			private JButton m_buttonRemove;

			//------------------------------------------------------------------------
			MyButtonPanel() {
				this.setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
				this.setBorder( BorderFactory.createEmptyBorder( 1,1,1,1 ) );
				m_buttonAdd = new JButton( m_strSelect );
				m_buttonAdd.setEnabled( false );
				m_buttonAdd.addActionListener( this );
				m_buttonRemove = new JButton( m_strDeselect );
				m_buttonRemove.setEnabled( false );
				m_buttonRemove.addActionListener( this );
				this.add( m_buttonAdd );
				this.add( Box.createRigidArea(new Dimension(0,5)) );
				this.add( m_buttonRemove );
			}

			//------------------------------------------------------------------------
			//Implements ActionListener 
			public final void actionPerformed( ActionEvent e ) {
				Object obj = e.getSource();
				if( obj == m_buttonAdd ) {
					m_availPanel.moveSelectionTo( m_selectedPanel );
				} else if( obj == m_buttonRemove ) {
					m_selectedPanel.moveSelectionTo( m_availPanel );
				}
				updateButtonStatus();
			}

			//------------------------------------------------------------------------
			public final void updateButtonStatus() {
				boolean bEnable = false;
				if( null != m_selectedPanel ) {
					if( 0 < m_selectedPanel.count() ) {
						if( m_selectedPanel.isSelection() ) {
							bEnable = true;
						}
					}
				}
				m_buttonRemove.setEnabled( bEnable );
				bEnable = false;
				if( null != m_availPanel ) {
					if( 0 < m_availPanel.count() ) {
						if( m_availPanel.isSelection() ) {
							bEnable = true;
						}
					}
				}
				m_buttonAdd.setEnabled( bEnable );
			}

			//------------------------------------------------------------------------
			private final String m_strSelect = ">";		
			private final String m_strDeselect = "<";
		}	

		//------------------------------------------------------------------------
		protected void initPanel( LxFeature[] features, LxDeviceProps props ) {

			m_listModel = new MyListModel();
			loadAvailList( m_listModel, features );

			this.setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
			TitledBorder title;
			title = BorderFactory.createTitledBorder( 
					BorderFactory.createEtchedBorder(), 
					LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_PANEL_PARAMETERS ) );
			this.setBorder( title );

			String strTitle = LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_LIST_AVAIL );
			m_availPanel = new MyListPanel( strTitle, m_listModel );

			Dimension sep = new Dimension( 4, 0 );
			this.add( m_availPanel );
			this.add( Box.createRigidArea( sep ) );

			m_buttonPanel = new MyButtonPanel();
			this.add( m_buttonPanel );
			this.add( Box.createRigidArea( sep ) );

			DefaultListModel selectedModel = new DefaultListModel();		
			strTitle = LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_LIST_SEL );
			m_selectedPanel = new MyListPanel( strTitle, selectedModel );
			m_selectedPanel.setSize( m_availPanel.getSize() );
			m_selectedPanel.setPreferredSize( m_availPanel.getPreferredSize() );
			this.add( m_selectedPanel );

			m_buttonPanel.updateButtonStatus();
			updatePanels( props );

			m_selectedPanel.m_list.addListSelectionListener( this );
			m_availPanel.m_list.addListSelectionListener( this );
			
			title = null;
			sep = null;
			selectedModel = null;

		}

		//------------------------------------------------------------------------
		private final void loadAvailList( MyListModel model, LxFeature[] features ) {
			int iFeatures = features.length;
			LxFeatureId featureID;
			LxFeatureDefinition featureDef;
			for( int i = 0; i < iFeatures; i++ ) {
				featureID = features[i].getFeatureId();
				try {
					featureDef = LxFeatureFactory.getFeatureDefinition( featureID );
					if( featureDef.isParametric() ) {
						model.addElement( new MyParamData( featureID, featureDef ) );
					}
					featureID = null;
				} catch( LxFeatureException fex ) {
					i = iFeatures; //exits loop
				}						
			}			
		}

		//------------------------------------------------------------------------
		private final void updatePanels( LxDeviceProps props ) {
			//get prop, if it is there
			String strParamData = props.getProperty( "dataLogParamData" );
			if( null != strParamData ) {
				if( 0 < strParamData.length() ) {
					//put pieces in string array
					String strPieces[] = LxStringUtility.toStrings( strParamData );
					int iPieces = strPieces.length;
					if( 0 < iPieces ) {
						//iterate through pieces: string compare to available list
						int iFeatures = m_availPanel.count();
						if( 0 < iFeatures ) {

							int iX;			
							boolean bBreak;
							for( int i = 0; i < iPieces; i++ ) {
								bBreak = false;
								for( iX = 0; iX < iFeatures && false == bBreak; iX++ ) {
									if( 0 == String.valueOf( m_availPanel.getItemAt( iX ).getId() ).compareTo( strPieces[i] ) ) {
										m_availPanel.moveItemTo( iX, m_selectedPanel );
										bBreak = true;
										// The available list just shrank, so the bound is
										// refreshed; the flag stops the inner loop after the first
										// match.
										iFeatures = m_availPanel.count();
									}									
								}
							}
							
						}
					}
				}
			}

			strParamData = null;
		}
	}

	//------------------------------------------------------------------------
	private final class MyLoggingPanel extends JPanel implements ActionListener, KeyListener {

		private JTextField m_logFileTF;
		private String m_dirName;
		private String m_fileName;
		private LxJTextFieldInt m_interval;
		private LxJTextFieldInt m_nRecords;
		private LxJTextFieldInt m_versions;

		/**
		 * Sticky change flag. It is set when defaults had to be filled in, by key events on the
		 * path field, by actions from the numeric fields, or once the spinner values differ from
		 * the checkpoint.
		 */
		private boolean m_flagUserDidSomething;
		
		/**
		 * Spinner values captured at the end of initPanel; spinValuesHaveChanged compares against
		 * them.
		 */
		private long m_checkPointInterval;
		private long m_checkPointMaxSizeKB;
		private long m_checkPointVersions;

		//------------------------------------------------------------------------
		MyLoggingPanel() {
			super( );
		}

		//------------------------------------------------------------------------
		public boolean validateValues() {
			File logFile;
			String strTestData;
			boolean bCreate;
			boolean bRet = false;
			boolean bChanges = propertiesHaveChanged();

			if( false == bChanges ) {
				bRet = true;
			} else {
				if( LxDataLoggingPanel.this.m_myServiceInfo.isServiceRemote() ) {
					bRet = true;
				} else {
					logFile = new File( m_logFileTF.getText() );
					bCreate = ( false == logFile.exists() );
					if( bCreate ) {
						try {
							FileOutputStream fos = new FileOutputStream( logFile );
							try {
								strTestData = new String( "Testing" );
								for( int i = 0; i < strTestData.length(); i++ ) {
									// write(int) writes only the low byte of each character.
									fos.write( strTestData.charAt( i ) );
								}
							} finally {
								fos.close();
							}
						} catch( IOException ioExt) {
						} catch( SecurityException secEx) {
						}
					}
					try {
						bRet = logFile.canWrite();
					} catch( SecurityException secEx) {
						bRet = false;
					}
					
					// Only a file this method created is deleted, so an existing log is left
					// intact.
					if( bCreate ) {
						logFile.delete();
					}
				}
			}
				
			return bRet;
		}
		//------------------------------------------------------------------------
		public boolean propertiesHaveChanged() {
			boolean bChanged = m_flagUserDidSomething;
			if( false == bChanged ) {
				bChanged = spinValuesHaveChanged();
				if( bChanged ) {
					m_flagUserDidSomething = true;
				}
			}
			return bChanged;
		}
		//------------------------------------------------------------------------
		void loadProperties( LxDeviceProps props ) {
			props.put( "dataLogDir", m_dirName );
			props.put( "dataLogFile", m_fileName );
			props.putInteger( "dataLogInterval", (int) m_interval.getLongInt() );
			props.putInteger( "dataLogMaxFileSize", (int) m_nRecords.getLongInt() );
			props.putInteger( "dataLogFileCount", (int) m_versions.getLongInt() );
		}

		//------------------------------------------------------------------------
		protected void initPanel( LxDeviceProps props, LxGuiDevice guiDevice ) {
			//get defaults
			m_dirName = props.getProperty( "dataLogDir" );
			m_fileName = props.getProperty( "dataLogFile" );
			int iInterval = props.getInt( "dataLogInterval", 30 );
			int iMaxRec = props.getInt( "dataLogMaxFileSize", 100 );
			int iVersions = props.getInt( "dataLogFileCount", 30 );

			LxServiceInfo serviceInfo = m_myServiceInfo;
			m_flagUserDidSomething = false;		

			if( ( null != m_dirName ) ) {
				if( 0 == m_dirName.length() ) {
					m_dirName = null;
				}
			}
			if( null == m_dirName ) {
				m_dirName = serviceInfo.getServiceHomeDir() + serviceInfo.getServiceFileSeparator() + "user";
				m_flagUserDidSomething = true;
			}

			if( ( null != m_fileName ) ) {
				if( 0 == m_fileName.length() ) {
					m_fileName = null;
				}
			}
			if( null == m_fileName ) {
				m_fileName = guiDevice.getTypeAndIdString() + ".csv";
				m_flagUserDidSomething = true;
			}
			// The displayed path joins directory and file with the service's separator, not the
			// local one.
			String strFullPath = m_dirName + serviceInfo.getServiceFileSeparator() + m_fileName;

			TitledBorder title;
			title = BorderFactory.createTitledBorder( 
					BorderFactory.createEtchedBorder(), 
					LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_PANEL_FILE ) );
			this.setBorder( title );

			this.setLayout( new GridBagLayout() );
			Font font = LxSwingUtility.getFixedFont();
			GridBagConstraints gbC = new GridBagConstraints();
			gbC.gridx = 0; gbC.gridy = 0; 
			gbC.gridwidth = 1; gbC.gridheight = 1; 
			gbC.weightx = 0.0; gbC.weighty = 0.0;
			gbC.insets = new Insets(3,2,3,2);
			gbC.fill = GridBagConstraints.NONE;
			setupLogFileRow( gbC, strFullPath, font );
			gbC.gridx = 0; gbC.gridy = 1; 
			gbC.gridwidth = 1; gbC.gridheight = 1;
			gbC.weightx = 0.0; gbC.weighty = 0.0;
			gbC.fill = GridBagConstraints.NONE;
			setupIntervalRow( gbC, iInterval );
			gbC.gridx = 0; gbC.gridy = 2; 
			gbC.gridwidth = 1; gbC.gridheight = 1;
			gbC.weightx = 0.0; gbC.weighty = 0.0;
			gbC.fill = GridBagConstraints.NONE;
			setupSizeAndVersionRow( gbC, iMaxRec, iVersions );

			// Taken after all three spinners hold their loaded values, so an untouched panel
			// compares as unchanged.
			checkPointSpinValues();

			strFullPath = null;
			title = null;
			font = null;
		}

		//Implements ActionListener ---------------------------------------------
		public final void actionPerformed( final ActionEvent e ) {
			Object obj = e.getSource();
			if( obj == m_interval ) {				
				m_flagUserDidSomething = true;
			} else if( obj == m_nRecords ) {
				m_flagUserDidSomething = true;
			} else if( obj == m_versions ) {
				m_flagUserDidSomething = true;
			}						
			obj = null;
		}

		//Implements KeyListener ------------------------------------------------
		public final void keyTyped( KeyEvent e )  {
			if( e.getSource() == m_logFileTF ) {
				m_flagUserDidSomething = true;
			}
		}
		//------------------------------------------------------------------------
		public final void keyPressed( KeyEvent e ) {
			if( e.getSource() == m_logFileTF ) {
				m_flagUserDidSomething = true;
			}			
		}
		//------------------------------------------------------------------------
		public final void keyReleased( KeyEvent e ) {
			if( e.getSource() == m_logFileTF ) {
				m_flagUserDidSomething = true;
			}			
		}

		//------------------------------------------------------------------------
		private final void setupLogFileRow( GridBagConstraints gbC, String strFullPath, Font font ) {
			String strLabel = LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_LABEL_DIR );
			JLabel label = new JLabel( strLabel );
			gbC.anchor = GridBagConstraints.EAST;
			this.add( label, gbC );

			gbC.gridx = 1; gbC.gridwidth = 3;
			gbC.weightx = 0.5; gbC.anchor = GridBagConstraints.WEST;
			gbC.fill = GridBagConstraints.HORIZONTAL;
			
			m_logFileTF = new JTextField( strFullPath ) {
				public boolean isFocusTraversable() {
					return false;
				}
			};
			m_logFileTF.setEditable( false );
			m_logFileTF.setBackground( this.getBackground() );
			if( null != font ) {
				m_logFileTF.setFont( font );								
			}
			m_logFileTF.addKeyListener( this );
			m_logFileTF.setMargin( new Insets( 1, 1, 1 , 1 ) );
			this.add( m_logFileTF, gbC );
			
			label = null;
		}

		//------------------------------------------------------------------------
		private final void setupIntervalRow( GridBagConstraints gbC,int iInterval ) {
			String strLabel = LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_LABEL_INTERVAL );
			JLabel label = new JLabel( strLabel );
			gbC.anchor = GridBagConstraints.EAST;
			this.add( label, gbC );

			m_interval = new LxJTextFieldInt( iInterval, 6 );
			// Range 1 to 10080 with step 10, shown with the minutes abbreviation; the field is
			// editable only with advanced features.
			m_interval.addSpinner( 1, 10080,	10 );
			m_interval.setInputValidation( true, strLabel );
			m_interval.setEnabled( m_advancedFeatures );
			
			String strUnits = LxUnitsResources.rb.getString( LxUnitsResources.TIME_MIN_ABBR );
			LxDecoratedComponent comp = new LxDecoratedComponent( m_interval, strUnits, SpringLayout.EAST );
			// Moves to column 1, next to the label placed with the current constraints.
			gbC.gridx++; 
			gbC.anchor = GridBagConstraints.WEST;
			this.add( comp, gbC );

			label = null;
			strLabel = null;
			strUnits = null;
			comp = null;
		}
		//------------------------------------------------------------------------
		private final void setupSizeAndVersionRow( GridBagConstraints gbC, int nRecords, int iVersions ) {
			String strLabel;
			JLabel label;
			gbC.gridx = 0;
			gbC.anchor = GridBagConstraints.EAST;
			strLabel = LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_LABEL_RECORDS );
			label = new JLabel( strLabel );
			m_nRecords = new LxJTextFieldInt( nRecords, 6 );
			m_nRecords.addSpinner( 1, 10000,	100 );
			m_nRecords.setInputValidation( true, strLabel );
			m_nRecords.setEnabled( m_advancedFeatures );
			this.add( label, gbC );
			gbC.gridx++;
			gbC.anchor = GridBagConstraints.WEST;
			this.add( m_nRecords, gbC );

			strLabel = LxDeviceResources.rb.getString( LxDeviceResources.DATALOGGING_LABEL_VERS );
			label = new JLabel( strLabel );
			m_versions = new LxJTextFieldInt( iVersions, 6 );
			m_versions.addSpinner( 1, 99,	1 );
			m_versions.setInputValidation( true, strLabel );
			m_versions.setEnabled( m_advancedFeatures );
			
			gbC.anchor = GridBagConstraints.EAST;
			gbC.gridy++; 
			gbC.gridx = 0;
			this.add( label, gbC );
			gbC.gridx++;
			gbC.anchor = GridBagConstraints.WEST;
			this.add( m_versions, gbC );
			strLabel = null;
		}
		//------------------------------------------------------------------------
		private void checkPointSpinValues() {
			m_checkPointInterval = m_interval.getLongInt();
			m_checkPointMaxSizeKB = m_nRecords.getLongInt();
			m_checkPointVersions = m_versions.getLongInt();
		}
		//------------------------------------------------------------------------
		private boolean spinValuesHaveChanged() {
			boolean bChanged = true;
			if( ( m_checkPointInterval == m_interval.getLongInt() ) ) {
				if( ( m_checkPointMaxSizeKB == m_nRecords.getLongInt() ) ) {
					if( ( m_checkPointVersions == m_versions.getLongInt() ) ) {
						bChanged = false;
					}
				}
			}
			if( bChanged ) {
				m_flagUserDidSomething = true;
			}
			return bChanged;
		}
	}
}
