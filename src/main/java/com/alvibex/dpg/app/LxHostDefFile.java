/*
 * Loads and saves a text file of host definitions, holding them in a vector plus an array cached
 * from it. readFile clears the list, adds a definition for the virtual local host, then adds each
 * record read from the file unless it is already a member. writeFile writes a comment header and
 * then the definitions. setHostDefList replaces the list and fires a bound property change. The
 * vector is the source and the array is rebuilt from it whenever clear has dropped it.
 */
package com.alvibex.dpg.app;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPRL;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.util.Vector;

/**
 * Represents a host definition file.
 *
 */

public class LxHostDefFile extends LxBaseBean
{
	/**
	 * Bound Property Names Constants.
	 */

	public static final String HOSTDEF_LIST_PROPNAME = "hostDefList";


	/**
	 * Public Constructors
	 */

	/**
	 * Construct this object for the given directory and file name.  The
	 * configuration directory is used when no directory is given.
	 */

	public LxHostDefFile( String directoryName, String fileName ) throws IllegalArgumentException
	{
		String errMsg = null;
		// A null or empty file name is rejected before any directory is resolved.
		if( null == fileName )
		{
			errMsg = new String( "The fileName is null." );
		}
		else if( 1 > fileName.length() )
		{
			errMsg = new String( "The fileName is empty." );
		}
		if( null != errMsg )
		{
			throw new IllegalArgumentException( errMsg );
		}

		try
		{
			// A null or empty directory name selects the configuration directory.
			if( null == directoryName || 1 > directoryName.length() )
			{
				m_hostsFile = new File( LxFileUtility.getConfigDir(), fileName );
			}
			else
			{
				m_hostsFile = new File( directoryName, fileName );
			}
		}
		catch( Exception x )
		{
		}
	}

	/**
	 * Return the default host definition file name for this application.
	 */

	public static String createDefaultFileName()
	{
		String process;
		LxExecutor exe = LxExecutor.getExecutor();
		process = exe.getProcess();
		// A null or empty process name falls back to a product resource string.
		if( null == process || 1 > process.length() )
		{
			process = LxProductResources.rb.getString( 13 );
		}
		return createFileName( process );
	}

	/**
	 * Return the host definition file name for the supplied application name.
	 */

	public static String createFileName( String applicationName )
	{
		// For example, "Foo" gives "FooHosts.txt".
		return ( applicationName+"Hosts.txt" );
	}

	/**
	 * Won't open the file if it doesn't exist but won't complain
	 * about it either.
	 */

	public synchronized void readFile()
	{
		FileInputStream fis = null;
		BufferedReader br = null;
		LxHostDef hostDef;
		String lclHostName;

		// Clearing first keeps repeated reads from piling up entries.
		clear();

		// There is always a definition for the local host.
		//

		lclHostName = LxExecutor.getVirtualLocalHost();
		LxPRL[] lclprls = new LxPRL[1];
		try
		{
			// If the PRL cannot be parsed, the array slot stays null but the local definition is
			// still added.
			lclprls[0] = new LxPRL( "pss://" + lclHostName + "/" );
		}
		catch( IllegalArgumentException x )
		{
		}
		catch( ParseException x )
		{
		}
		hostDef = new LxHostDef( lclHostName, lclHostName, lclprls );
		m_hostDefsVec.addElement( hostDef );

		try
		{
			fis = new FileInputStream( m_hostsFile );
		}
		catch( FileNotFoundException x )
		{
			// A missing file leaves only the local host entry, and the array is rebuilt on the
			// next getHostDefList call.
			return;
		}
		br = new BufferedReader( new InputStreamReader( fis ) );

		boolean eof = false;
		while( !eof )
		{
			// Reading ends at the first record that readConfiguration reports as failed.
			hostDef = getNextHostDefFromFile( br );
			if( null == hostDef )
			{
				eof = true;
			}
			else
			{
				// Records isMemberOf finds already in the list are dropped, so the earlier entry,
				// such as the local host, is kept.
				if( false == LxHostDef.isMemberOf( hostDef, m_hostDefsVec ) )
				{
					m_hostDefsVec.addElement( hostDef );
				}
			}
		}

		// Rebuilds the cached array from the vector now that reading is done.
		getHostDefList();

		try
		{
			if( null != br )
			{
				br.close();
			}
		}
		catch( IOException x )
		{
		}
	}

	/**
	 * Get the next host definition in the file.  Returns null
	 * when there are no more to be had.
	 */

	private LxHostDef getNextHostDefFromFile( BufferedReader br )
	{
		LxHostDef hostDef = new LxHostDef();

		boolean bResult = hostDef.readConfiguration( br );
		if( bResult == false )
		{
			hostDef = null;
		}
		return hostDef;
	}

