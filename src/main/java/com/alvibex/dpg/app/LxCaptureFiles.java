/*
 * Command-line tool that collects the cfg and log directories, the install log and the user and
 * action logs and backups under the product directory (second argument) into the Zip file named by
 * the first argument. Each path goes to one LxZipMgr, whose base directory is the product
 * directory, and create is called once at the end.
 */
package com.alvibex.dpg.app;

import com.alvibex.dpg.fnd.LxZipMgr;

import java.io.File;
import java.io.IOException;

// Captures files from the product directory into a Zip file.
public class LxCaptureFiles
{
	// PUBLIC CLASS METHODS

	public static void main( String[] args )
	{
		// Fewer than two arguments prints usage and exits with status 9; extra arguments are
		// ignored.
		if( args.length < 2 )
		{
			System.err.println( "Usage: java com.alvibex.dpg.app." +
				"LxCaptureFiles <zip_file> <prod_dir>" );
			System.exit( 9 );
		}

		LxCaptureFiles captureFiles = new LxCaptureFiles(args[0], args[1]);
		captureFiles.m_zipMgr.setComment( "Created by LxCaptureFiles" );
		captureFiles.m_zipMgr.setBaseDir( args[1] );

		// A cfg entry that is missing or not a directory adds nothing.
		captureFiles.addFiles( "cfg" );
		captureFiles.addFile( "install/MultiLink_install.log" );
		captureFiles.addFiles( "log" );
		captureFiles.addFile( "user/user.log" );
		captureFiles.addFile( "user/user.bak" );
		captureFiles.addFile( "user/action.log" );
		captureFiles.addFile( "user/action.bak" );

		try
		{
			captureFiles.m_zipMgr.create();
			System.out.println( "Created file " + args[0] );
		}
		catch( IOException e )
		{
			// A failure is printed, and the process exits with status 1.
			System.err.println( "Error creating Zip file: " + e );
			System.exit( 1 );
		}
	}


	// PRIVATE CONSTRUCTORS

	private LxCaptureFiles( String zipFileName, String prodDir )
	{
		m_zipMgr = new LxZipMgr( zipFileName, 30 );

		m_prodDir = prodDir;
	}


	// RESOURCE PRIVATE METHODS

	private void addFile( File file )
	{
		try
		{
			// The message prints before the add, so it appears even when the manager rejects the
			// file.
			System.out.println( "* Adding: " + file.getPath() );
			// An IllegalArgumentException from the manager is ignored, and capture goes on with
			// the next path.
			m_zipMgr.addFile( file );
		}
		catch( IllegalArgumentException e )
		{
			// Do nothing.
		}
	}

	private void addFile( String relPath )
	{
		addFile( new File(m_prodDir, relPath) );
	}

	private void addFiles( String relPath )
	{
		File dir = new File( m_prodDir, relPath );
		if( !dir.exists() || !dir.isDirectory() )
		{
			return;
		}

		String path = dir.getPath();
		String[] files = dir.list();
		// Only the directory's direct entries are passed on, one addFile call each.
		for( int i = 0; i < files.length; i++ )
		{
			addFile( new File(path, files[i]) );
		}
	}


	// PRIVATE CLASS ATTRIBUTES

	private String m_prodDir;
	private LxZipMgr m_zipMgr;
}
