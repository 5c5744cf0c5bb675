package com.alvibex.dpg.io;

/**
 * Maps the characters sent to and received from a device, one character at a time; a character
 * may map to none or several.
 */
public interface LxiCharacterMap
{
    /**
     * @param c a character about to be sent
     * @return the characters to send in its place
     */
    public String mapOutput(char c);

    /**
     * @param c a character received
     * @return the characters to deliver in its place
     */
    public String mapInput(char c);
}
