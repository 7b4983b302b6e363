/*
 * Prints a fixed greeting to standard output; nothing else runs.
 */
package com.seldatix.plot;

/**
 * Hello world!
 *
 */
public class App 
{
    public static void main( String[] args )
    {
        System.out.println( "Hello World!" );
    }
}
