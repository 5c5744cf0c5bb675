package com.alvibex.dpg.fnd;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class is intended to be a rudimentary place for IO
 * utility functions, i.e. writing a file to disk.
 */
public class LxIOUtils
{
    private LxIOUtils()
    {
    }

    public static boolean writeFile( String p_destination,
                                     String p_data )
    {
        return writeFile(p_destination, p_data, false);
    }      

    /**
     * Overwrites any existing file. PrintWriter does not throw on write errors, so false means
     * only that opening the file failed.
     */
    public static boolean writeFile( String p_destination,
                                     String p_data,
                                     boolean p_trailingNewLine )
    {   
        try
        {   
            FileWriter fWriter = new FileWriter( p_destination );
            PrintWriter pWriter = new PrintWriter( fWriter );
            
            // Writes the data, a line separator, and then a second separator, which leaves one
            // empty line.
            if (p_trailingNewLine)
            {
                pWriter.println ( p_data);
                pWriter.println();
            }
            else
            {
                pWriter.print( p_data );
            }
            pWriter.flush();
            pWriter.close();
        }
        catch ( IOException ioe )
        {
            LxDebug.out(ioe);
            return false;
        }
        return true;
    }
    
    /**
    * Replace forward slashes in p_nixFormatPath with double
    * back slashes, and return the result.
    */
    public static final String toNTCmdFormat(  String p_nixFormatPath )
    {   
        return LxStringUtils.substitute(p_nixFormatPath, "/", "\\\\");
    }
    
    /**
     * Returns the path of the current working directory.
     *
     * @return String - current directory path
     */
    public static String getCurrentPath()
    {
        // A relative File resolves against the working directory, so the parent of "x" is that
        // directory; "x" need not exist.
        File f =  new File( "x" );
        f = new File( f.getAbsolutePath() );
        return f.getParent();
    }

}
