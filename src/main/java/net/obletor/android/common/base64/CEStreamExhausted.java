/*
 * An IOException with no message, for a stream that has run out.
 */
package net.obletor.android.common.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException
{
    public CEStreamExhausted()
    {
        super();
    }
}
