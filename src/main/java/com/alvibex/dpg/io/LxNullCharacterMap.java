/*
 * Maps each character to a one-character string of itself, for both input and output, so mapped
 * text comes through unchanged.
 */
package com.alvibex.dpg.io;

/**
 * The character map that changes nothing.
 */
public class LxNullCharacterMap implements LxiCharacterMap
{
    public String mapOutput(char c)
    {
        return String.valueOf(c);
    }

    public String mapInput(char c)
    {
        return String.valueOf(c);
    }

    public String toString()
    {
        return "LxNullCharacterMap";
    }
}
