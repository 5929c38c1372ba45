/*
 * An IOException raised with a message when input cannot be parsed.
 */
package net.obletor.android.common.base64;

import java.io.IOException;

/**
 * Parsing exception.
 */
public class CEFormatException extends IOException
{
    public CEFormatException( String errorMsg )
    {
        super( errorMsg );
    }
    
}
