/*
 * Converts between byte arrays and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet
 * with '=' padding, built into two lookup tables by the static initializer. decode strips the four
 * whitespace characters in place and checks that the length is a multiple of four. It then decodes
 * every full quantum and handles the last quantum separately, so that it may end in one or two
 * '='. encode emits four characters per three bytes and pads the final one or two leftover bytes.
 * Both return null for null input, and decode also returns null on malformed input.
 */
package app.assets.loader;

public final class Base64Codec {

	public static boolean isWhitespace(char octect) { 
		// We'll consider only 4 types of whitespace
		return (octect == ' ' || octect == '\r' || octect == '\n' || octect =='\t');
	}

	public static boolean isPadding(char octet) {
		return (octet == '=');
	}

	// Returns TRUE if its a valid BASE64 character, FALSE otherwise
	public static boolean isBase64(char octect) { 
		// Chars at or above 128 are rejected before they are used as an index, since DECODE_TABLE
		// has only 128 entries.
		if (octect >= 128) {
            return false;
        }
		// Unassigned slots hold (byte)0xFF, which reads back as -1.
		if (DECODE_TABLE[octect] == (byte)-1) { 
            return false;
        }
		return true;
	}

	// Decodes BASE64 data into octects
	public static byte[] decode(String encoded)	{ 
		
		if(encoded == null) {
            return null;
        }
		
		char[] base64Data    = encoded.toCharArray();
        // stripWhitespace compacts the array in place, so only the first dataLength chars are
        // meaningful afterwards. Whitespace may sit anywhere in the input.
        int    dataLength    = stripWhitespace(base64Data);

        // Padding chars are counted, so valid input always has a multiple of four chars; e.g.
        // "TWE" alone returns null.
        if (dataLength % 4 != 0) {
            return null;
        }

        int dataBlockCount = dataLength / 4;
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (dataBlockCount == 0) {
            return new byte[0];
        }
        // Sized for three bytes per quantum; a padded tail is handled by copying into a shorter
        // array.
        byte decodedData[] = new byte[dataBlockCount * 3];

        int i = 0, j = 0;
		// Every quantum but the last must be four alphabet chars, so an '=' before the end gives
		// null.
		for (int block = 0; block < dataBlockCount - 1; block++) {
			char a = base64Data[i++], b = base64Data[i++], c=base64Data[i++], d = base64Data[i++];

            if (!isBase64 (a) || !isBase64 (b) || !isBase64 (c) || !isBase64 (d)) {
                return null;
            }

			byte va = DECODE_TABLE[a], vb = DECODE_TABLE[b], vc = DECODE_TABLE[c], vd= DECODE_TABLE[d];

            // Four 6-bit values fill 24 bits: the first byte is all of va plus the high two bits
            // of vb, the second is the low four of vb plus the high four of vc, and the third is
            // the low two of vc plus all of vd. The byte casts drop the overflow of the shifts.
            decodedData[j++] = (byte) ((va << 2 | vb >> 4) );
            decodedData[j++] = (byte) ( ((vb & 0x0F) << 4 | ((vc >> 2) & 0x0F)) );
            decodedData[j++] = (byte) ((vc << 6 | vd) );
        }

        char a = base64Data[i++], b = base64Data[i++], c = base64Data[i++], d = base64Data[i++];
        // Only a and b are checked here because c and d may be padding.
        if ( !isBase64 (a) || !isBase64 (b) ) {
            return null;
        }

        byte va = DECODE_TABLE[a], vb = DECODE_TABLE[b], vc, vd;
		
		if (isPadding (c) && isPadding (d)) { // "XY==", reduces to 1 BYTE
            // With one output byte, the low four bits of the second char carry no data and must be
            // zero, else the input is rejected.
            if ((vb & 0x0F) != 0) {
                return null;
            }
			// j already equals blocks here, so the last byte lands at index blocks.
			int blocks = (dataBlockCount-1) * 3;
			byte quantum[] = new byte[blocks + 1];
			System.arraycopy(decodedData, 0, quantum, 0, blocks);

			quantum[j++] = (byte)  (va << 2 | vb >> 4);
			return quantum;

			// 1 left over byte
		}

		// Example "TWE=": T=19, W=22 and E=4 give (19<<2)|(22>>4)=77 and ((22&15)<<4)|(4>>2)=97,
		// i.e. 'M','a'. The low two bits of E must be zero.
		if ( !isPadding (c) && isPadding (d) ) { // "XYZ=", reduces to 2 bytes
			vc = DECODE_TABLE[c]; 
            if ( (vc & 0x03) != 0) {
                return null;
            }
			int blocks = (dataBlockCount-1) * 3;
			byte quantum[] = new byte[blocks + 2];
			System.arraycopy(decodedData, 0, quantum, 0, blocks);
            
            quantum[j++] = (byte) (va << 2 | vb >> 4) ;
            quantum[j++] = (byte) ( ((vb & 0x0F) << 4) | ((vc >> 2) & 0x0F) ) ;

			return quantum;

			// got 2 bytes
		}

        // Reached when neither padding pattern matched, including '=' followed by a non-padding
        // char, which fails here.
        if ( !isBase64 (c) || !isBase64 (d) ) {
            return null;
        }

		// got 3 bytes
        vc = DECODE_TABLE[c];
        vd = DECODE_TABLE[d];
        decodedData[j++] = (byte) ( (va << 2 | vb >> 4) );
        decodedData[j++] = (byte) ( ((vb & 0x0F) << 4) | ((vc >> 2) & 0x0F) );
        decodedData[j++] = (byte) ( (vd | vc << 6) );

		return decodedData;
	}

