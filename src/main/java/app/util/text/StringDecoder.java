package app.util.text;

import app.assets.payload.FileNameResolver;

public class StringDecoder {

	public static String decode(String vapour_body){
		return FileNameResolver.withPrefix(vapour_body);
	}

	/** Shared by every hidden-string decoder: decodes nothing, returns the bytes as given. */
	public static String decode(byte[] data, int key){
		return new String(data);
	}

}