	public void writeFile()
	{
		BufferedWriter bw = null;
		FileOutputStream fos = null;

		try
		{
			// If the file cannot be opened, the method returns without writing or reporting.
			fos = new FileOutputStream( m_hostsFile );
		}
		catch( FileNotFoundException x )
		{
			return;
		}
		catch( SecurityException x )
		{
			return;
		}
		catch( IOException x )
		{
			return;
		}
		bw = new BufferedWriter( new OutputStreamWriter( fos ) );

		try
		{

			writeLine( bw, "# Host Definition File" );
			writeLine( bw, "#" );
			writeLine( bw, "# Usage:" );
			writeLine( bw, "# A name within square brackets starts a host definition.  A leading " );
			writeLine( bw, "# minus sign disables the host definition.  Additional lines of the" );
			writeLine( bw, "# form name=value further define the host definition.  The following" );
			writeLine( bw, "# keywords are supported:" );
			writeLine( bw, "#" );
			writeLine( bw, "#\tChannel - A PRL that defines a communications channel to " );
			writeLine( bw, "#\t\tthe host." );
			writeLine( bw, "#\tDescription - A text description of the host." );
			writeLine( bw, "#\tDisplayName - The display name for the host." );

			LxHostDef[] hostDefList = getHostDefList();
			LxHostDef hostDef = null;
			for( int i = 0; i < hostDefList.length; i++ )
			{
				hostDef = hostDefList[i];
				if( null != hostDef )
				{
					// A local-host entry with an enabled PRL is written only if no PRL uses 3028
					// or -1; for example, a single PRL on 3030 is written and one on 3028 is
					// skipped.
					if( hostDef.isLocalHost() && hostDef.hasEnabledPrl() )
					{
						boolean bOKToWriteThisHostDef = true;
						LxPRL[] prlList = hostDef.getPrlList();
						LxPRL prl;
						for( int j = 0; j < prlList.length; j++ )
						{
							prl = prlList[j];
							// Don't save the local host entry when it uses
							// port 3028 or no port at all.
							//
							if( ( 3028 == prl.getPort() ) ||
								( -1 == prl.getPort() ) )
							{
								bOKToWriteThisHostDef = false;
								break;
							}
						}
						if( false == bOKToWriteThisHostDef )
						{
							continue;
						}
					}
					// A blank line separates each definition from the one before.
					writeLine( bw, "" );
					hostDef.writeConfiguration( bw );
				}
			}

		}
		catch( IOException x )
		{
			try
			{
				// The writer is closed before the failure is raised again as an unchecked
				// exception naming the file.
				bw.close();
			}
			catch( IOException y )
			{
			}
			throw new RuntimeException( "Unable to write " + m_hostsFile, x );
		}

		try
		{
			if( null != bw )
			{
				// Flush then close; a failure here is also raised unchecked.
				bw.flush();
				bw.close();
			}
		}
		catch( IOException x )
		{
			throw new RuntimeException( "Unable to write " + m_hostsFile, x );
		}
	}

	private void writeLine( BufferedWriter bw, String s ) throws IOException
	{
		// Writes the whole string followed by the platform line separator.
		int sLen = s.length();

		bw.write( s, 0, sLen );
		bw.newLine();
	}

	/**
	 * Common utility methods.
	 */

	private void clear()
	{
		// Both must reset together, or getHostDefList would keep returning the old array.
		m_hostDefsVec.removeAllElements();
		m_hostDefsArray = null;
	}

	/**
	 * Getters & Setters
	 */

	public synchronized LxHostDef[] getHostDefList()
	{
		// The array is built once and reused until clear drops it.
		if( null == m_hostDefsArray )
		{
			m_hostDefsArray = (LxHostDef[])LxCollectionUtility.toArray( LxHostDef.class, m_hostDefsVec );
		}
		return m_hostDefsArray;
	}

	void setHostDefList( LxHostDef[] val )
	{
		LxHostDef[] oldVal;
		synchronized( this )
		{
			// The old array is captured before clearing so listeners receive the previous list.
			oldVal = getHostDefList();

			clear();
			if( null != val )
			{
				for( int i = 0; i < val.length; i++ )
				{
					// Null entries are skipped, though listeners still get val exactly as passed.
					if( null != val[i] )
					{
						m_hostDefsVec.addElement( val[i] );
					}
				}
			}
			getHostDefList();
		}

		// Fired outside the lock, so listeners run without holding this object's monitor.
		firePropertyChange( HOSTDEF_LIST_PROPNAME, oldVal, val );
	}

	/**
	 * Storage.
	 */

	private File m_hostsFile;

	/**
	 * The vector holds the definitions; the array is only a cache derived from it.
	 */
	private Vector m_hostDefsVec = new Vector();
	private LxHostDef[] m_hostDefsArray = null;
}
