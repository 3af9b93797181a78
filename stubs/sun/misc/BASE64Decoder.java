// Stand-in for the JDK-internal sun.misc.BASE64Decoder (gone from newer JDKs), handing on to java.util.Base64.
package sun.misc;

import java.io.IOException;
import java.util.Base64;

/** Decodes Base64 text; line breaks inside it are skipped. */
public class BASE64Decoder {

	public byte[] decodeBuffer(String text) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