	// Encodes octets into BASE64 characters
	public static String encode(byte[] octetData) {
		
        if (octetData == null) {
            return null;
        }
		// total_bits is a multiple of 8, so mod 24 can only be 0, 8 or 16: one leftover byte needs
		// two '=', and two leftover bytes need one.
		int total_bits    = octetData.length * 8;
        if (total_bits == 0) {
            return "";
        }
        
		int mod		      = total_bits % 24;
		int padding_needed= 0;

		switch ( mod ) { // Determine if zero, one or two (=) are needed
			case 0:
			 padding_needed  = 0;
			 break;
			case 8:
			 padding_needed  = 2;
			 break;
			case 16:
			 padding_needed  = 1;
			 break;
			default: 
				padding_needed =0;
				break;
		}

		// Four chars per started group of 24 bits; e.g. 2 bytes give (16+23)/24*4 = 4.
		int blockCount = ((total_bits + 23) / 24 * 4);
        char encodedData[] = new char[blockCount];

		int i = 0, // octet
            j = 0; // block

		int t = total_bits / 24;
		for (int block = 0; block < t; block++) {
			byte a = octetData[i++],		   
                 b = octetData[i++], c = octetData[i++];

			// Shifting a negative byte sign-extends, so the XOR masks clear the copied sign bits.
			// For example, a=-1 gives (-1>>2)^0xC0, whose low byte is 63, the same as the unsigned
			// 0xFF>>2.
			byte _b = (byte)(b & 0x0F),
			     _a = (byte) ((byte)(a & 0x03)),
                 ca = (byte) ( ((a & 0x80) == 0) ? (a >> 2) : ((a >> 2) ^ 0xC0) ),
				 cb = (byte)  ( ((b & 0x80) == 0) ? (b >> 4) : ((b >> 4) ^ 0xF0) ),
				 cc = (byte)  ( ((c & 0x80) == 0) ? (c >> 6) : ((c >> 6) ^ 0xFC) );

			encodedData[j++] = ENCODE_TABLE[ca];
			// The second char joins the low two bits of a with the high four bits of b.
			encodedData[j++] = ENCODE_TABLE[cb | (_a << 4)];
			encodedData[j++] = ENCODE_TABLE[(_b << 2) | cc];
			encodedData[j++] = ENCODE_TABLE[c & 0x3F];
		}

		switch (padding_needed) {
		case 2: { // 8 bits to encode
			byte a = octetData[i++];
            byte _a = (byte) ((byte) (a & 0x03)),
                 ca = (byte) (((a & 0x80) == 0)? (a >> 2) : ((a >> 2) ^ 0xC0));
            encodedData[j++] = ENCODE_TABLE[ca];    
			// A lone byte leaves two bits for the second char, shifted into the top of its six.
			encodedData[j++] = ENCODE_TABLE[_a << 4];
            encodedData[j++] = '=';
            encodedData[j++] = '=';
			break;
		}
		case 1: { // 16 bits to encode
			byte a = octetData[i++];
			byte b = octetData[i++];
			byte _b = (byte) (b & 0x0F), 
			     _a = (byte) ((byte) (a & 0x03)),
                 ca = (byte) (((a & 0x80) == 0) ? (a >> 2) : ((a >> 2) ^ 0xC0)),
				 cb = (byte) (((b & 0x80) == 0) ? (b >> 4) : ((b >> 4) ^ 0xF0));
            encodedData[j++] = ENCODE_TABLE[ca];						// first byte
            encodedData[j++] = ENCODE_TABLE[cb | (_a << 4)];		// second byte
			// Two bytes leave the low four bits of b, shifted to the top of the third char; e.g.
			// "Ma" encodes to "TWE=".
			encodedData[j++] = ENCODE_TABLE[_b << 2];				// third byte
            encodedData[j++] = '=';
            break;
		}
		// default:  No padding
		}
		return new String(encodedData);
	}
	
	/**
	 * Moves each non-whitespace char left over the removed ones and returns the new count. Chars
	 * past that count are left as they were, and null gives 0.
	 */
	public static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }

        int pos = 0;
        for(char ch : data) {
            if(!isWhitespace(ch)) {
                data[pos++] = ch;
            }
        }

        return pos;
    }
	
	// BASE64 specific charset in the form of array
    public static final char ENCODE_TABLE[] = new char[64];  // Array containing chars
    /**
     * Indexed by char code below 128. The static block below fills it on class load, setting every
     * slot to -1 and then giving the 64 alphabet chars their 6-bit values.
     */
    public static final byte DECODE_TABLE[] = new byte[128]; // Array containing characters code
    static {
        int i, j;
        
        for ( i = 0; i < 128 ; i++) {
            DECODE_TABLE[i] = (byte) 0xFF; // Setting entire range as invalid
        }

        for ( i = 0; i <= ('Z' - 'A'); i++) {
            DECODE_TABLE['A' + i] = (byte)(0 + i);
        }
        
        for ( i = 26; i <= 51; i++) {
            DECODE_TABLE['a' + i - 26] = (byte) i; 
        }
        
        for ( i = 52; i <= 61; i++) {
            DECODE_TABLE['0' + i - 52] = (byte) i;
        }
        
        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;
        
        // ENCODE_TABLE is the inverse, mapping each index 0–63 to its char.
        for ( i = 0; i <= 25; i++ ) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }

        for ( i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char)('a' + j);
        }

        for ( i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
