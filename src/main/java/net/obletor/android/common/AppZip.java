/*
 * Converts between a string and its GZIP bytes, encoding text as UTF-8 both ways. compress writes
 * into an in-memory stream, and uncompress reads a GZIP stream back into a string using a
 * 1024-byte buffer.
 */
package net.obletor.android.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/*<p>     	
 * AppZip为压缩类</b>
 * 
 */
public class AppZip {

	// 缓存buffer
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	// 编码方式
	public static final String ENCODE = "UTF-8";

	public static ByteArrayOutputStream compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Null or empty input gives an empty stream with no GZIP header, which uncompress cannot
		// read back.
		if (str == null || str.length() == 0) {
			return out;
		}
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes(ENCODE)) ;
		gzip.flush() ;
		// Closing writes the GZIP trailer into out; without it the data would be incomplete.
		gzip.close() ;
		return out;
	}
	
	public static String uncompress(InputStream is) throws IOException {   
        
        if( is == null ){   
            return "";   
        }   
        ByteArrayOutputStream out = new ByteArrayOutputStream();   
           
        // The constructor reads the GZIP header right away, so input that is not GZIP fails with
        // an IOException here.
        GZIPInputStream gunzip = new GZIPInputStream(is);   
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];   
        int n;   
        
        try {
            while((n = gunzip.read(buffer))>=0) {   
                out.write(buffer,0,n);   
            }   
        } finally {
            // Closing the GZIP stream also closes the caller's stream.
            gunzip.close();
        }
           
        out.flush() ;
        out.close();
        
        return out.toString(ENCODE);   
           
    }  
 
}
